/*
 * Lists doctor visits with no add row, so the adapter position equals the list index. Every row
 * uses card_visit and is filled by VisitViewHolder. It takes the same OnVisitClickListener as
 * VisitAdapter but only calls onVisitClick, never onAddVisitClick.
 */
package com.velderex.ui.adapter.disease.visit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.doctor.DoctorVisit
import com.velderex.util.helpers.click

class VisitArchiveAdapter(
    private val visits: List<DoctorVisit>,
    private val onClickListener: OnVisitClickListener
) : RecyclerView.Adapter<VisitViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_visit, parent, false)
        return VisitViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: VisitViewHolder, position: Int) {
        val visit = visits[position]
        viewHolder.bind(visit)
        // The lambda is set on each bind, so a reused holder reports the visit at its current
        // position.
        viewHolder.itemView.click { onClickListener.onVisitClick(visit) }
    }

    override fun getItemCount(): Int = visits.size
}
