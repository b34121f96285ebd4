/*
 * Links ReservationActivity's presenter property to Moxy through a single LOCAL field. Creating
 * the presenter is delegated to provideReservationPresenter, so the product id taken from the
 * Intent reaches the constructor. bind then stores the instance into the activity's lateinit
 * property.
 */
package com.velderex.ui.activity.reservation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.reservation.ReservationPresenter

class `ReservationActivity$$PresentersBinder` : PresenterBinder<ReservationActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<ReservationActivity>> {
        val arr = ArrayList<PresenterField<ReservationActivity>>(1)
        arr.add(presenterBinder())
        return arr
    }


    /**
     * The name "presenter" matches the activity's property, and no explicit tag is given.
     */
    inner class presenterBinder :
        PresenterField<ReservationActivity>("presenter", PresenterType.LOCAL, null, ReservationPresenter::class.java) {

        override fun bind(target: ReservationActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ReservationPresenter
        }

        override fun providePresenter(delegateTarget: ReservationActivity): MvpPresenter<*> {
            // This calls the @ProvidePresenter method rather than a no-argument constructor,
            // because ReservationPresenter needs the product id.
            return delegateTarget.provideReservationPresenter()
        }
    }
}
