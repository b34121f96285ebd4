/*
 * Links SelectClubsFragment's presenter field to Moxy. getPresenterFields reports a single field.
 * providePresenter builds the presenter through the fragment's provideSelectClubsPresenter, so the
 * order id and selected ids from the arguments reach it. bind then writes the instance into the
 * fragment's lateinit property.
 */
package com.velderex.ui.fragment.club

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.club.SelectClubsPresenter

// Generated code from Moxy
class `SelectClubsFragment$$PresentersBinder` : PresenterBinder<SelectClubsFragment>() {

    /**
     * "presenter" names the fragment property this field fills; LOCAL with a null tag ties the
     * presenter to this fragment.
     */
    inner class presenterBinder : PresenterField<SelectClubsFragment>(
            "presenter",
            PresenterType.LOCAL, null, SelectClubsPresenter::class.java) {

        override fun bind(view: SelectClubsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns a SelectClubsPresenter.
            view.presenter = presenter as SelectClubsPresenter
        }

        override fun providePresenter(view: SelectClubsFragment): MvpPresenter<*> {
            return view.provideSelectClubsPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<SelectClubsFragment>> {
        val presenters = ArrayList<PresenterField<SelectClubsFragment>>(1)

        presenters.add(presenterBinder())
        return presenters

    }

}
