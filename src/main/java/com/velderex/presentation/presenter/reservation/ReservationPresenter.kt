/*
 * Drives the reservation flow for a single product: it routes from data entry to confirmation to
 * success and logs analytics events when the flow starts and when it finishes. The presenter
 * subscribes itself to the shared ReservationInteractor at construction and receives onDataEntered
 * and onReservationSuccess through it. On destroy it unsubscribes and clears the reservation
 * component.
 */
package com.velderex.presentation.presenter.reservation

import androidx.core.os.bundleOf
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.Screens
import com.velderex.model.data.ReservationData
import com.velderex.model.interactor.reservation.ReservationInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.network.data.response.ReserveTourResponse
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.reservation.ReservationView
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class ReservationPresenter(private val productId: String) : BasePresenter<ReservationView>(), ReservationInteractor.OnReservationEventListener {

    @Inject
    lateinit var reservationInteractor: ReservationInteractor
    @Inject
    lateinit var router: Router

    init {
        InjectionManager.getReservationComponent().inject(this)

        // Subscribing before any screen opens ensures the callbacks below can fire for every later
        // event.
        reservationInteractor.subscribe(this)

        Firebase.analytics.logEvent("Tour_Reservation_Started", bundleOf("Product Id" to productId))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        router.newRootScreen(Screens.ReservationFragmentScreen())
    }

    override fun onDataEntered(reservationData: ReservationData) {
        // The productId is stored here so that the confirm presenter's request map can fill
        // product_id.
        reservationData.productId = productId
        router.navigateTo(Screens.ConfirmReservationFragmentScreen(reservationData))
    }

    override fun onReservationSuccess(reserveTourResponse: ReserveTourResponse) {
        // newRootScreen replaces the navigation chain, so back navigation does not return to the
        // entry or confirmation screens.
        router.newRootScreen(Screens.ReservationSuccessFragmentScreen())

        Firebase.analytics.logEvent("Tour_Reservation_Finished", bundleOf("Product Id" to productId))
    }

    override fun onDestroy() {
        super.onDestroy()

        reservationInteractor.unSubscribe(this)
        // The same component also injects ConfirmReservationPresenter, so clearing it here ends
        // that shared scope.
        InjectionManager.clearReservationComponent()
    }

}
