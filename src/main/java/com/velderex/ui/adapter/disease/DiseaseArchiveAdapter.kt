/*
 * Lists diseases with no header row, so the adapter position equals the list index. Every row uses
 * the card_disease layout and is filled by DiseaseViewHolder. A click passes that row's Disease to
 * this adapter's own single-method OnDiseaseClickListener.
 */
package com.velderex.ui.adapter.disease

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.doctor.Disease
import com.velderex.util.helpers.click

class DiseaseArchiveAdapter(
    private val diseases: List<Disease>,
    private val onDiseaseClickListener: OnDiseaseClickListener
) : RecyclerView.Adapter<DiseaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiseaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_disease, parent, false)
        return DiseaseViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: DiseaseViewHolder, position: Int) {
        val disease = diseases[position]
        viewHolder.bind(disease)
        viewHolder.itemView.click {
            onDiseaseClickListener.onDiseaseClick(disease)
        }
    }

    /**
     * An empty list gives no rows at all, since no extra row is added.
     */
    override fun getItemCount(): Int = diseases.size

    interface OnDiseaseClickListener {
        fun onDiseaseClick(disease: Disease)
    }
}
