/*
 * A Groupie item for one tour child, inflated from card_child. It shows the child's full name and
 * a tick coloured by the document status. A tap passes the child to the listener given at
 * construction.
 */
package com.velderex.ui.adapter.child.item

import android.widget.ImageView
import android.widget.TextView
import com.velderex.R
import com.velderex.model.data.profile.RealTourChild
import com.velderex.util.helpers.click
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

open class ChildItem(
    val child: RealTourChild,
    private val onChildClickListener: OnChildClickListener
) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with (viewHolder.containerView) {
            findViewById<TextView>(R.id.tvChildName).text = child.fullName
            // A status of 2 shows a green tick and 1 shows an orange one. A missing docs object or
            // any other status clears the image, so a recycled view keeps no old tick.
            when (child.docs?.status) {
                2 -> findViewById<ImageView>(R.id.vDocumentsTick).setImageResource(R.drawable.ic_tick_green)
                1 -> findViewById<ImageView>(R.id.vDocumentsTick).setImageResource(R.drawable.ic_tick_orange)
                else -> findViewById<ImageView>(R.id.vDocumentsTick).setImageDrawable(null)
            }
        }
        viewHolder.itemView.click {
            onChildClickListener.onChildClick(child)
        }
    }

    override fun getLayout(): Int {
        return R.layout.card_child
    }

    interface OnChildClickListener {
        fun onChildClick(child: RealTourChild)
    }

}
