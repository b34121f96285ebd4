/*
 * Steers the sign-in flow: on first attach it either opens the menu for a user already authorized
 * or makes the login screen the root, and as the auth interactor's listener it reacts to
 * password-sent, login-success and skipped-login events. It subscribes in its constructor and
 * unsubscribes on destroy, and releases the shared auth component only once no listener remains.
 */
package com.velderex.presentation.presenter.auth

import androidx.core.os.bundleOf
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.Screens
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.interactor.auth.AuthInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.auth.AuthView
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class AuthPresenter : BasePresenter<AuthView>, AuthInteractor.OnAuthEventListener {

    @Inject
    lateinit var authInteractor: AuthInteractor

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    constructor() {
        // Injection must come first, because authInteractor is a lateinit field filled here, and
        // reading it before this line would throw.
        InjectionManager.authComponent.inject(this)

        authInteractor.subscribe(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        if (userPreferences.isAuthorized()) {
            viewState.startMenuActivity()
        } else {
            // newRootScreen replaces the whole back stack, so the login screen has nothing behind
            // it.
            router.newRootScreen(Screens.LoginFragmentScreen())
        }
    }

    override fun onPasswordSent(login: String, accountType: Int) {
        router.navigateTo(Screens.InputCodeFragmentScreen(login, accountType))
    }

    override fun onLoginSuccess(profile: UserProfile) {
        // The profile is stored before the menu opens, and the analytics event carries the
        // profile's userTypeEng under the "User Type" key.
        userPreferences.updateCurrentUser(profile)
        viewState.startMenuActivity()

        val bundle = bundleOf("User Type" to profile.userTypeEng)

        Firebase.analytics.logEvent("login", bundle)
    }

    override fun onLoginSkipped() {
        // A skipped login clears stored user data, so the menu opens with no current user.
        userPreferences.clearUserData()
        viewState.startMenuActivity()

        Firebase.analytics.logEvent("Login_Skiped", null)
    }

    override fun onDestroy() {
        super.onDestroy()

        authInteractor.unSubscribe(this)

        // InputCodePresenter also injects from this component, so it is cleared only after the
        // last listener has unsubscribed.
        if (!authInteractor.hasListeners()) {
            InjectionManager.clearAuthComponent()
        }
    }

}
