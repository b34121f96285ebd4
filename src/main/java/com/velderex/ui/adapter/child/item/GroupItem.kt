/*
 * A Groupie header item for one group. It shows the group number and its leaders, and toggles its
 * ExpandableGroup when tapped. The expand icon animates to 45 degrees while expanded and back to 0
 * when collapsed. Groupie gives the item its group through setExpandableGroup.
 */
package com.velderex.ui.adapter.child.item

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velderex.R
import com.velderex.model.data.profile.Group
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

open class GroupItem(val group: Group) : Item(), ExpandableItem {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with (viewHolder.containerView) {
            with (context) {

                findViewById<TextView>(R.id.tvGroupName).text = getString(R.string.group_d, group.number)

                // More than one leader name selects the plural string. One or zero names select
                // the singular.
                val strRes = if (group.leaderNames.size > 1) R.string.leaders_s else R.string.leader_s
                findViewById<TextView>(R.id.tvLeaderName).text = getString(strRes, group.leadersSummary)

                rotateExpandableItemIfNeeded(findViewById<ImageView>(R.id.ivExpandableIcon))
            }
        }

        viewHolder.itemView.setOnClickListener {
            // The group is toggled before the rotation is checked, so the rotation reads the new
            // expanded state. Before setExpandableGroup is called, the tap changes nothing.
            expandableGroup?.onToggleExpanded()
            rotateExpandableItemIfNeeded(viewHolder.containerView.findViewById<ImageView>(R.id.ivExpandableIcon))
        }
    }

    private var expandableGroup: ExpandableGroup? = null

    private fun rotateExpandableItemIfNeeded(item: View) {
        // The target angle is 45 degrees when expanded and 0 otherwise, including when no group is
        // set yet.
        val toggleAngle = if (expandableGroup?.isExpanded == true) 45.0f else 0.0f
        // Skipping when the icon is already at the target keeps a rebind from restarting the
        // animation.
        if (item.rotation == toggleAngle) return

        with(ObjectAnimator.ofFloat(item, View.ROTATION, toggleAngle)) {
            // With auto-cancel on, a new rotation started on the same view and property cancels
            // one still running, so quick taps don't fight each other.
            setAutoCancel(true)
            duration = 400
            start()
        }
    }

    /**
     * Groupie calls this when the item becomes the parent of an ExpandableGroup. The stored group
     * drives both the toggle and the icon angle.
     */
    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun getLayout(): Int {
        return R.layout.card_group
    }
}
