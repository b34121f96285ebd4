/*
 * Collapses a header view to zero height while a RecyclerView scrolls down, and expands it back to
 * its measured height on scroll up, by animating the header's layout height. The constructor
 * measures the header once and pins that height, which forceShow later uses as its target. One
 * shared ValueAnimator drives both directions. A new animation starts only when none is running,
 * so scroll events during a run are ignored.
 */
package com.velderex.ui.other

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class HideHeaderOnScrollListener(private val headerView: View) : RecyclerView.OnScrollListener() {
    /**
     * Full header height captured at construction. It stays fixed and does not follow later
     * content changes.
     */
    private val initialViewHeight: Int
    val animator = ValueAnimator.ofInt(0, 1)

    init {
        headerView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initialViewHeight = headerView.measuredHeight

        // Setting the measured value as an explicit height gives both animations a numeric start
        // point, since setIntValues reads layoutParams.height.
        headerView.layoutParams.height = initialViewHeight
        headerView.requestLayout()
    }

    fun forceShow() {
        if (!animator.isRunning) {
            // Starts from the current height. For example, after a hide has finished (height 0),
            // this animates from 0 to initialViewHeight over 500 ms.
            animator.setIntValues(headerView.layoutParams.height, initialViewHeight)
            animator.duration = 500
            // The previous start's update listener is removed, so each frame runs only this one.
            animator.removeAllUpdateListeners()
            animator.addUpdateListener { animation: ValueAnimator ->
                val layoutParams = headerView.layoutParams
                layoutParams.height = animation.animatedValue as Int
                headerView.layoutParams = layoutParams
            }
            animator.start()
        }
    }

    fun forceHide() {
        if (!animator.isRunning) {
            animator.setIntValues(headerView.layoutParams.height, 0)
            animator.duration = 500
            animator.removeAllUpdateListeners()
            animator.addUpdateListener { animation: ValueAnimator ->
                val layoutParams = headerView.layoutParams
                layoutParams.height = animation.animatedValue as Int
                headerView.layoutParams = layoutParams
            }
            animator.start()
        }
    }

    /**
     * Only the sign of dy matters: negative shows, positive hides, and zero changes nothing.
     * Exceptions are printed rather than passed back to the RecyclerView.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        try {
            if (dy < 0) {
                forceShow()
            } else if (dy > 0) {
                forceHide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
