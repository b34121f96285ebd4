/*
 * Drives a screen where the user chooses children on an ordered tour and submits them as group
 * preferences. On first view attach, it loads the tour's children into GroupPrefsModel. It then
 * pushes the unselected children to the autocomplete and the selected ones to the list. Each
 * successful add or remove repeats those two pushes. Submitting sends model.childOrderIds through
 * changeGroup; on success, it posts a sticky ActivityFinishedEvent and leaves the screen, and on
 * any failure of either request, it shows a converted error toast and also leaves.
 */
package com.velderex.presentation.presenter.group

import android.content.Context
import android.widget.Toast

import androidx.core.os.bundleOf

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.profile.TourChild
import com.velderex.model.data.tour.Activity
import com.velderex.model.event.ActivityFinishedEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.models.GroupPrefsModel
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.group.GroupPreferencesView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import com.velderex.util.provider.ErrorProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.terrakok.cicerone.Router

@InjectViewState
class GroupPreferencesPresenter(private val orderId: Long, childOrderIds: ArrayList<Long>) : BasePresenter<GroupPreferencesView>() {

    @Inject lateinit var router: Router
    @Inject lateinit var context: Context
    @Inject lateinit var tourRepository: TourRepository
    @Inject lateinit var errorProvider: ErrorProvider

    /**
     * Starts from the child order ids passed in by the caller; tourChildren is filled in only
     * after getChildrenList succeeds.
     */
    private var model = GroupPrefsModel(childOrderIds)

    /**
     * Injection must happen here, before any lateinit field is read. The analytics event records
     * this screen as a view of the ordered tour with this orderId.
     */
    init {
        App.component.inject(this)
        Firebase.analytics.logEvent(
            "view_item",
            bundleOf(
                "content" to "Group Preferences",
                "content_type" to "Ordered Tour",
                "item_id" to orderId.toString()
            )
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        getChildrenList()
    }

    fun onFinishBtnClick() {
        confirmPreferences()
    }

    /**
     * This orderId is the child's order id and shadows the presenter's orderId field.
     */
    fun onChildSelected(orderId: Long) {
        val newChild = model.getChildWithOrderId(orderId)

        addChildToPrefs(newChild)
    }

    fun onChildRemoved(orderId: Long) {
        val removedChild = model.getChildWithOrderId(orderId)

        removeChildFromPrefs(removedChild)
    }

    private fun addChildToPrefs(child: TourChild) {
        // The view is redrawn only when addChild returns true; a false result leaves the screen as
        // it was.
        if (model.addChild(child)) {
            initAutocomplete()
            drawSelectedChildren()
        }
    }

    private fun removeChildFromPrefs(child: TourChild) {
        if (model.removeChild(child)) {
            initAutocomplete()
            drawSelectedChildren()
        }
    }

    private fun drawSelectedChildren() {
        // The selected names are paired with model.childOrderIds, the same ids that
        // confirmPreferences later submits.
        viewState.showChildrenList(model.selectedChildNames, model.childOrderIds)
    }

    private fun initAutocomplete() {
        viewState.initAutoComplete(model.notSelectedChildNames, model.notSelectedChildOrderIds)
    }

    private fun onPrefsSuccessfullySent() {
        showSuccessToast(R.string.you_ticket_was_sent)

        // The event carries the tour's orderId, the group-preferences activity type converted to
        // Long, and the chosen child ids as groupIds.
        val changeGroupEvent = ActivityFinishedEvent(
            orderId,
            Activity.TYPE_GROUP_PREFERENCES.toLong(),
            Activity.Specific().apply {
                groupIds = model.childOrderIds
            }
        )
        // Posted as sticky, so a subscriber that registers after router.exit still receives it.
        EventBus.getDefault().postSticky(changeGroupEvent)
        router.exit()
    }

    private fun confirmPreferences() {
        viewState.showLoadingDialog()

        val disposable = tourRepository.changeGroup(orderId, model.childOrderIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    viewState.closeLoadingDialog()

                    if (response.isSuccessful()) {
                        onPrefsSuccessfullySent()
                    } else {
                        // RxJava's lambda subscriber catches this throw and routes it to the error
                        // handler below, so an unsuccessful response ends in the error toast and
                        // exit.
                        throw InternetException(response.getErrorStr(App.component.context()))
                    }
                },
                { error ->
                    error.printStackTrace()
                    // The dialog is closed again here because the failure may come from the
                    // request itself, before the success handler ran.
                    viewState.closeLoadingDialog()

                    val text = errorProvider.convertExceptionToText(error)
                    if (text.isNotEmpty())
                        showErrorToast(text, Toast.LENGTH_LONG)
                    router.exit()
                }
            )
        unsubscribeOnDestroy(disposable)
    }

    private fun getChildrenList() {
        viewState.showLoadingDialog()

        val disposable = tourRepository.getAllChildrenOnTour(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    viewState.closeLoadingDialog()

                    // An empty list counts as a failure: the throw below sends the no-clubs
                    // message through the error handler, which shows it and exits.
                    if (response.isNotEmpty()) {
                        model.tourChildren = response
                        initAutocomplete()
                        drawSelectedChildren()
                    } else {
                        throw InternetException(getString(R.string.no_clubs_available))
                    }
                },
                { error ->
                    error.printStackTrace()
                    viewState.closeLoadingDialog()

                    val text = errorProvider.convertExceptionToText(error)
                    // The toast is skipped when the converter yields no text, but the screen is
                    // still exited.
                    if (text.isNotEmpty())
                        showErrorToast(text, Toast.LENGTH_LONG)
                    router.exit()
                }
            )
        unsubscribeOnDestroy(disposable)
    }
}
