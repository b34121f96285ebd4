/*
 * Adds sticky section headers to the shared tour list adapter. It groups tours by start date into
 * current and future tours. The header library asks getHeaderId for each position, and the header
 * row is drawn where that id changes.
 */
package com.velderex.ui.adapter.tour.header

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velderex.R
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.CatalogTour
import com.velderex.ui.adapter.tour.TourAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import java.util.Date

class TourLeadHeaderAdapter(
        tours: List<CatalogTour>,
        userProfile: UserProfile,
        onClickListener: TourAdapter.OnTourClickListener
) : TourAdapter(tours, onClickListener, userProfile), StickyRecyclerHeadersAdapter<TourHeaderViewHolder> {

    override fun getHeaderId(position: Int): Long {
        tours[position].startDateOfTour.let {
            // A tour with no start date, or one that starts later than now, counts as future. A
            // tour that started at or before the current time counts as current.
            return if (it == null || it.after(Date())) FUTURE_TOURS else CURRENT_TOURS
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TourHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_tour_header, parent, false)
        return TourHeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: TourHeaderViewHolder, position: Int) {
        // Reuses getHeaderId, so the header text always matches the group the row was sorted into.
        viewHolder.bind(if (getHeaderId(position) == CURRENT_TOURS) R.string.current else R.string.next_tours)
    }

    companion object {
        private const val CURRENT_TOURS = 0L
        private const val FUTURE_TOURS = 1L
    }

}
