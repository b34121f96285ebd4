/*
 * Lets the MVP library find and inject the fragment's presenter: it reports one presenter field
 * and, through the inner field class, creates a TourListPresenter and assigns it to the fragment.
 */
package com.velderex.ui.fragment.tour

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.tour.TourListPresenter

class `TourListFragment$$PresentersBinder` : PresenterBinder<TourListFragment>() {

    override fun getPresenterFields(): List<PresenterField<TourListFragment>> {
        val presenters = ArrayList<PresenterField<TourListFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Describes the field named presenter as a LOCAL presenter with a null tag.
     */
    inner class presenterBinder : PresenterField<TourListFragment>("presenter", PresenterType.LOCAL, null, TourListPresenter::class.java) {

        override fun bind(target: TourListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TourListPresenter
        }

        /**
         * A new presenter is made whenever the library asks for one.
         */
        override fun providePresenter(delegateTag: TourListFragment): MvpPresenter<*> = TourListPresenter()
    }
}
