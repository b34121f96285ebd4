/*
 * Tells the Moxy presenter machinery how to fill TourDetailedActivity's presenter field.
 * getPresenterFields returns a one-item list describing that field, and the inner field object
 * asks the activity's providePresenter for a new instance, then assigns the stored instance back
 * to the activity.
 */
package com.velderex.ui.activity.tour

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.tour.TourDetailedPresenter

class `TourDetailedActivity$$PresentersBinder` : PresenterBinder<TourDetailedActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<TourDetailedActivity>> {
        val presenters = ArrayList<PresenterField<TourDetailedActivity>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The field is named "presenter", its type is LOCAL and its tag is null, and
     * TourDetailedPresenter is the class it expects.
     */
    inner class presenterBinder : PresenterField<TourDetailedActivity>("presenter", PresenterType.LOCAL, null, TourDetailedPresenter::class.java) {
        override fun bind(delegated: TourDetailedActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if it is handed a presenter of any other class.
            delegated.presenter = presenter as TourDetailedPresenter
        }

        override fun providePresenter(delegated: TourDetailedActivity): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
