/*
 * Loads the children of one group in one place of a tour, sorted by last name, and hands them to
 * the view while a loading dialog is shown. It loads once on first view attach and again on every
 * UpdateChildDocumentsEvent received on the main thread. For that reason the EventBus registration
 * in init must be matched by the unregister in onDestroy. Tapping a child opens its detail screen
 * in a new activity.
 */
package com.velderex.presentation.presenter.group

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.event.UpdateChildDocumentsEvent
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.group.ChildListView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.terrakok.cicerone.Router

@InjectViewState
class ChildListPresenter(
    val productId: String,
    val placeId: Int,
    val groupId: Int
) : BasePresenter<ChildListView>() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var tourRepository: TourRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    init {
        // Injection must run before anything reads the lateinit fields above.
        App.component.inject(this)
        EventBus.getDefault().register(this)
    }

    override fun onFirstViewAttachDelayed() {
        loadGroupList()
    }

    fun onChildClick(child: RealTourChild) {
        // The place id is passed as a Long, as it is to the repository below.
        router.navigateTo(
            Screens.Activity.TourChildDetailedFragmentScreen(
                child,
                productId,
                placeId.toLong()
            ).apply { inNewActivity = true }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildDocsUpdatedEvent(event: UpdateChildDocumentsEvent) {
        loadGroupList()
    }

    private fun loadGroupList() {
        viewState.showLoadingDialog()
        // The fetch and the lastname sort in map run on the IO scheduler, and results come back on
        // the main thread. Both outcomes close the dialog opened just above.
        tourRepository.getRealChildrenOnTour(productId, placeId.toLong(), groupId)
            .map { it.sortedBy { it.lastname } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ children ->
                viewState.closeLoadingDialog()
                viewState.showChildren(children)
            }, { throwable ->
                viewState.closeLoadingDialog()
                // A throwable that converts to empty text is dropped silently. Any other text is
                // shown as a long toast.
                errorProvider.convertExceptionToText(throwable).let {
                    if (it.isNotEmpty()) {
                        showErrorToast(it, Toast.LENGTH_LONG)
                    }
                }
            }).run { unsubscribeOnDestroy(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // EventBus holds a reference to registered subscribers, so skipping this would keep the
        // presenter reachable and still reloading after destroy.
        EventBus.getDefault().unregister(this)
    }
}
