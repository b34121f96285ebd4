/*
 * Shows children as name-and-group cards for autocomplete and narrows them with a case-insensitive
 * substring filter. Each filter pass searches the full list kept from construction and publishes
 * its matches into the mutable children property. The view, item, count and emptiness overrides
 * all read that property, so positions always refer to the current filtered list. Item ids map a
 * filtered position back to the child's index in the full list.
 */
package com.velderex.ui.fragment.disease.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import com.velderex.R
import com.velderex.model.data.profile.RealTourChild
import com.velderex.util.helpers.getString

import java.util.Locale

class ChildAutoCompleteAdapter(
    context: Context,
    var children: List<RealTourChild>
) : ArrayAdapter<RealTourChild>(context, 0, children) {

    /**
     * Keeps the list given at construction. Reassigning children leaves it unchanged, so every
     * filter pass starts from all children.
     */
    private val originalItems = children

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.card_child_autocomplete, parent, false)
        val child = children[position]

        view.findViewById<TextView>(R.id.tvChildName)?.text = child.fullName
        view.findViewById<TextView>(R.id.tvChildGroup)?.text = "${child.groupId} ${getString(R.string.group)}"

        return view
    }

    override fun getItem(position: Int): RealTourChild? {
        return children[position]
    }

    override fun getItemId(position: Int): Long {
        // For example, if the filtered list is [C] and C was third in the full list, position 0
        // gets id 2. Children that are equal by equals get the first matching index.
        return originalItems.indexOf(children[position]).toLong()
    }

    override fun getCount(): Int {
        return children.size
    }

    override fun isEmpty(): Boolean {
        return children.isEmpty()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                if (constraint?.isNotEmpty() == true) {
                    // Names containing the query, except an exact match of the whole name
                    val filteredList = originalItems.filter {
                        // For example, the query "an" keeps "Anna Lee", but "ANNA LEE" drops it.
                        it.fullName.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault())) &&
                                it.fullName.lowercase(Locale.getDefault()) != constraint.toString().lowercase(Locale.getDefault())
                    }
                    filterResults.values = filteredList
                    filterResults.count = filteredList.size
                } else {
                    // A null or empty query restores every child.
                    filterResults.values = ArrayList(originalItems)
                    filterResults.count = originalItems.size
                }
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                children = results?.values as List<RealTourChild>
                // Zero matches invalidates the data set; any other count notifies a change.
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
