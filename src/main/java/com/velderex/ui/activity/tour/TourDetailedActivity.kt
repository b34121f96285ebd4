/*
 * Shows the details of one catalog tour. Callers build the launch Intent with getIntent, which
 * stores the CatalogTour under TOUR_ARG. When Moxy needs a presenter, providePresenter reads that
 * extra back and builds TourDetailedPresenter from it. The screen itself only inflates
 * activity_simple.
 */
package com.velderex.ui.activity.tour

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.R
import com.velderex.model.data.tour.CatalogTour
import com.velderex.presentation.presenter.tour.TourDetailedPresenter
import com.velderex.presentation.view.BaseMvpView
import com.velderex.ui.activity.base.BaseMvpFragmentActivity

class TourDetailedActivity : BaseMvpFragmentActivity(), BaseMvpView {

    @InjectPresenter
    lateinit var presenter: TourDetailedPresenter

    @ProvidePresenter
    fun providePresenter(): TourDetailedPresenter {
        // If the Intent lacks the extra, getSerializableExtra returns null and the non-null cast
        // throws, so this activity must be started through getIntent.
        val tour = intent.getSerializableExtra(TOUR_ARG) as CatalogTour
        return TourDetailedPresenter(tour)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
    }

    companion object {
        const val TAG = "TourDetailedActivity"
        const val TOUR_ARG = "tour extra"
        fun getIntent(context: Context?, tour: CatalogTour): Intent =
            Intent(context, TourDetailedActivity::class.java).apply {
                putExtra(TOUR_ARG, tour)
            }
    }
}
