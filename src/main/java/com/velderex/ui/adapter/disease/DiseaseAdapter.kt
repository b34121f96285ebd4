/*
 * Shows a list of diseases in a RecyclerView, with one fixed archive button row at the top.
 * getItemViewType marks position 0 as the archive row and every later position as a disease row.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder maps adapter position
 * p to diseases[p - 1]. Clicks go to the supplied OnDiseaseClickListener, either with the bound
 * Disease or as an archive click.
 */
package com.velderex.ui.adapter.disease

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.doctor.Disease
import com.velderex.util.helpers.click

class DiseaseAdapter(
    private val diseases: List<Disease>,
    private val onDiseaseClickListener: OnDiseaseClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the two types from getItemViewType are expected here; any other viewType throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            TYPE_ARCHIVE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_disease_archive_button, parent, false)
                DiseaseArchiveViewHolder(view)
            }
            TYPE_DISEASE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_disease, parent, false)
                DiseaseViewHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The click lambda is set again on every bind because RecyclerView reuses holders for other
     * positions, so each row must capture the disease for its current position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is DiseaseViewHolder -> {
                // Position 0 is taken by the archive button
                val disease = diseases[position - 1]
                viewHolder.bind(disease)
                viewHolder.itemView.click {
                    onDiseaseClickListener.onDiseaseClick(disease)
                }
            }
            is DiseaseArchiveViewHolder -> {
                viewHolder.itemView.click {
                    onDiseaseClickListener.onArchiveClick()
                }
            }
        }
    }

    /**
     * The count is one more than the list, so the archive row still shows when diseases is empty.
     * With 3 diseases it returns 4, and positions 1..3 read indices 0..2.
     */
    override fun getItemCount(): Int = diseases.size + 1

    /**
     * This must agree with the position - 1 offset in onBindViewHolder, or rows would be shifted
     * or read past the end of the list.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_ARCHIVE
        else -> TYPE_DISEASE
    }

    class DiseaseArchiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Callers implement both methods: one for a chosen disease row and one for the archive button
     * at the top.
     */
    interface OnDiseaseClickListener {
        fun onDiseaseClick(disease: Disease)
        fun onArchiveClick()
    }

    companion object {
        private const val TYPE_ARCHIVE = 0
        private const val TYPE_DISEASE = 1
    }
}
