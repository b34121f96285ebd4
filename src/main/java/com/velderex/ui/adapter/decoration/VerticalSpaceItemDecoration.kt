/*
 * Spaces RecyclerView items apart by giving each one a fixed bottom offset, the last item
 * included, while the other offsets stay untouched.
 */
package com.velderex.ui.adapter.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [verticalSpace] pixels below every item.
 */
class VerticalSpaceItemDecoration(private val verticalSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = verticalSpace
    }
}
