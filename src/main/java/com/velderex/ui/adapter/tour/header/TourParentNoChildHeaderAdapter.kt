/*
 * Lists one card per tour with no extra rows, grouped under sticky headers by whether each tour is
 * an OrderedTour. The tours and user fields are protected vars, so subclasses can replace them.
 * The user may be null and is handed straight to the tour card's bind.
 */
package com.velderex.ui.adapter.tour.header

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.CatalogTour
import com.velderex.model.data.tour.OrderedTour
import com.velderex.ui.adapter.tour.TourAdapter.OnTourClickListener
import com.velderex.ui.adapter.tour.TourAdapter.TourViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

open class TourParentNoChildHeaderAdapter(
        protected var tours: List<CatalogTour>,
        protected var user: UserProfile?,
        private val onTourClickListener: OnTourClickListener
) : RecyclerView.Adapter<TourViewHolder>(), StickyRecyclerHeadersAdapter<TourHeaderViewHolder> {

    override fun getHeaderId(position: Int): Long {
        // Adapter positions equal list indexes here. An ordered tour gets id 0 and the booked
        // heading, and any other tour gets id 1 and the nearest heading.
        return if (tours[position] is OrderedTour) ORDERED_TOURS else FUTURE_TOURS
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TourHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_tour_header, parent, false)
        return TourHeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: TourHeaderViewHolder, position: Int) {
        viewHolder.bind(if (getHeaderId(position) == ORDERED_TOURS) R.string.booked else R.string.nearest)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TourViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.card_tour, viewGroup, false)
        return TourViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: TourViewHolder, pos: Int) {
        viewHolder.bind(tours[pos], onTourClickListener, user)
    }

    override fun getItemCount(): Int {
        // Nothing but tours is counted, so an empty list shows no rows and no headers.
        return tours.size
    }

    companion object {
        private const val ORDERED_TOURS = 0L
        private const val FUTURE_TOURS = 1L
    }
}
