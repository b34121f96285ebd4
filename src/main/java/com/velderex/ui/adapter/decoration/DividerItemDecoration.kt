/*
 * Draws a horizontal divider under every visible child of a RecyclerView, taking the drawable from
 * the theme's listDivider attribute or from a given resource.
 */
package com.velderex.ui.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration {

    private var divider: Drawable? = null

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    constructor(context: Context?) {
        val styledAttributes = context!!.obtainStyledAttributes(ATTRS)
        divider = styledAttributes.getDrawable(0)
        // Returns the TypedArray to the system pool, so it must not be read after this.
        styledAttributes.recycle()
    }

    constructor(context: Context?, @DrawableRes resId: Int) {
        divider = ContextCompat.getDrawable(context!!, resId)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        // The divider spans the list's width inside its horizontal padding and ignores each
        // child's horizontal margins.
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin

            // A null divider draws nothing. Otherwise a child ending at 200 with margin 4 and a
            // 2px drawable gets a divider from 204 to 206.
            val bottom = top + (divider?.intrinsicHeight ?: 0)

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }

}
