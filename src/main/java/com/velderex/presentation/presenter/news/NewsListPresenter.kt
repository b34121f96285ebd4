/*
 * Drives the news feed screen: it picks filters by the user's role, fetches news for the chosen
 * filter and routes the result to the view. The init block injects dependencies, registers with
 * NewsInteractor for update events and builds a FilterModel only for an authorized user.
 * onFirstViewAttach hides every control and then branches by role. Leaders and doctors load tour
 * filters from the network, which style the tour spinner and then go through onTourChanged;
 * parents and children get a child spinner. Every news request passes through updateNews, and its
 * result goes to a handler chosen by role. Rx work runs on the io scheduler, its results are
 * handled on the main thread, and each subscription is registered with unsubscribeOnDestroy.
 */
package com.velderex.presentation.presenter.news

import android.widget.Toast
import androidx.core.os.bundleOf
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.news.News
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.menu.MenuInteractor
import com.velderex.model.interactor.news.NewsInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.models.NewsListModel
import com.velderex.model.models.filter.FilterModel
import com.velderex.model.network.news.NewsRepository
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.news.NewsListView
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import com.velderex.util.service.UtilService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class NewsListPresenter(filterPreset: String?)
    : BasePresenter<NewsListView>(),
        NewsInteractor.OnNewsEventListener {

    @Inject
    lateinit var errorProvider: ErrorProvider
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var menuInteractor: MenuInteractor
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var userPreferences: UserPreferences
    @Inject
    lateinit var newsRepository: NewsRepository
    @Inject
    lateinit var newsInteractor: NewsInteractor

    /**
     * Null when the user was not authorized at construction; every filter and news path is wrapped
     * in filterModel?.also, so for that user nothing loads.
     */
    private val  filterModel: FilterModel?
    private val newsModel: NewsListModel

    init {
        // Must run first, because the lateinit newsInteractor and userPreferences fields are read
        // just below and would throw if read before injection.
        InjectionManager.menuComponent.inject(this)

        newsModel = NewsListModel()

        // Lets onNeedUpdateNews fire on interactor events; onDestroy undoes this registration.
        newsInteractor.subscribe(this)

        // Authorization is checked only here, so a user who signs in later still has a null filter
        // model in this presenter instance.
        filterModel = if (userPreferences.isAuthorized()) {
            FilterModel(userPreferences.getUserLocalBlocking(), filterPreset)
        } else null

        Firebase.analytics.logEvent(
            "view_item",
            bundleOf("content" to "News List", "content_type" to "News")
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Every control starts hidden; the filter setup below shows only the ones that apply to
        // the user's role.
        viewState.setAddPostBtnVisible(false)
        viewState.setGroupSpinnerVisibility(false)
        viewState.setToursSpinnerVisible(false)
        viewState.setChildSpinnerVisible(false)

        initFilters()
    }

    fun onAddPostBtnClick() {
        router.navigateTo(
            Screens.AddPostFragmentScreen(null).apply {
                setInNewActivity(true)
            }
        )
    }

    fun onSignUpBtnClick() {
        router.newRootScreen(Screens.AuthActivityScreen())
    }

    fun onNewsClick(news: News) {
        router.navigateTo(
            Screens.NewsDetailedActivityScreen(news)
        )
    }

    fun onNewsEdit(news: News) {
        router.navigateTo(
            Screens.EditPostFragmentScreen(news).apply {
                setInNewActivity(true)
            }
        )
    }

    fun onOrderBtnClick() {
        menuInteractor.selectTab(MenuActivity.TOURS_TAB)
    }

    fun onRefresh() {
        updateNews(false)
    }

    fun onNewsDelete(newsId: Long) {
        removeNews(newsId)
    }

    fun onChildChanged(childId: Long) {
        filterModel?.parentFilterModel?.onChildChanged(childId)
        // Passes true, so a blocking loading dialog is shown instead of the pull-to-refresh
        // indicator.
        updateNews(true)
    }

    fun onGroupChanged(tourKey: String, groupPos: Int) {
        // Reloads only when the leader filter reports a real group change; the == true check also
        // skips the reload when filterModel is null.
        if (filterModel?.leaderFilterModel?.onGroupChanged(tourKey, groupPos) == true) {
            updateNews(false)
        }
    }

    fun onTourChanged(tourKey: String, isInit: Boolean = false) {
        filterModel?.also {
            // isInit forces this branch even when onTourChanged reports no change, which is the
            // case for the first tour selected by styleFilters.
            if (it.leaderFilterModel.onTourChanged(tourKey) || isInit) {
                val currentTour = it.leaderFilterModel.currentTour // current tour already changed
                currentTour?.also {
                    styleGroupSpinner()

                    val current = Date()
                    // A missing start date falls back to now, so the day count comes out near zero
                    // and news loads.
                    val tourStartDate = currentTour.startDateOfTour ?: Date()

                    val daysCount = UtilService.daysBetween(current, tourStartDate)
                    // If daysBetween returns 20, the view shows a 20-day counter and no news
                    // request is sent; if it returns 10, news is fetched instead.
                    if (daysCount > 14) {
                        viewState.showTourDaysCounter(daysCount)
                    } else {
                        updateNews(false)
                    }
                }
            }
        }
    }

    /**
     * Called by NewsInteractor; it refreshes with the pull-to-refresh indicator rather than a
     * dialog.
     */
    override fun onNeedUpdateNews() {
        updateNews(false)
    }

//----------------------------------------- FILTERS ------------------------------------------//
    private fun initFilters() {
        if (userPreferences.isAuthorized()) {
            val user = userPreferences.getUserLocalBlocking()
            // The leader or doctor check wins over the parent or child check; a user with none of
            // these roles gets no filters and no message.
            if (user.isLeader() || user.isDoctor()) {
                initLeaderFilters()
            } else if (user.isParentOrChild()) {
                initChildFilters()
            }
        } else {
            // An unauthorized user only sees the no-orders screen, because filterModel is null and
            // no request is made.
            viewState.showNoOrdersScreen(true)
        }
    }

    private fun initChildFilters() {
        filterModel?.also {
            val user = userPreferences.getUserLocalBlocking()
            if (user.hasChildren()) {
                val children = user.childrens
                // Falls back to the first child when the filter model has no current child.
                val currentPos = it.parentFilterModel.getCurrentChildPos() ?: 0
                viewState.styleChildSpinner(children, currentPos)
                viewState.setChildSpinnerVisible(true)
            } else {
                viewState.setChildSpinnerVisible(false)
                viewState.showNoOrdersScreen(false)
            }
        }
    }

    private fun initLeaderFilters() {
        loadLeaderFilters()
    }

    private fun onChildNewsLoaded() {
        filterModel?.also {
            if (newsModel.hasNews) {
                showNews()
            }  else {
                // The children's threshold is 7 days, while onTourChanged uses 14 for leaders. For
                // example, null shows the no-orders screen, 10 shows a 10-day counter and 5 shows
                // the tour-started message.
                val daysLeft = it.parentFilterModel.getDaysToNearestTour()
                if (daysLeft == null) {
                    viewState.showNoOrdersScreen(false)
                } else if (daysLeft > 7) {
                    viewState.showTourDaysCounter(daysLeft)
                } else {
                    onNewsEmpty()
                }
            }
        }
    }

    private fun onLeaderNewsLoaded() {
        // Unlike the child path, leaders get the list passed to the view even when it is empty.
        showNews()
    }

    private fun showNews() {
        val user = userPreferences.getUserLocalBlocking()
        // The user status is passed along so the view can decide per user what each item shows.
        viewState.showNews(newsModel.newsList, user.userStatus)
    }

    private fun onNewsEmpty() {
        viewState.showInfoMessage(getString(R.string.tour_started_wait_for_news))
    }

    private fun onLeaderToursEmpty() {
        viewState.setToursSpinnerVisible(false)
        viewState.setGroupSpinnerVisibility(false)
        // Both spinners are hidden and an info message replaces the list when the leader has no
        // tours.
        viewState.showInfoMessage(getString(R.string.no_tours_leader))
    }

//--------------------------------------- SPINNERS -------------------------------------------//
    private fun styleFilters() {
        filterModel?.also {
            if (it.leaderFilterModel.hasAvailableTours) {
                styleTourSpinner()
                // if styled => current key not null
                val currentTourKey = it.leaderFilterModel.currentTourKey ?: throw UnknownError()
                // Passes isInit as true so the first tour's group spinner and news or counter are
                // set up even though the key did not change.
                onTourChanged(currentTourKey, true)
                // The add-post button is shown only to leaders or doctors who have at least one
                // tour.
                viewState.setAddPostBtnVisible(true)
            } else {
                onLeaderToursEmpty()
            }
        }
    }

    private fun styleTourSpinner() {
        filterModel?.also {
            viewState.styleToursSpinner(
                it.leaderFilterModel.tourNames,
                it.leaderFilterModel.tourKeys,
                it.leaderFilterModel.currentTourPos
            )
            viewState.setToursSpinnerVisible(true)
        }
    }

    private fun styleGroupSpinner() {
        filterModel?.also {
            val groups = it.leaderFilterModel.groupNames
            val tourKey = it.leaderFilterModel.currentTourKey
            // The group spinner is hidden when the current tour has no groups or no key.
            if (groups.isNotEmpty() && tourKey != null) {
                viewState.styleGroupSpinner(
                    groups, tourKey,
                    it.leaderFilterModel.currentGroupPos
                )
                viewState.setGroupSpinnerVisibility(true)
            } else {
                viewState.setGroupSpinnerVisibility(false)
            }
        }
    }

//---------------------------------------- NETWORK -------------------------------------------//
    private fun loadLeaderFilters() {
        // Both the success and the error branch below close this dialog.
        viewState.showLoadingDialog()

        userRepository.getLeaderFilters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful()) {
                        filterModel?.setFilters(it)
                        styleFilters()
                        viewState.closeLoadingDialog()
                    } else {
                        // In RxJava 2, an exception thrown inside the success lambda is caught and
                        // sent to the error lambda. An unsuccessful response therefore ends in the
                        // same dialog-closing and toast handling as a network failure.
                        throw InternetException(it.getErrorStr(App.component.context()))
                    }
                }, {
                    it.printStackTrace()
                    viewState.closeLoadingDialog()

                    // Errors that convert to null or empty text close the dialog but show no
                    // toast.
                    errorProvider.convertExceptionToText(it)?.also { s ->
                        if (s.isNotEmpty()) {
                            showErrorToast(s, Toast.LENGTH_LONG)
                        }
                    }
                }).also { unsubscribeOnDestroy(it) }
    }

    private fun updateNews(showLoadingDialog: Boolean) {
        filterModel?.also {
            if (showLoadingDialog) {
                // The indicator shown depends on the caller: child changes block with a dialog,
                // while refreshes, tour changes and group changes show the refresh indicator.
                viewState.showLoadingDialog()
            } else {
                viewState.showRefresh()
            }

            // The request uses the filter model's current selection, so any spinner change must
            // update filterModel before this call.
            newsRepository.getNews(it.getFilters())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        newsModel.newsList = list
                        // The user is read again on each response, and the role picks the handler;
                        // a user matching no role has the list stored but never shown.
                        val user = userPreferences.getUserLocalBlocking()

                        if (user.isParentOrChild()) {
                            onChildNewsLoaded()
                        }
                        if (user.isLeader() || user.isDoctor()) {
                            onLeaderNewsLoaded()
                        }
                        // Runs after the role handlers, whichever indicator was shown.
                        viewState.closeLoadingDialog()
                    }, {
                        viewState.closeLoadingDialog()
                        errorProvider.convertExceptionToText(it)?.also { s ->
                            if (s.isNotEmpty()) {
                                showErrorToast(s, Toast.LENGTH_LONG)
                            }
                        }
                    }).also { unsubscribeOnDestroy(it) }
        }
    }

    private fun removeNews(newsId: Long) {
        // The item is removed from the view only after the server reports success.
        viewState.showLoadingDialog()

        newsRepository.removeNews(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful()) {
                        viewState.closeLoadingDialog()
                        viewState.removeNewsWithId(newsId)
                    } else {
                        // Like the filter load, a failed response is thrown and ends in the error
                        // lambda.
                        throw InternetException(it.getErrorStr(App.component.context()))
                    }
                }, {
                    it.printStackTrace()
                    viewState.closeLoadingDialog()

                    errorProvider.convertExceptionToText(it)?.also { s ->
                        if (s.isNotEmpty()) {
                            showErrorToast(s, Toast.LENGTH_LONG)
                        }
                    }
                }).also { unsubscribeOnDestroy(it) }
    }

    override fun onDestroy() {
        // Unregisters from the interactor before base cleanup, so no update event reaches this
        // destroyed presenter.
        newsInteractor.unSubscribe(this)
        super.onDestroy()
    }
}
