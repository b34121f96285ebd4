package com.velderex.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

/**
 * A scroll view whose scrolling by touch can be switched off, e.g. while a video inside it is
 * shown full screen. Scrolling from code still works.
 */
class LockableScrollView : NestedScrollView {
    private var isScrollingEnabled = true

    /**
     * All three constructors are kept, so the view can be made from code, XML or a style.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setScrollingEnabled(enabled: Boolean) {
        isScrollingEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A locked view does not start a scroll gesture; its children still get the touches.
        if (ev.action == MotionEvent.ACTION_DOWN && !isScrollingEnabled) return false
        return super.onTouchEvent(ev)
    }

    /**
     * When locked, scroll gestures are never taken from the children, and the short circuit skips
     * the parent's check.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            isScrollingEnabled && super.onInterceptTouchEvent(ev)
}
