/*
 * Runs the splash screen's start-up. On first view attach it syncs with the server, then, based on
 * the sync response, shows the update dialog or opens the menu or the auth screen. Menu routes
 * refresh the stored profile first. Every route waits until at least SPLASH_UPTIME_MS has passed
 * since the presenter was built. Network calls run on the io scheduler, their results are handled
 * on the main thread, and each subscription is registered for disposal on destroy.
 */
package com.velderex.presentation.presenter.splash

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.model.network.data.response.SyncResponse
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.splash.SplashView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class SplashPresenter : BasePresenter<SplashView>() {

    enum class ActivityType { Auth, Menu }

    companion object {
        private const val SPLASH_UPTIME_MS = 2200L
    }

    @Inject
    lateinit var userPreferences: UserPreferences
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Captured when the presenter is constructed, and openActivityAfterLogo measures elapsed time
     * from here.
     */
    private val launchTime = Date().time

    init {
        App.component.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        sync()
    }

    fun sync() {
        // A sync error only shows the no-connection dialog and opens no screen.
        val disposable = userRepository
            .sync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> proceedSyncResponse(response) },
                { viewState.showNoConnectionDialog() }
            )

        unsubscribeOnDestroy(disposable)
    }

    private fun proceedSyncResponse(response: SyncResponse) {
        // A forced update stops here, so no stored data is changed and no screen is opened.
        if (response.forceUpdate) {
            viewState.showNeedUpdateDialog()
            return
        }

        when (response.status) {
            1 -> {
                updateProfile {
                    openActivityAfterLogo(ActivityType.Menu, response.action)
                }
            }
            2 -> {
                // Status 2 stores newAuthKey before the profile is fetched, and otherwise takes
                // the same path as status 1.
                userPreferences.updateAuthToken(response.newAuthKey)
                updateProfile {
                    openActivityAfterLogo(ActivityType.Menu, response.action)
                }
            }
            3 -> {
                userPreferences.clearUserData()
                openActivityAfterLogo(ActivityType.Auth)
            }
            else -> {
                userPreferences.clearUserData()
                openActivityAfterLogo(ActivityType.Auth)
            }
        }
    }

    private fun openActivityAfterLogo(activityType: ActivityType, action: String? = null) {
        val time = Date().time
        // For example, if sync finishes 500 ms after launch, the timer runs for 2200 - 500 = 1700
        // ms. If 3000 ms have elapsed, the result is -800 and the screen opens at once.
        val remainingTime = SPLASH_UPTIME_MS - (time - launchTime)
        if (remainingTime < 0) {
            openActivity(activityType, action)
            return
        }

        val disposable = Completable.timer(remainingTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { openActivity(activityType, action) }

        unsubscribeOnDestroy(disposable)
    }

    private fun openActivity(activityType: ActivityType, action: String? = null) {
        when (activityType) {
            ActivityType.Auth -> viewState.showAuthActivity(action)
            ActivityType.Menu -> viewState.showMenuActivity(action)
        }
    }

    /**
     * resAction runs on both success and failure, so navigation never depends on the profile
     * request. Only a successful request updates the stored user.
     */
    private fun updateProfile(resAction: () -> Unit) {
        val disposable = userRepository
                .getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile -> userPreferences.updateCurrentUser(profile)
                                        resAction.invoke()},
                        { resAction.invoke() }
                )

        unsubscribeOnDestroy(disposable)
    }
}
