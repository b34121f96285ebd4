/*
 * Fills a card_disease row from a Disease: the child's name, a chat icon and the lastVisitDate
 * text.
 */
package com.velderex.ui.adapter.disease

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.doctor.Disease

class DiseaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(disease: Disease) = with(itemView) {
        findViewById<TextView>(R.id.tvDiseaseChildName).text = disease.child.fullName
        // INVISIBLE keeps the icon's space, so rows keep the same layout with or without a chat.
        findViewById<ImageView>(R.id.ivDiseaseChat).visibility = if (disease.isChat) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tvFirstVisitDate).text = disease.lastVisitDate
    }
}
