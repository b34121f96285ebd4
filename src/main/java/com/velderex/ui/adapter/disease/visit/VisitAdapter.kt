/*
 * Shows doctor visits in a RecyclerView, with one add-visit button row at the top. getItemViewType
 * gives position 0 the add type and every later position the visit type. onCreateViewHolder
 * inflates card_add_visit_button or card_visit to match, and onBindViewHolder reads
 * visits[position - 1] for visit rows. Clicks go to the shared OnVisitClickListener as
 * onAddVisitClick, or as onVisitClick with the bound visit.
 */
package com.velderex.ui.adapter.disease.visit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.doctor.DoctorVisit
import com.velderex.util.helpers.click

class VisitAdapter(private val visits: List<DoctorVisit>, private val onClickListener: OnVisitClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any viewType other than the two from getItemViewType throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            TYPE_VISIT -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_visit, parent, false)
                VisitViewHolder(view)
            }
            TYPE_ADD -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_add_visit_button, parent, false)
                AddVisitViewHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is VisitViewHolder -> {
                // Position 0 is taken by the add button
                val visit = visits[position - 1]
                viewHolder.bind(visit)
                viewHolder.itemView.click {
                    onClickListener.onVisitClick(visit)
                }
            }
            is AddVisitViewHolder -> {
                viewHolder.itemView.click {
                    onClickListener.onAddVisitClick()
                }
            }
        }
    }

    /**
     * The extra row is the add button, so it shows even when there are no visits. With 2 visits
     * the count is 3.
     */
    override fun getItemCount(): Int = visits.size + 1

    /**
     * Position 0 must stay the add row to match the position - 1 read in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position)  {
            0 -> TYPE_ADD
            else -> TYPE_VISIT
        }
    }

    class AddVisitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TYPE_ADD = 0
        private const val TYPE_VISIT = 1
    }

}
