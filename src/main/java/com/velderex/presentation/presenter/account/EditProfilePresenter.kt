/*
 * Edits the current user's own profile. It binds the locally stored user on first attach and
 * builds a request map from the submitted form. The map is sent through the repository on an IO
 * thread, and the result is observed on the main thread. On success the returned user is stored
 * and a confirmation screen replaces the navigation root. On failure the loading dialog is closed
 * and any non-empty error text is shown in a toast.
 */
package com.velderex.presentation.presenter.account

import android.text.TextUtils
import android.widget.Toast

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.EditProfileData
import com.velderex.model.exception.InternetException
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.account.EditProfileView
import com.velderex.util.PhoneUtil
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

import ru.terrakok.cicerone.Router

@InjectViewState
class EditProfilePresenter : BasePresenter<EditProfileView>() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    init {
        // Injection must finish before onFirstViewAttach, which reads userPreferences.
        App.component.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.bindData(userPreferences.getUserLocalBlocking())
    }


    fun onSendBtnClick(editProfileData: EditProfileData) {
        // The form data is passed on unchanged, with no local validation before sending.
        updateProfile(editProfileData)
    }

    private fun onSuccessfullyUpdated() {
        // newRootScreen clears the navigation chain, so Back does not reopen the edit form.
        router.newRootScreen(
            Screens.DataUpdatedFragmentScreen(
                this.getString(R.string.account_data),
                this.getString(R.string.data_successfully_updated)
            )
        )
    }


    private fun updateProfile(data: EditProfileData) {

        val dataMap: MutableMap<String, String> = HashMap()
        dataMap["firstname"] = data.firstName
        dataMap["lastname"] = data.lastName
        // The middle name is included only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(data.patronymic)) {
            dataMap["middlename"] = data.patronymic
        }
        dataMap["telephone"] = PhoneUtil.formatPhoneForSend(data.phone)
        dataMap["email"] = data.email
        // The newsletter flag is always sent as "1", whatever the form contains.
        dataMap["newsletter"] = "1"

        viewState.showLoadingDialog()

        val disposable =
            userRepository.editProfile(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user ->
                        viewState.closeLoadingDialog()
                        // On success the returned user replaces the stored one, so later reads of
                        // the local user see the edited values.
                        if (user.isSuccessful) {
                            userPreferences.updateCurrentUser(user)
                            onSuccessfullyUpdated()
                        } else {
                            // A response that reports failure becomes an InternetException that
                            // carries the server's error text.
                            throw InternetException(user.getErrorStr(App.component.context()))
                        }
                    },
                    { error ->
                        viewState.closeLoadingDialog()
                        val errorText = errorProvider.convertExceptionToText(error)
                        // The error text comes from errorProvider, and an empty result shows no
                        // toast.
                        if (errorText.isNotEmpty()) {
                            showErrorToast(errorText, Toast.LENGTH_LONG)
                        }
                    }
                )

        unsubscribeOnDestroy(disposable)
    }

}
