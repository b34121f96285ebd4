/*
 * Holds a sticky section header card and sets its text view to the string resource that the header
 * adapters pass to bind.
 */
package com.velderex.ui.adapter.tour.header

import android.view.View

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.velderex.util.helpers.getString
import kotlinx.android.synthetic.main.card_tour_header.view.*

class TourHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(@StringRes strId: Int) = with(itemView) {
        tvTourCardHeader.text = getString(strId)
    }

}
