/*
 * Drives the main menu by mapping tab ids from the drawer, the interactor and push notifications
 * onto router screens, and it marks the chosen tab on the view. Construction injects the fields
 * from the menu component, registers this presenter as the interactor's listener and connects the
 * message manager, and onDestroy undoes these three steps. Sign-in state read from UserPreferences
 * decides which tabs open, whether the token upload runs and what name is shown. Network calls run
 * on the io scheduler, report back on the main thread, and are tied to the presenter's lifetime
 * through unsubscribeOnDestroy.
 */
package com.velderex.presentation.presenter.menu

import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.constant.PushAction
import com.velderex.model.data.news.News
import com.velderex.model.data.tour.OrderedTour
import com.velderex.model.interactor.menu.MenuInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.manager.MessageManager
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.menu.MenuView
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.util.helpers.getString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class MenuPresenter : BasePresenter<MenuView>(), MenuInteractor.OnMenuEventListener {

    @Inject
    lateinit var menuInteractor: MenuInteractor

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var messageManager: MessageManager

    /**
     * Injection must come first, because the subscribe and connect calls below read lateinit
     * fields that stay unset until inject runs.
     */
    init {
        InjectionManager.getMenuComponent().inject(this)
        menuInteractor.subscribe(this)
        messageManager.connect(true)
    }

    /**
     * Joins first and last name with a space and trims the result, so a blank last name gives
     * "Ann" rather than "Ann ". When signed out it returns the login/register string instead. The
     * user is read with a blocking call on the caller's thread.
     */
    fun getCurrentUserName(): String {
        return if (userPreferences.isAuthorized()) {
            val user = userPreferences.getUserLocalBlocking()
            "${user.firstname} ${user.lastname}".trim()
        } else {
            getString(R.string.login_register)
        }
    }

    /**
     * Runs once for the first view. It uploads the token if the user is signed in, sets the tours
     * list as the default root, and only then asks the view to check for a push.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (userPreferences.isAuthorized()) {
            sendFirebaseTokenIfNeeded()
        }
        selectTab(MenuActivity.TOURS_TAB)
        viewState.checkIfPush()
    }

    /**
     * The upload runs only while signed in and only if the stored flag says the token was not
     * sent. The response status is just logged and errors are printed, so a failure never reaches
     * the view.
     */
    private fun sendFirebaseTokenIfNeeded() {
        if (userPreferences.isAuthorized()) {
            if (!userPreferences.isFirebaseTokenSent()) {
                val disposable = userRepository
                        .updateFirebaseToken(userPreferences.getFirebaseToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response ->
                                    Log.d("firebase_token_send", response.status.toString())
                                },
                                { e ->
                                    e.printStackTrace()
                                })
                unsubscribeOnDestroy(disposable)
            }
        }
    }

    override fun selectMenuTab(tabId: Long) {
        selectTab(tabId)
    }

    /**
     * Routes a push by action name, parsing extraId with toLong for the detail actions. Any
     * exception, such as a NumberFormatException from a non-numeric id, is caught and printed, so
     * a bad push leaves the current screen in place. An action that matches no branch does
     * nothing.
     */
    fun handlePushAction(action: String, extraId: String) {
        try {
            when (action) {
                PushAction.TOUR_DETAILED -> {
                    // Setting the tab root first means navigateTo stacks the detail screen on top
                    // of the tour list.
                    selectMenuTab(MenuActivity.TOURS_TAB)
                    router.navigateTo(Screens.TourDetailedActivityScreen(OrderedTour.createTourToLoad(extraId.toLong())))
                }
                PushAction.TOUR_LIST -> {
                    selectMenuTab(MenuActivity.TOURS_TAB)
                }
                PushAction.NEWS_DETAILED -> {
                    selectMenuTab(MenuActivity.NEWS_TAB)
                    router.navigateTo(Screens.NewsDetailedActivityScreen(News.createNewsToLoad(extraId.toLong())))
                }
                PushAction.NEWS_LIST -> {
                    // Marks the tab directly instead of calling selectTab, so the news list root
                    // receives extraId rather than null.
                    viewState.markTabAsSelected(MenuActivity.NEWS_TAB)
                    router.newRootScreen(Screens.NewsListFragmentScreen(extraId))
                }
                PushAction.NEW_MESSAGE -> if (!userPreferences.isAuthorized()) selectTab(MenuActivity.CHAT_TAB) else {
                    // Bypasses selectTab so extraId reaches the screen; signed out, selectTab
                    // sends the user to the auth screen as the messages tab does.
                    viewState.markTabAsSelected(MenuActivity.CHAT_TAB)
                    router.newRootScreen(Screens.DialogListFragmentScreen(extraId))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns selectTab's result, which is false on every branch that does not throw.
     */
    fun onDrawerItemSelected(id: Long): Boolean {
        return selectTab(id)
    }

    /**
     * Opens authorization only when signed out; when signed in, a header click does nothing.
     */
    fun onDrawerHeaderClicked() {
        if (!userPreferences.isAuthorized()) {
            router.newRootScreen(Screens.AuthActivityScreen())
        }
    }

    /**
     * Throws IllegalArgumentException for any id not listed in the when below.
     */
    private fun selectTab(tabId: Long): Boolean {
        // account, product list and messages require authorization
        if (!userPreferences.isAuthorized() && (tabId == MenuActivity.ACCOUNT_TAB ||
                        tabId == MenuActivity.SHOP_TAB ||
                        tabId == MenuActivity.CHAT_TAB)) {
            router.newRootScreen(Screens.AuthActivityScreen())
            return false
        }
        // The tab is marked before any navigation, so the highlight is set even for branches that
        // open nothing, such as notifications.
        viewState.markTabAsSelected(tabId)
        return when (tabId) {
            MenuActivity.TOURS_TAB -> {
                router.newRootScreen(Screens.TourListFragmentScreen())
                false
            }
            MenuActivity.NEWS_TAB -> {
                router.newRootScreen(Screens.NewsListFragmentScreen(null))
                false
            }
            MenuActivity.CHAT_TAB -> {
                router.newRootScreen(Screens.DialogListFragmentScreen("111"))
                false
            }
            MenuActivity.NOTIFICATIONS_TAB -> {
                false
            }
            MenuActivity.SHOP_TAB -> {
                router.newRootScreen(Screens.ProductListFragmentScreen())
                false
            }
            MenuActivity.CONTACT_LEAD_TAB -> {
                val screen = Screens.ContactTourLeaderFragmentScreen()
                // Contact-leader is the only tab opened with navigateTo in a new activity, so it
                // stacks above the current root instead of replacing it.
                screen.isInNewActivity = true
                router.navigateTo(screen)
                false
            }
            MenuActivity.CONTACTS_TAB -> {
                router.newRootScreen(Screens.ContactsFragmentScreen())
                false
            }
            MenuActivity.ACCOUNT_TAB -> {
                router.newRootScreen(Screens.AccountFragmentScreen())
                false
            }
            MenuActivity.REPORT_ABOUT_PROBLEM -> {
                // Passes the stored telephone when signed in and null otherwise, so the view must
                // handle a missing number.
                viewState.informAboutProblem(
                        if (userPreferences.isAuthorized()) {
                            userPreferences.getUserLocalBlocking().telephone
                        } else {
                            null
                        })
                false
            }
            MenuActivity.LOGOUT_TAB -> {
                logout()
                false
            }
            else -> throw IllegalArgumentException()
        }
    }


    /**
     * Shows the loading dialog, then closes it and runs onLogout on success and on error alike, so
     * a failed server logout still signs the user out locally.
     */
    private fun logout() {
        viewState.showLoadingDialog()
        val disposable = userRepository
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            viewState.closeLoadingDialog()
                            onLogout()
                        },
                        { e ->
                            e.printStackTrace()
                            viewState.closeLoadingDialog()
                            onLogout()
                        })
        unsubscribeOnDestroy(disposable)
    }

    /**
     * Clears the stored user data, then replaces the whole stack with the auth screen.
     */
    private fun onLogout() {
        userPreferences.clearUserData()
        router.newRootScreen(Screens.AuthActivityScreen())
    }

    /**
     * Undoes the init steps, and the menu component is cleared only after the interactor and
     * message manager have been released.
     */
    override fun onDestroy() {
        super.onDestroy()
        menuInteractor.unSubscribe(this)
        messageManager.disconnect()
        InjectionManager.clearMenuComponent()
    }
}
