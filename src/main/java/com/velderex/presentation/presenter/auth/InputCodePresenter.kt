/*
 * Drives the code-confirmation screen: it runs a 60-second countdown before a resend is offered,
 * resends the password for the stored login, and signs in with the code the user typed. A
 * successful login saves the auth token and then fetches the profile, which goes to the auth
 * interactor. Every request shows the loading dialog first and closes it on both the success and
 * the error path. Each subscription is handed to unsubscribeOnDestroy, so it is tied to the
 * presenter's lifetime.
 */
package com.velderex.presentation.presenter.auth

import android.text.TextUtils
import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.auth.AuthInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.network.data.response.LoginResponse
import com.velderex.model.network.data.response.RestorePasswordResponse
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.auth.ConfirmPhoneView
import com.velderex.util.PhoneUtil
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.isPhone
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class InputCodePresenter(
        private var login: String,
        private val accountType: Int
) : BasePresenter<ConfirmPhoneView>() {

    companion object {
        const val SMS_DELAY_SECONDS = 60
    }

    @Inject
    lateinit var authInteractor: AuthInteractor

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * The latest text from onCodeChanged, null until the first edit; login() reads it with !!,
     * relying on the login button being enabled only after a valid code.
     */
    private var code: String? = null

    init {
        InjectionManager.authComponent.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        startSmsCount()
    }

    fun onSendCodeBtnClick() {
        sendPassword()
    }

    fun onLoginBtnClick() {
        login()
    }

    fun onBackBtnClick() {
        router.exit()
    }

    fun onCodeChanged(code: String) {
        this.code = code

        viewState.setLoginButtonEnabled(validateCode(code))
    }

    private fun validateCode(code: String?): Boolean {
        // Accepts a digits-only string of at least three characters: "123" passes, while "12" and
        // "12a" fail.
        return TextUtils.isDigitsOnly(code) && code!!.length > 2
    }

    private fun startSmsCount() {
        // The full 60 is shown at once, because the first tick arrives only after one second and
        // already maps to 59.
        viewState.updateSmsTimer(SMS_DELAY_SECONDS)
        viewState.showSmsCounter()

        // one tick per second, mapped to the remaining seconds
        val disposable = Observable.range(1, SMS_DELAY_SECONDS)
                .zipWith(Observable.interval(1, TimeUnit.SECONDS), BiFunction { i: Int, _: Long -> i })
                .map { sec -> SMS_DELAY_SECONDS - sec }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sec -> viewState.updateSmsTimer(sec) }, { it.printStackTrace() }, { viewState.showResendSmsButton() })

        // After the 60th tick the range completes, which shows the resend button; disposing on
        // destroy keeps the ticks from reaching a detached view.
        unsubscribeOnDestroy(disposable)
    }

    private fun sendPassword() {
        viewState.showLoadingDialog()

        // login is reassigned here, so a phone number stays in its formatted form for the later
        // login() call as well.
        if (login.isPhone()) {
            login = PhoneUtil.formatPhoneForSend(login)
        }

        val disposable = userRepository.restorePassword(login, accountType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: RestorePasswordResponse ->
                    viewState.closeLoadingDialog()

                    // In RxJava 2, an exception thrown in the success consumer is passed to the
                    // error consumer below, so a failed response ends in the same toast as a
                    // network error.
                    if (!response.isSuccessful()) {
                        val errorStr = response.getErrorStr(App.component.context())
                        throw InternetException(errorStr)
                    }

                    // A successful resend starts a new countdown from 60 and hides the resend
                    // button again.
                    startSmsCount()
                }, { error ->
                    viewState.closeLoadingDialog()

                    val errText = errorProvider.convertExceptionToText(error)

                    // Errors that errorProvider turns into empty text produce no toast.
                    if (errText.isNotEmpty()) showErrorToast(errText, Toast.LENGTH_LONG)
                })

        unsubscribeOnDestroy(disposable)
    }

    private fun login() {
        viewState.showLoadingDialog()

        val disposable = userRepository.login(login, code!!, accountType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: LoginResponse ->
                    if (!response.isSuccessful()) {
                        val errorStr = response.getErrorStr(App.component.context())
                        throw InternetException(errorStr)
                    }

                    // The loading dialog stays open after a successful login and is closed in
                    // getProfile instead.
                    userPreferences.updateAuthToken(response.authKey)

                    getProfile()
                }, { error ->
                    error.printStackTrace()

                    viewState.closeLoadingDialog()

                    val errText = errorProvider.convertExceptionToText(error)

                    if (errText.isNotEmpty()) showErrorToast(errText, Toast.LENGTH_LONG)
                })

        unsubscribeOnDestroy(disposable)
    }

    private fun getProfile() {
        val disposable = userRepository.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile: UserProfile ->
                    viewState.closeLoadingDialog()

                    if (!profile.isSuccessful()) {
                        val errorStr = profile.getErrorStr(App.component.context())
                        throw InternetException(errorStr)
                    }

                    // AuthPresenter implements the listener callback for this event: it stores the
                    // profile and opens the menu.
                    authInteractor.onLoginSuccess(profile)
                }, { error ->
                    error.printStackTrace()

                    viewState.closeLoadingDialog()

                    // Unlike the error path in login(), this one also clears stored user data,
                    // because the auth token was already saved before the profile request.
                    userPreferences.clearUserData()

                    val errText = errorProvider.convertExceptionToText(error)

                    if (errText.isNotEmpty()) showErrorToast(errText, Toast.LENGTH_LONG)
                })

        unsubscribeOnDestroy(disposable)
    }

}
