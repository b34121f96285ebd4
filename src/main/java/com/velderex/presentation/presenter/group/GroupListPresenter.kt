/*
 * Loads every child on a tour in one place and buckets them by a Group key built from group id and
 * leader names. It gives the view a map ordered by group number, with each child list sorted by
 * last name. Like the single-group presenter, it loads on first attach and again on each
 * UpdateChildDocumentsEvent delivered on the main thread. It registers on the bus at construction
 * and unregisters in onDestroy. Child taps open a detail screen in a new activity.
 */
package com.velderex.presentation.presenter.group

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.profile.Group
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.event.UpdateChildDocumentsEvent
import com.velderex.model.network.tour.TourRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.group.GroupListView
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
class GroupListPresenter(
    val productId: String,
    val placeId: Int
) : BasePresenter<GroupListView>() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var tourRepository: TourRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var userPreferences: UserPreferences

    init {
        // Injection runs first so that the lateinit fields are set before any event can trigger a
        // load.
        App.component.inject(this)
        EventBus.getDefault().register(this)
    }

    override fun onFirstViewAttachDelayed() {
        loadGroupList()
    }

    fun onChildClick(child: RealTourChild) {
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
        // Unlike the single-group screen, no group id is passed here.
        tourRepository.getRealChildrenOnTour(productId, placeId.toLong())
            .subscribeOn(Schedulers.io())
            .map { children ->
                // group children by group number and leader names
                val map = mutableMapOf<Group, MutableList<RealTourChild>>()
                children.forEach {
                    // The key pairs groupId with the leader names in their given order, so which
                    // children share a bucket depends on how Group defines equality.
                    val group = Group(it.groupId, it.leaders.map { it.name })
                    // The first child of a key creates its list, and later ones append to it. For
                    // children a, b, c with ids 2, 1, 2 and equal leaders, this gives {2: [a, c],
                    // 1: [b]}.
                    if (map.containsKey(group).not()) {
                        val list = mutableListOf<RealTourChild>()
                        list.add(it)
                        map[group] = list
                    } else {
                        map[group]?.add(it)
                    }
                }

                // The following steps order this map by group number and sort each list in place
                // by lastname, still on the IO thread.
                map
            }
            .map { it.toSortedMap(compareBy { it.number }) }
            .doOnNext { it.forEach { (_, l) ->
                l.sortBy { it.lastname } }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groupList ->
                viewState.closeLoadingDialog()
                // groupList is the sorted map of Group to children, not a flat list.
                viewState.showGroups(groupList)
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
        // Matches the register call in init so that the bus stops delivering events to a destroyed
        // presenter.
        EventBus.getDefault().unregister(this)
    }
}
