/*
 * Shows a child selector row at position 0, followed by one card per tour, with sticky headers
 * splitting booked and upcoming tours. The row index and the tour index differ by one throughout.
 * getItemCount adds the extra row, getItemViewType sends position 0 to the spinner holder, and
 * both getHeaderId and onBindViewHolder subtract one to reach the tour. Picking a child in the
 * spinner only reports the chosen ChildProfile through OnChildChangedListener. The adapter's own
 * lists stay as they are.
 */
package com.velderex.ui.adapter.tour.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import com.velderex.R
import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.CatalogTour
import com.velderex.model.data.tour.OrderedTour
import com.velderex.ui.adapter.tour.TourAdapter.OnTourClickListener
import com.velderex.ui.adapter.tour.TourAdapter.TourViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import kotlinx.android.synthetic.main.card_child_spinner_header.view.*

open class TourParentHeaderAdapter(
        private val tours: List<CatalogTour>,
        private val userProfile: UserProfile,
        private var childProfiles: List<ChildProfile>,
        private val currentChildId: Long,
        private val onTourClickListener: OnTourClickListener,
        private var onChildChangedListener: OnChildChangedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<TourHeaderViewHolder> {

    // Position 0 is the child spinner row, so tours are shifted by one
    override fun getHeaderId(position: Int): Long {
        // The spinner row shares the header of the first tour. It sits under the booked heading
        // when the list is empty or starts with an OrderedTour. Any other position checks
        // tours[position - 1]. For example, position 3 checks tours[2].
        return if (position == 0 && tours.isEmpty() || position == 0 && tours[0] is OrderedTour ||
                position != 0 && tours[position - 1] is OrderedTour)
            ORDERED_TOURS
        else
            FUTURE_TOURS
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TourHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_tour_header, parent, false)
        return TourHeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: TourHeaderViewHolder, position: Int) {
        // ORDERED_TOURS shows the booked heading and every other id shows the nearest heading.
        viewHolder.bind(if (getHeaderId(position) == ORDERED_TOURS) R.string.booked else R.string.nearest)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.card_child_spinner_header, viewGroup, false)
                ChildSpinnerViewHolder(view).apply {
                    // Marks the spinner holder as not recyclable, so RecyclerView does not reuse
                    // it from its pool.
                    setIsRecyclable(false)
                }
            }
            1 -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.card_tour, viewGroup, false)
                TourViewHolder(view)
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        when (viewHolder) {
            is ChildSpinnerViewHolder -> {
                // single throws unless exactly one child has currentChildId. The resulting index
                // points into the same list the spinner entries are built from.
                val selectedProfileChildIndex = childProfiles.indexOf(childProfiles.single { it.childId == currentChildId })
                viewHolder.bind(childProfiles, selectedProfileChildIndex)
                // The listener is attached after bind has filled the spinner and set its
                // selection. The reported position maps straight back into childProfiles.
                viewHolder.childSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        onChildChangedListener.onChildChanged(childProfiles[position])
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }
            is TourViewHolder -> {
                // Shifted by one because row 0 is the spinner, so row 1 shows tours[0].
                viewHolder.bind(tours[pos - 1], onTourClickListener, userProfile)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the spinner, so an empty tour list still shows the child selector.
        return tours.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the spinner and type 1 is a tour card. These are the only two types
        // onCreateViewHolder accepts; any other type throws.
        return if (position == 0) 0 else 1
    }

    interface OnChildChangedListener {
        fun onChildChanged(childProfile: ChildProfile)
    }

    class ChildSpinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var childSpinner: Spinner = itemView.spChild

        fun bind(childProfiles: List<ChildProfile>, selectedPos: Int) = with(itemView) {
            // With a single child the spinner background is cleared. With more children it keeps
            // its default background.
            if (childProfiles.size == 1) spChild.background = null
            val spinnerArray = mutableListOf<String>()
            childProfiles.forEach {
                // Entries are built as last name then first name, in list order, so spinner index
                // equals childProfiles index.
                spinnerArray.add("${it.childLastname} ${it.childFirstname}")
            }

            val spinnerArrayAdapter = ArrayAdapter(context, R.layout.spinner_child_item, R.id.spinner_text, spinnerArray)
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            spChild.adapter = spinnerArrayAdapter
            // Preselects the child whose index the caller computed from currentChildId.
            spChild.setSelection(selectedPos)
        }
    }

    companion object {
        /**
         * These ids only need to differ between the two groups, and the header library compares
         * them.
         */
        private const val ORDERED_TOURS = 0L
        private const val FUTURE_TOURS = 1L
    }
}
