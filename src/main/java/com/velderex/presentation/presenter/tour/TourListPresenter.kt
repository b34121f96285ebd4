/*
 * Loads tours and pushes them to TourListView in a layout chosen by the user's role. On first
 * attach and on refresh, loadTours fetches either history with the catalog (authorized users) or
 * the catalog alone (guests). It stores the lists in a TourListModel and then calls showTours,
 * which filters them through the model for the current user. The model also holds the selected
 * child id, which onChildChanged updates. Sticky ActivityFinishedEvent posts received through
 * EventBus update it too. Registration in init is paired with unregistration in onDestroy.
 */
package com.velderex.presentation.presenter.tour

import androidx.core.os.bundleOf
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.data.tour.CatalogTour
import com.velderex.model.event.ActivityFinishedEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.models.TourListModel
import com.velderex.model.network.tour.TourRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.tour.TourListView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.terrakok.cicerone.Router
import javax.inject.Inject

@InjectViewState
class TourListPresenter : BasePresenter<TourListView>() {

    @Inject
    lateinit var errorProvider: ErrorProvider
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var tourRepository: TourRepository
    @Inject
    lateinit var userPreferences: UserPreferences

    var model = TourListModel()

    init {
        App.component.inject(this)
        // model is initialized above this block, so it already exists if a sticky
        // ActivityFinishedEvent is delivered during this registration call.
        EventBus.getDefault().register(this)

        Firebase.analytics.logEvent("view_item",
            bundleOf("content" to "Tours List",
                "content_type" to "Tours"))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadTours(true)
    }

    fun onChildChanged(childProfile: ChildProfile) {

        val childId = childProfile.childId

        // Redraws only when no child is selected yet (null) or a different child is picked;
        // choosing the same child again does nothing.
        if (model.selectedChildId == null || (childId != model.selectedChildId)) {
            model.selectedChildId = childProfile.childId
            showTours()
        }
    }

    fun onTourClick(catalogTour: CatalogTour) {
        router.navigateTo(Screens.TourDetailedActivityScreen(catalogTour))
    }

    fun onRefresh() {
        loadTours(false)
    }

    private fun loadTours(blockUI: Boolean) {

        // Refresh passes false, so no dialog opens, but both callbacks still call
        // closeLoadingDialog.
        if (blockUI) viewState.showLoadingDialog()

        // Authorized users get their order history together with the catalog; guests get the catalog only.

        if (userPreferences.isAuthorized()) {
            val disposable = tourRepository.getHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    viewState.closeLoadingDialog()

                    // Throwing inside the success consumer sends the exception to the error
                    // consumer below, so the model keeps its old lists and the message is toasted
                    // instead.
                    if (!response.isSuccessful) {
                        val errorStr = response.getErrorStr(App.component.context())
                        throw InternetException(errorStr)
                    }

                    model.catalogTours = response.catalogTours
                    model.orderedTours = response.orderedTours

                    showTours()

                }, { e ->
                    viewState.closeLoadingDialog()

                    val errorStr = errorProvider.convertExceptionToText(e)

                    if (errorStr.isNotEmpty())
                        showErrorToast(this, errorStr)
                })
            unsubscribeOnDestroy(disposable)

        } else {

            val disposable = tourRepository.getCatalogTours()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    viewState.closeLoadingDialog()

                    if (!response.isSuccessful) {
                        val errorStr = response.getErrorStr(App.component.context())
                        throw InternetException(errorStr)
                    }

                    model.catalogTours = response.catalogTours
                    // Guests have no orders, so any ordered tours left from an earlier authorized
                    // load are cleared.
                    model.orderedTours = emptyList()

                    showTours()

                }, { e ->
                    viewState.closeLoadingDialog()

                    val errorStr = errorProvider.convertExceptionToText(e)

                    if (errorStr.isNotEmpty())
                        showErrorToast(this, errorStr)
                })
            unsubscribeOnDestroy(disposable)
        }
    }

    private fun showTours() {

        if (userPreferences.isAuthorized()) {

            // The user is read once, synchronously, so the same object drives both the tour
            // filtering and the role checks below.
            val userLocal = userPreferences.getUserLocalBlocking()
            val tours = model.getTours(userLocal)

            // The two role checks are independent: a user matching both gets both calls, and a
            // user matching neither gets no list drawn.
            if (userLocal.isParentOrChild()) {
                val childrens = userLocal.childrens
                // -1 is passed when no child is selected.
                viewState.showToursParent(tours, childrens, model.selectedChildId ?: -1L)
            }

            if (userLocal.isLeader() || userLocal.isDoctor()) {
                viewState.showToursLeader(tours)
            }

        } else {
            val tours = model.getTours(null)
            viewState.showToursGuest(tours)
        }
    }

    /**
     * Sticky with MAIN mode, so this also runs on the main thread for an event posted before
     * registration; only the model changes here, and the view sees it on the next showTours.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onActivityFinishedEvent(event: ActivityFinishedEvent) {
        model.onActivityFinished(event.orderId, event.activityType, event.specific)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from holding or calling this presenter after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
