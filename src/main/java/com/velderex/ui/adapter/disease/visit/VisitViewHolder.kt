/*
 * Fills a card_visit row, setting only its date text from the visit's visitDate.
 */
package com.velderex.ui.adapter.disease.visit

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.doctor.DoctorVisit

class VisitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(visit: DoctorVisit) = with(itemView) {
        findViewById<TextView>(R.id.tvVisitDate).text = visit.visitDate
    }
}
