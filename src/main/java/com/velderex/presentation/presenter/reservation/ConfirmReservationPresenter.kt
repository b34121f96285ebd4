/*
 * Sends a reservation the user has already entered to the tour backend and reports the outcome. On
 * construction the presenter injects its dependencies and rewrites the phone and birthday inside
 * the shared ReservationData, so the first attached view shows the converted values. When the send
 * button is pressed, reserveTour shows a loading dialog, builds a string map from the data and
 * calls the repository off the main thread. A successful response goes to ReservationInteractor.
 * Any failure closes the dialog and may show an error toast.
 */
package com.velderex.presentation.presenter.reservation

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.model.data.ReservationData
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.reservation.ReservationInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.network.tour.TourRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.reservation.ConfirmReservationView
import com.velderex.util.PhoneUtil
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

@InjectViewState
class ConfirmReservationPresenter(private val reservationData: ReservationData) : BasePresenter<ConfirmReservationView>() {

    @Inject
    lateinit var userPreferences: UserPreferences
    @Inject
    lateinit var tourRepository: TourRepository
    @Inject
    lateinit var reservationInteractor: ReservationInteractor
    @Inject
    lateinit var errorProvider: ErrorProvider

    init {
        // The injected fields are lateinit, so this call must run before onFirstViewAttach or
        // reserveTour touches them.
        InjectionManager.getReservationComponent().inject(this)

        // The birthday is read as day/month/year and written back as year-month-day, so
        // "15/03/2012" becomes "2012-03-15"; a value not matching the first pattern makes parse
        // throw here.
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // The converted phone replaces the original in the same ReservationData object, so both
        // bindData and the request map see it.
        reservationData.parentPhone = PhoneUtil.formatPhoneForSend(reservationData.parentPhone)
        val birthday = simpleDateFormat.parse(reservationData.childBirthday)
        reservationData.childBirthday = formatter.format(birthday)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.bindData(reservationData)
    }

    fun onSendBtnClicked() {
        reserveTour()
    }

    private fun convertReservationDataToMap(): Map<String, String> {
        val map = HashMap<String, String>()

        // The auth_key entry is sent only for an authorized user; otherwise the key is absent from
        // the map.
        if (userPreferences.isAuthorized()) {
            map["auth_key"] = userPreferences.getAuthToken()
        }

        map["lastname"] = reservationData.parentLastName
        map["firstname"] = reservationData.parentFirstName
        map["middlename"] = reservationData.parentPatronymic
        map["email"] = reservationData.parentEmail
        map["telephone"] = reservationData.parentPhone
        map["children"] = reservationData.childLastName
        map["children_firstname"] = reservationData.childFirstName
        map["children_middlename"] = reservationData.childPatronymic
        map["children_birthday"] = reservationData.childBirthday
        // The subsidy flag is encoded as "2" when withSubsidy is true and "1" when it is false.
        map["is_compensation"] = (if (reservationData.withSubsidy) 2 else 1).toString()
        map["product_id"] = reservationData.productId

        return map
    }

    private fun reserveTour() {
        viewState.showLoadingDialog()

        // The request runs on the io scheduler and results are observed on the main thread, so the
        // viewState calls in both handlers happen on the UI thread.
        val disposable = tourRepository.reserveTour(convertReservationDataToMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    viewState.closeLoadingDialog()
                    if (response.isSuccessful) {
                        reservationInteractor.onReservationSuccess(response)
                    } else {
                        // Throwing inside the success handler sends the InternetException to the
                        // error handler below, so an unsuccessful response is reported like any
                        // other failure.
                        throw InternetException(response.error)
                    }
                }, { error ->
                    viewState.closeLoadingDialog()
                    errorProvider.convertExceptionToText(error).run {
                        // If the converted error text is empty, no toast is shown.
                        if (this.isNotEmpty()) {
                            showErrorToast(this, Toast.LENGTH_LONG)
                        }
                    }
                })

        // The subscription is disposed when the presenter is destroyed, so a late response cannot
        // reach a destroyed view.
        unsubscribeOnDestroy(disposable)
    }
}
