/*
 * Lists child profiles in a simpler card that shows "first last". Taps are sent to an optional
 * OnChildClickListener that can be set after construction. Until a listener is set, taps do
 * nothing.
 */
package com.velderex.ui.adapter.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velderex.R
import com.velderex.model.data.profile.ChildProfile
import com.velderex.util.helpers.click

class ChildSimpleAdapter(
    private var childProfiles: List<ChildProfile>,
    private var onChildClickListener: OnChildClickListener?
) : RecyclerView.Adapter<ChildSimpleAdapter.ChildViewHolder>() {

    /**
     * Replaces the current listener. Rows that are already bound pick up the new one, because
     * their click lambdas read this property only at tap time.
     */
    fun setOnChildClickListener(onChildClickListener: OnChildClickListener) {
        this.onChildClickListener = onChildClickListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewtype: Int): ChildSimpleAdapter.ChildViewHolder {
        val viewChild = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.card_simple_child, viewGroup, false)
        return ChildViewHolder(viewChild)
    }

    override fun onBindViewHolder(viewHolder: ChildSimpleAdapter.ChildViewHolder, pos: Int) {
        val childProfile = childProfiles[pos]
        viewHolder.bind(childProfile)
        // The safe call reads the property when the tap happens, not when the row is bound. A null
        // listener simply ignores the tap.
        viewHolder.itemView.click { onChildClickListener?.onChildClick(childProfile) }
    }

    override fun getItemCount(): Int {
        return childProfiles.size
    }

    class ChildViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(childProfile: ChildProfile) {
            with (itemView) {
                // The first name comes before the last name here, unlike ChildAdapter. For
                // example, "Ann" and "Smith" give "Ann Smith".
                findViewById<TextView>(R.id.tvChildName).text = "%s %s".format(childProfile.childFirstname,
                    childProfile.childLastname)
            }
        }
    }

    /**
     * As a fun interface it can be passed as a lambda to setOnChildClickListener.
     */
    fun interface OnChildClickListener {
        fun onChildClick(childProfile: ChildProfile)
    }
}
