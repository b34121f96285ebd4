/*
 * Shows child profiles as cards that display the full name. Tapping a card hands that profile to
 * OnEditChildClickListener. The list is fixed at construction, and each bind reads it by position.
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
import com.velderex.util.helpers.isNotEmpty

class ChildAdapter(
    private var childProfiles: List<ChildProfile>,
    private val onEditChildClickListener: OnEditChildClickListener
) : RecyclerView.Adapter<ChildAdapter.ChildViewHolder>() {

    /**
     * Each card is inflated without being attached, because RecyclerView adds it to the parent
     * itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewtype: Int): ChildAdapter.ChildViewHolder {
        val viewChild = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.card_person, viewGroup, false)
        return ChildViewHolder(viewChild)
    }

    /**
     * The click handler is set again on every bind, so a recycled card always reports the profile
     * now at this position.
     */
    override fun onBindViewHolder(viewHolder: ChildAdapter.ChildViewHolder, pos: Int) {
        val child = childProfiles[pos]
        viewHolder.bind(child)
        viewHolder.itemView.click { onEditChildClickListener.onEditChildClick(child) }
    }

    override fun getItemCount() = childProfiles.size

    class ChildViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(child: ChildProfile) {
            // The name is built as last name, space, first name, space, then the patronymic if
            // there is one. For example, "Smith" and "Ann" with no patronymic give "Smith Ann "
            // with a trailing space.
            val fullName = StringBuilder().apply {
                append(child.childLastname)
                append(" ")
                append(child.childFirstname)
                append(" ")
                // The patronymic is appended only when the isNotEmpty helper from util.helpers
                // returns true for it.
                if (child.childPatronimic.isNotEmpty())
                    append(child.childPatronimic)
            }.toString()

            with(itemView) {
                findViewById<TextView>(R.id.tvPersonName).text = fullName
            }
        }
    }

    interface OnEditChildClickListener {
        fun onEditChildClick(childProfile: ChildProfile)
    }
}
