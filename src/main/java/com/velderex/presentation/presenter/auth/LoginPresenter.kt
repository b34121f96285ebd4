/*
 * Drives the login screen. It tracks the typed login and the chosen account tab, and it enables
 * the send button only for text that passes the phone or e-mail check. On a click it asks the
 * server for a code. The auth component injects the dependencies while the presenter is
 * constructed, so they are set before any view attaches.
 */
package com.velderex.presentation.presenter.auth

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.auth.AuthInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.network.data.response.RestorePasswordResponse
import com.velderex.model.network.user.UserRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.auth.LoginView
import com.velderex.util.PhoneUtil
import com.velderex.util.helpers.isEmail
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.isPhone
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Requests a login code for a phone or e-mail; navigation is left to the auth interactor's
 * listeners.
 */
@InjectViewState
class LoginPresenter : BasePresenter<LoginView>() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var authInteractor: AuthInteractor

    private var login = ""

    // The position of the chosen account type tab.
    private var accountType = 0

    init {
        InjectionManager.authComponent.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Sets the button from the stored login before the user has typed anything.
        viewState.setSendButtonEnabled(validateLogin(login))
    }

    fun onLoginChanged(login: String) {
        this.login = login

        viewState.setSendButtonEnabled(validateLogin(login))
    }

    fun onAccountTypeChanged(accountType: Int) {
        this.accountType = accountType
    }

    fun onGetPasswordBtnClick() {
        sendPassword()
    }

    fun onFirstTimeHereBtnClick() {
        authInteractor.onLoginSkipped()
    }

    private fun validateLogin(login: String): Boolean {
        return login.isPhone() || login.isEmail()
    }

    private fun sendPassword() {
        viewState.showLoadingDialog()

        // A phone is sent in its send format, and the code screen goes on with that same value.
        val sentLogin = if (login.isPhone()) PhoneUtil.formatPhoneForSend(login) else login
        // Copied so that a tab change while the request runs does not change what the success
        // callback passes on.
        val sentAccountType = accountType

        val disposable = userRepository.restorePassword(sentLogin, sentAccountType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: RestorePasswordResponse ->
                    viewState.closeLoadingDialog()

                    // An unsuccessful reply becomes an InternetException carrying the server's
                    // error text, so onPasswordSent is reached only when the server reports
                    // success.
                    if (!response.isSuccessful()) {
                        val errorStr = response.getErrorStr(App.component.context())
                        throw InternetException(errorStr)
                    }

                    authInteractor.onPasswordSent(sentLogin, sentAccountType)
                }, { error ->
                    viewState.closeLoadingDialog()

                    // The error provider turns the exception into a message, and an empty message
                    // shows no toast.
                    val errText = errorProvider.convertExceptionToText(error)

                    if (errText.isNotEmpty()) showErrorToast(errText, Toast.LENGTH_LONG)
                })

        // The request is disposed together with the presenter.
        unsubscribeOnDestroy(disposable)
    }

}
