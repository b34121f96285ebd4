/*
 * Renders tour cards in a RecyclerView, where every card uses one layout and bind fills its image,
 * title and click action, then its place rows. Tours that are OrderedTour instances show an order
 * status badge and only the booked place. Other tours show all places, a price and a buy button.
 * Recycled cards are reset on each bind: the image load, place rows and button visibilities. The
 * adapter's userProfile is passed into every bind because ordered tours need it to work out their
 * status.
 */
package com.velderex.ui.adapter.tour

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velderex.R
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.CatalogTour
import com.velderex.model.data.tour.OrderedTour
import com.velderex.model.data.tour.Place
import com.velderex.ui.activity.reservation.ReservationActivity
import com.velderex.util.helpers.click
import com.velderex.util.helpers.dp
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isEmpty
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.updatePadding
import kotlinx.android.synthetic.main.card_place.view.*
import kotlinx.android.synthetic.main.card_tour.view.*
import java.text.SimpleDateFormat
import java.util.Locale

open class TourAdapter(
	protected var tours: List<CatalogTour>,
	private val onTourClickListener: OnTourClickListener,
	private var userProfile: UserProfile
) : RecyclerView.Adapter<TourAdapter.TourViewHolder>() {

	override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TourViewHolder {
		val v = LayoutInflater.from(viewGroup.context)
			.inflate(R.layout.card_tour, viewGroup, false)
		return TourViewHolder(v)
	}

	override fun onBindViewHolder(viewHolder: TourViewHolder, position: Int) {
		viewHolder.bind(tours[position], onTourClickListener, userProfile)
	}

	override fun getItemCount(): Int = tours.size

	/**
	 * The first row gets view type 0 and all other rows get 1, so RecyclerView keeps the first
	 * row's holders in a separate pool, though onCreateViewHolder inflates the same layout for
	 * both types.
	 */
	override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

	class TourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		fun bind(tour: CatalogTour, onTourClickListener: OnTourClickListener, userProfile: UserProfile?) {
			with(itemView) {
				if (tour.imagePreviewUrl.isNotEmpty()) {
					Glide.with(context)
						.load(tour.imagePreviewUrl)
						.apply(RequestOptions().fitCenter().placeholder(R.drawable.image_placeholder))
						.transition(
							GenericTransitionOptions.with(R.anim.fade_in_glide)
						)
						.into(ivTourImage)
				} else {
					// Clearing cancels any load still pending from this view's earlier binding, so
					// an old image cannot replace the placeholder later.
					Glide.with(context).clear(ivTourImage)
					ivTourImage.setImageResource(R.drawable.image_placeholder)
				}

				tvTourTitle.text = tour.titleFirst

				click {
					onTourClickListener.onTourClick(tour)
				}

				// Recycled cards still hold the place rows of their last tour, and without this
				// removal rows would pile up on every bind.
				vPlaceContainer.removeAllViewsInLayout()
				if (tour is OrderedTour) {
					// This parameter is nullable, but onBindViewHolder always passes the adapter's
					// non-null profile; a null here only throws for ordered tours.
					bindOrderedTour(tour, userProfile ?: throw IllegalStateException())
				} else {
					bindCatalogTour(tour)
				}
			}
		}

		private fun bindCatalogTour(tour: CatalogTour) {
			with(itemView) {
				tour.places?.forEach { place ->
					vPlaceContainer.addView(createViewForPlace(vPlaceContainer, place))
				}

				// Both visibilities are set every time because this holder may last have shown an
				// ordered tour.
				vBuyButtonBlock.visibility = (View.VISIBLE)
				btOrdered.visibility = (View.GONE)

				// This is an exact string match: a totalPrice of "0" with a subsidy price of
				// "1500" shows "1500" plus the currency string, while "0.00" would be shown as is.
				val tourPrice = (if (tour.totalPrice == "0") tour.totalPriceWithSubsidy else tour.totalPrice)
				tvTourPrice.text = String.format("%s %s", tourPrice, context.getString(R.string.rub))

				btBuy.click { ReservationActivity.start(context, tour.productId) }
			}
		}

		private fun bindOrderedTour(tour: OrderedTour, userProfile: UserProfile) {
			with(itemView) {
				vBuyButtonBlock.visibility = (View.GONE)

				val statusString = tour.getStatusString(btOrdered.context, userProfile)

				// With no status text the badge is hidden entirely.
				if (statusString == null) {
					btOrdered.visibility = View.GONE
				} else {
					btOrdered.visibility = View.VISIBLE
					val positiveStatus = tour.isPositiveStatus(userProfile)
					// A positive status gets a green border and text; any other status gets the
					// accent color with an orange border.
					if (positiveStatus) {
						btOrdered.setTextColor(Color.parseColor("#94C023"))
						btOrdered.setBackgroundResource(R.drawable.green_rounded_border_rect)
					} else {
						btOrdered.setTextColor(ContextCompat.getColor(btOrdered.context, R.color.colorAccent))
						btOrdered.setBackgroundResource(R.drawable.orange_rounded_border_rect)
					}
					btOrdered.text = statusString
				}

				// Only the place chosen in the order is shown
				tour.places?.filter { it.placeId == tour.placeId }?.forEach { place ->
					vPlaceContainer.addView(createViewForPlace(vPlaceContainer, place))
				}
			}
		}

		companion object {
			fun createViewForPlace(container: ViewGroup, place: Place): View {
				// Place dates must be in the year-month-day pattern; parse throws ParseException
				// if the start of a string doesn't match it.
				val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				val sdfFrom = SimpleDateFormat("dd MMMM", Locale.getDefault())
				val sdfTo = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

				return LayoutInflater.from(container.context)
					.inflate(R.layout.card_place, container, false).apply {
						if (place.title.isEmpty()) {
							tvPlaceName.text = getString(R.string.place_without_name)
						} else {
							tvPlaceName.text = tvPlaceName.context.getString(R.string.place_name, place.title)
						}
						// The start date is shown as day and month, and only the end date carries
						// the year.
						tvPlaceDatePeriod.text = "${sdfFrom.format(sdf.parse(place.dtStart))} - ${sdfTo.format(sdf.parse(place.dtEnd))}"
						updatePadding(bottom = 15.dp)
					}
			}
		}
	}

	/**
	 * Fires when the whole card is tapped, passing the tour bound to that card.
	 */
	interface OnTourClickListener {
		fun onTourClick(tour: CatalogTour)
	}
}
