/*
 * Tells Moxy which presenter field the fragment has, how to create its presenter and how to assign
 * it. getPresenterFields returns a list with a single entry. That entry creates the presenter by
 * calling the fragment's own providePresenter, so the reservation data stored in the arguments
 * reaches the presenter this way.
 */
package com.velderex.ui.fragment.reservation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.reservation.ConfirmReservationPresenter

// WARNING: Generated code! Do not modify by hand!
class `ConfirmReservationFragment$$PresentersBinder` :
    PresenterBinder<ConfirmReservationFragment>() {

    override fun getPresenterFields(): List<PresenterField<ConfirmReservationFragment>> {
        val presenterBinds = java.util.ArrayList<PresenterField<ConfirmReservationFragment>>(1)
        presenterBinds.add(presenterBinder())
        return presenterBinds
    }

    inner class presenterBinder : PresenterField<ConfirmReservationFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ConfirmReservationPresenter::class.java
    ) {
        override fun bind(
            target: ConfirmReservationFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast relies on Moxy passing in the presenter that this field created, which is a
            // ConfirmReservationPresenter.
            target.presenter = presenter as ConfirmReservationPresenter
        }

        override fun providePresenter(delegated: ConfirmReservationFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
