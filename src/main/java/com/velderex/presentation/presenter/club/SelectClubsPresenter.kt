/*
 * Lets the user pick clubs for an ordered tour and sends the choice to the server. The presenter
 * is built with the order id and the preselected club ids, which seed a SelectClubModel. On the
 * first view attach it loads the order's clubs, and the view then reports checkbox changes and the
 * send click back with the current id list. Both network calls run on the io scheduler, deliver on
 * the main thread and close the loading dialog they open. A successful send posts a sticky
 * ActivityFinishedEvent and leaves the screen, and a failed load or send also leaves it after an
 * error toast.
 */
package com.velderex.presentation.presenter.club

import android.widget.Toast
import androidx.core.os.bundleOf
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.tour.Activity
import com.velderex.model.event.ActivityFinishedEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.models.SelectClubModel
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.club.SelectClubsView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import ru.terrakok.cicerone.Router
import javax.inject.Inject

@InjectViewState
class SelectClubsPresenter(private val orderId: Long, selectedClubIds: List<Long>) : BasePresenter<SelectClubsView>() {

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var tourRepository: TourRepository
    @Inject
    lateinit var errorProvider : ErrorProvider
    /**
     * Holds the selected ids and the loaded clubs; it is set once in init, with an empty club list
     * until getClubs succeeds.
     */
    val model: SelectClubModel

    init {
        // Injection runs first so router, tourRepository and errorProvider are set before any
        // later call uses them.
        App.component.inject(this)
        // Logged once per presenter instance, with the order id passed as a string item id.
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM, bundleOf(
                FirebaseAnalytics.Param.CONTENT to "Clubs Select",
                FirebaseAnalytics.Param.CONTENT_TYPE to "Ordered Tour",
                FirebaseAnalytics.Param.ITEM_ID to orderId.toString()
            )
        )
        model = SelectClubModel(selectedClubIds, ArrayList())
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getClubs()
        // getClubs is asynchronous, so this check runs before the clubs arrive and looks only at
        // the preselected ids; it can enable the button but never disables it.
        if (model.isAnyClubSelected()) viewState.setSendButtonEnabled(true)
    }

    fun onSendBtnClick(selectedClubIds: List<Long>) {
        // Stored before sending because onClubsSuccessfullySent reads model.selectedClubs rather
        // than this argument.
        model.selectedClubIds = selectedClubIds
        confirmClubs(selectedClubIds)
    }

    fun onClubCheckChanged(selectedClubIds: List<Long>) {
        model.selectedClubIds = selectedClubIds
        viewState.setSendButtonEnabled(model.isAnyClubSelected())
    }

    private fun getClubs() {
        viewState.showLoadingDialog()
        val disposable = tourRepository.getClubs(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ clubs ->
                viewState.closeLoadingDialog()

                // An empty list throws with the no-clubs text instead of reaching model.clubs or
                // showClubs.
                if (clubs.isEmpty()) throw InternetException(getString(R.string.no_clubs_available))

                model.clubs = clubs
                viewState.showClubs(clubs, model.selectedClubIds)
            }, {
                it.printStackTrace()
                viewState.closeLoadingDialog()

                // checkNotNull turns a null text into an IllegalStateException; an empty text
                // shows no toast, but the screen still exits.
                val message = checkNotNull(errorProvider.convertExceptionToText(it))
                if (message.isNotEmpty()) showErrorToast(message, Toast.LENGTH_LONG)

                router.exit()
            })
        unsubscribeOnDestroy(disposable)
    }

    private fun confirmClubs(ids: List<Long>) {
        viewState.showLoadingDialog()
        val disposable = tourRepository.confirmClub(orderId, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    viewState.closeLoadingDialog()

                    // A response that is not successful throws with the server's error text, read
                    // through the app context, and skips the success handling.
                    if (!response.isSuccessful()) {
                        throw InternetException(response.getErrorStr(App.component.context()))
                    } else {
                        onClubsSuccessfullySent()
                    }
                }, {
                    it.printStackTrace()
                    viewState.closeLoadingDialog()

                    val message = errorProvider.convertExceptionToText(it)
                    if (message.isNotEmpty()) showErrorToast(message, Toast.LENGTH_LONG)

                    router.exit()
                })
        unsubscribeOnDestroy(disposable)
    }

    private fun onClubsSuccessfullySent() {
        showSuccessToast(R.string.you_ticket_was_sent)

        val selectedClubs = model.selectedClubs

        val event = ActivityFinishedEvent(orderId, Activity.TYPE_SELECT_CLUB.toLong(), Activity.Specific().apply { clubs = ArrayList(selectedClubs) })
        // Posted sticky, so EventBus keeps the last event of this type and a subscriber that
        // registers later still receives it.
        EventBus.getDefault().postSticky(event)

        router.exit()
    }
}
