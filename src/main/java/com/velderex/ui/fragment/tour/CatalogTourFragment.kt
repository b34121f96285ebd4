/*
 * Shows the details of one catalog tour passed in through the fragment arguments and lets the user
 * go to booking for it. newInstance stores the tour in the arguments, onCreate reads it back into
 * the tour field and logs an analytics view event, and onViewCreated fills the layout through
 * bindView and wires the two buttons. The tour field is read by bindView, the click handlers,
 * setupToolbar and the subsidy checkbox listener. The price shown depends on the subsidy checkbox
 * and on whether the full price is "0".
 */
package com.velderex.ui.fragment.tour

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.R
import com.velderex.model.data.tour.CatalogTour
import com.velderex.ui.activity.reservation.ReservationActivity
import com.velderex.ui.adapter.tour.TourAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import com.velderex.util.helpers.getDp
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.service.UtilService

class CatalogTourFragment : BaseMvpFragment() {

    /**
     * Set only in onCreate from the arguments, so every member that reads it relies on onCreate
     * having run first.
     */
    private lateinit var tour: CatalogTour

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the arguments lack TOUR_ARG, so the fragment must be created
        // through newInstance or with the same key.
        tour = arguments?.getSerializable(TOUR_ARG) as CatalogTour
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM,
            bundleOf(
                FirebaseAnalytics.Param.CONTENT to "Catalog Tour Detailed",
                FirebaseAnalytics.Param.CONTENT_TYPE to "Tours",
                FirebaseAnalytics.Param.ITEM_ID to tour.productId.toString()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_catalog_tour, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView()

        requireView().findViewById<Button>(R.id.btBuy)
            .click(this) {
                // The product id sent to ReservationActivity is the same one logged as ITEM_ID in
                // onCreate.
                ReservationActivity.start(context, tour.productId)
            }
        requireView().findViewById<TextView>(R.id.btSubsidyInfo)
            .click(this) {
                UtilService.openUrl(context, "https://www.camp-tours.example/lager/lenoblast#!/compensation")
            }

    }

    private fun bindView() {
        // Binding is skipped when the fragment has no context.
        val context = context ?: return

        if (tour.imagePreviewUrl.isNotEmpty()) {
            Glide
                .with(context)
                .load(tour.imagePreviewUrl)
                .apply(RequestOptions().fitCenter().placeholder(R.drawable.image_placeholder))
                .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                .into(requireView().findViewById(R.id.ivTour))
        } else {
            requireView().findViewById<ImageView>(R.id.ivTour)
                .setImageResource(R.drawable.image_placeholder)
        }

        // Title
        requireView().findViewById<TextView>(R.id.tvTourTitle).text = tour.titleFirst

        // Place list
        requireView().findViewById<LinearLayout>(R.id.vPlaceContainer).removeAllViewsInLayout()
        // The container is cleared first, so binding again does not duplicate place rows; a null
        // places list leaves it empty.
        tour.places?.forEach { place ->
            val placeView = TourAdapter.TourViewHolder.createViewForPlace(
                requireView().findViewById<LinearLayout>(R.id.vPlaceContainer),
                place
            )
            requireView().findViewById<LinearLayout>(R.id.vPlaceContainer).addView(placeView)
        }

        // Price
        requireView().findViewById<AppCompatCheckBox>(R.id.cbSubsidy)
            .setOnCheckedChangeListener { _, isChecked ->
                setPrice(if (isChecked) tour.totalPriceWithSubsidy else tour.totalPrice)
            }

        // A full price of exactly "0" hides the subsidy checkbox and its info button and shows the
        // subsidised price directly. Any other value, including null, shows both views and starts
        // from the full price. The checkbox then switches between the two prices.
        if (tour.totalPrice != null && tour.totalPrice == "0") {
            requireView().findViewById<AppCompatCheckBox>(R.id.cbSubsidy).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btSubsidyInfo).visibility = View.GONE
            // For example, totalPrice "0" shows totalPriceWithSubsidy, and the listener set above
            // is never triggered because the checkbox is hidden.
            setPrice(
                tour.totalPriceWithSubsidy
            )
        } else {
            requireView().findViewById<AppCompatCheckBox>(R.id.cbSubsidy).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btSubsidyInfo).visibility = View.VISIBLE
            setPrice(tour.totalPrice)
        }

        // Info text
        if (tour.shortDescription.isNullOrEmpty())
            // Writes the stub into the tour object itself, so later readers of shortDescription
            // see the stub rather than an empty value.
            tour.shortDescription = getString(R.string.short_description_stub)
        requireView().findViewById<TextView>(R.id.tvTourInfo).text = tour.shortDescription

        // All images
        requireView().findViewById<LinearLayout>(R.id.vImageBlock).removeAllViewsInLayout()
        // Each URL adds one image view under the ones already there, in list order, after the
        // block has been cleared.
        tour.imageUrls?.forEach {
            requireView().findViewById<LinearLayout>(R.id.vImageBlock)
                .addView(createImageView(context, it))
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // The toolbar title comes from the same titleFirst shown in the page heading. The toolbar
        // is added to appBar here and also returned.
        return provideSimpleToolbar(tour.titleFirst, appBar, true).also {
            appBar.addView(it)
        }
    }

    /**
     * Formats as the price, a space, then the R.string.rub text, e.g. "1500" becomes "1500 "
     * followed by that string.
     */
    private fun setPrice(priceStr: String) {
        requireView().findViewById<TextView>(R.id.tvTourPrice).text =
            String.format(
                "%s %s",
                priceStr,
                getString(R.string.rub)
            )
    }

    private fun createImageView(context: Context, url: String): View {
        val imageView = ImageView(context)
        // Full width with wrap-content height and a getDp(10) bottom margin, so stacked images are
        // spaced apart.
        imageView.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = getDp(10)
            }

        // Lets the wrap-content height follow the loaded image's aspect ratio instead of keeping
        // the view's initial bounds.
        imageView.adjustViewBounds = true
        // Shows the placeholder at once, before Glide starts the request.
        imageView.setImageResource(R.drawable.image_placeholder)
        Glide
            .with(context)
            .load(url)
            .apply(RequestOptions().fitCenter().placeholder(R.drawable.image_placeholder))
            .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
            .into(imageView)

        return imageView
    }

    companion object {
        const val TOUR_ARG = "tour arg"

        const val TAG = "CatalogTourFragment"

        /**
         * Puts the tour under TOUR_ARG, the key onCreate reads, so the tour survives fragment
         * re-creation through the arguments bundle.
         */
        fun newInstance(catalogTour: CatalogTour): CatalogTourFragment {
            return CatalogTourFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TOUR_ARG, catalogTour)
                }
            }
        }
    }

}
