/*
 * Shows tours in a RecyclerView with sticky headers and picks the adapter by role when the
 * presenter calls one of the show methods: parent with or without children, leader, or guest. Each
 * show method hides the empty placeholder, builds an adapter, removes old decorations, sets the
 * adapter, then adds the sticky header and divider decorations. Pull-to-refresh, tour clicks and
 * child changes all go to the injected presenter, and closeLoadingDialog stops the refresh
 * spinner.
 */
package com.velderex.ui.fragment.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.data.tour.CatalogTour
import com.velderex.presentation.presenter.tour.TourListPresenter
import com.velderex.presentation.view.tour.TourListView
import com.velderex.ui.adapter.decoration.DividerItemDecoration
import com.velderex.ui.adapter.tour.TourAdapter
import com.velderex.ui.adapter.tour.header.TourLeadHeaderAdapter
import com.velderex.ui.adapter.tour.header.TourParentHeaderAdapter
import com.velderex.ui.adapter.tour.header.TourParentNoChildHeaderAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.fragment_tour_list.*

class TourListFragment : BaseMvpFragment(), TourListView,
    TourAdapter.OnTourClickListener, TourParentHeaderAdapter.OnChildChangedListener {

    companion object {

        fun newInstance(): TourListFragment = TourListFragment()

        const val TAG = "TourListFragment"
    }

    @InjectPresenter
    lateinit var presenter: TourListPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tour_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvTours.layoutManager = LinearLayoutManager(context)
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(view.context, R.color.colorPrimary))
        // The spinner started by this gesture is turned off later in closeLoadingDialog, not here.
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }

    }

    // Builds a titled toolbar and attaches it to the given app bar before returning it.
    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        return provideSimpleToolbar(getString(R.string.tours), appBar).apply {
            appBar.addView(this)
        }
    }

    override fun closeLoadingDialog() {
        super.closeLoadingDialog()

        // The safe call skips this when the synthetic view lookup yields null.
        swipeRefreshLayout?.apply {
            // The spinner is hidden 200 ms later, and only when a refresh is actually running.
            if (this.isRefreshing) postDelayed({ isRefreshing = false }, 200)
        }
    }

    override fun showToursParent(tours: List<CatalogTour>, childProfileList: List<ChildProfile>,
                                 childId: Long) {

        tvNoTourPlaceholder.visibility = View.GONE

        // With an empty child list the no-child header adapter is used; otherwise the header
        // adapter gets the children and the selected childId, with this fragment as both the tour
        // click and child change listener.
        val adapter = if (childProfileList.isEmpty()) {
            TourParentNoChildHeaderAdapter(
                tours,
                presenter.userPreferences.userLocalBlocking,
                this
            )
        } else {
            TourParentHeaderAdapter(
                tours,
                presenter.userPreferences.userLocalBlocking,
                childProfileList,
                childId,
                this,
                this
            )
        }

        // The two branches have different adapter types, so the result is cast to the interface
        // the decoration needs; an adapter not implementing it would throw ClassCastException
        // here.
        val headersDecor = StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>)

        // Each show call adds two decorations, so without clearing first they would pile up on
        // every reload.
        clearDecorators()
        rvTours.adapter = adapter
        rvTours.addItemDecoration(headersDecor)
        rvTours.addItemDecoration(DividerItemDecoration(rvTours.context, R.drawable.adapter_divider))

        // The placeholder text depends on role; this one is for parents.
        if (tours.isEmpty()) {
            tvNoTourPlaceholder.setText(R.string.no_tours_placeholder_parent)
            tvNoTourPlaceholder.visibility = View.VISIBLE
        }
    }

    // Leader view: one header adapter type, so no cast is needed for the decoration.
    override fun showToursLeader(tours: List<CatalogTour>) {

        tvNoTourPlaceholder.visibility = View.GONE

        val adapter = TourLeadHeaderAdapter(
            tours,
            presenter.userPreferences.userLocalBlocking,
            this
        )

        val headersDecor = StickyRecyclerHeadersDecoration(adapter)

        clearDecorators()
        rvTours.adapter = adapter
        rvTours.addItemDecoration(headersDecor)
        rvTours.addItemDecoration(DividerItemDecoration(rvTours.context, R.drawable.adapter_divider))

        if (tours.isEmpty()) {
            tvNoTourPlaceholder.setText(R.string.no_tours_placeholder_admin)
            tvNoTourPlaceholder.visibility = View.VISIBLE
        }
    }

    override fun showToursGuest(tours: List<CatalogTour>) {

        tvNoTourPlaceholder.visibility = View.GONE

        // Guests get no user preference value, so null is passed instead.
        val adapter = TourParentNoChildHeaderAdapter(
            tours,
            null,
            this
        )

        val headersDecor = StickyRecyclerHeadersDecoration(adapter)

        clearDecorators()
        rvTours.adapter = adapter
        rvTours.addItemDecoration(headersDecor)
        // Unlike the other show methods, an empty guest list leaves the placeholder hidden.
        rvTours.addItemDecoration(DividerItemDecoration(rvTours.context, R.drawable.adapter_divider))
    }

    // Removes all item decorations so they don't stack when the list is shown again
    private fun clearDecorators() {
        // Always removes index 0, so the loop ends once the count reaches zero.
        while (rvTours.itemDecorationCount > 0) {
            rvTours.removeItemDecorationAt(0)
        }
    }

    override fun onTourClick(tour: CatalogTour) {
        presenter.onTourClick(tour)
    }

    // Fired by the parent header adapter when another child is picked.
    override fun onChildChanged(childProfile: ChildProfile) {
        presenter.onChildChanged(childProfile)
    }
}
