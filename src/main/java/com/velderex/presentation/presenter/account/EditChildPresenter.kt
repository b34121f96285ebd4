/*
 * Lets the user edit one child's profile, starting from an EditChildModel built from the locally
 * stored user and childId. The birthday is shown as dd/MM/yyyy and sent as yyyy-MM-dd. The
 * edit-account and create-account buttons are toggled from the child's cabinet access and later
 * from the model's validity. The model's childEmail and childPhone are set by onActivityResult and
 * read by editChild, which sends the form through the repository on an IO thread. On success it
 * stores the returned user and makes a confirmation screen the new root.
 */
package com.velderex.presentation.presenter.account

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.UpdateChildData
import com.velderex.model.exception.InternetException
import com.velderex.model.models.EditChildModel
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.account.child.EditChildView
import com.velderex.ui.activity.account.EditChildLoginActivity
import com.velderex.util.PhoneUtil
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import javax.inject.Inject

import ru.terrakok.cicerone.Router

@InjectViewState
class EditChildPresenter(
    private val childId: Long
) : BasePresenter<EditChildView>() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    private val appDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val serverDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    var model: EditChildModel

    init {
        // Injection has to run before the model is built, because building the model reads the
        // injected userPreferences.
        App.component.inject(this)
        model = EditChildModel(userPreferences.getUserLocalBlocking(), childId)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val child = model.childProfile
        // The stored birthday comes in server form and is shown in display form, so "2012-03-05"
        // is bound as "05/03/2012".
        child.childBirthday = appDateFormat.format(serverDateFormat.parse(child.childBirthday))
        styleActionButtons(child.hasAccessToCabinet())
        viewState.bindData(child)
    }

    /**
     * Exactly one of the two account buttons is visible at any time.
     */
    private fun styleActionButtons(hasAccount: Boolean) {
        if (hasAccount) {
            viewState.setEdtAccountBtnVisible(true)
            viewState.setCreateAccountBtnVisible(false)
        } else {
            viewState.setCreateAccountBtnVisible(true)
            viewState.setEdtAccountBtnVisible(false)
        }
    }

    /**
     * Only a successful result with data from the child login screen is handled; any other result
     * leaves the model and the buttons unchanged.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // contact data returned by the child account screen
        if (requestCode == EditChildLoginActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {

            model.childPhone = data.getStringExtra(EditChildLoginActivity.CHILD_PHONE_ARG).toString()
            model.childEmail = data.getStringExtra(EditChildLoginActivity.CHILD_EMAIL_ARG).toString()

            // After this screen returns, the buttons follow the model's validity rather than the
            // child's original cabinet access.
            styleActionButtons(model.isValid)
        }
    }

    /**
     * The display date is converted back to server form before sending, so "05/03/2012" becomes
     * "2012-03-05".
     */
    fun onSendBtnClick(updateChildData: UpdateChildData) {
        try {
            val birthday: Date? = appDateFormat.parse(updateChildData.birthday)
            updateChildData.birthday = serverDateFormat.format(birthday)
            editChild(updateChildData)
        } catch (e: ParseException) {
            // If the birthday does not parse, the error is only printed and no request is sent.
            e.printStackTrace()
        }
    }

    private fun onSuccessfullyUpdated() {
        // newRootScreen replaces the whole navigation chain, so Back does not return to the edit
        // form.
        router.newRootScreen(
            Screens.DataUpdatedFragmentScreen(
                this.getString(R.string.child_data),
                this.getString(R.string.data_successfully_updated)
            )
        )
    }

    /**
     * Names and birthday come from the form, while email and phone come from the model, where
     * onActivityResult sets them.
     */
    private fun editChild(data: UpdateChildData) {

        val dataMap: MutableMap<String, String> = HashMap()
        dataMap["children_id"] = childId.toString()
        dataMap["children"] = data.lastName
        dataMap["children_firstname"] = data.firstName
        dataMap["children_birthday"] = data.birthday
        dataMap["child_email"] = model.childEmail
        dataMap["child_phone"] = PhoneUtil.formatPhoneForSend(model.childPhone)

        // The middle name is sent only when it is non-empty; otherwise the key is left out of the
        // request.
        if (data.patronymic.isNotEmpty()) {
            dataMap["children_middlename"] = data.patronymic
        }

        // Both callbacks close this dialog, so it is dismissed whether the request succeeds or
        // fails.
        viewState.showLoadingDialog()

        val disposable =
            userRepository.editChild(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user ->
                        viewState.closeLoadingDialog()
                        if (user.isSuccessful) {
                            userPreferences.updateCurrentUser(user)
                            onSuccessfullyUpdated()
                        } else {
                            // An unsuccessful response is turned into an InternetException that
                            // carries the server's error text.
                            throw InternetException(user.getErrorStr(App.component.context()))
                        }
                    },
                    { error ->
                        viewState.closeLoadingDialog()
                        val errorText = errorProvider.convertExceptionToText(error)
                        // An empty converted message shows no toast at all.
                        if (errorText.isNotEmpty()) {
                            showErrorToast(errorText, Toast.LENGTH_LONG)
                        }
                    }
                )

        // The subscription is registered with the presenter, so it is disposed together with it.
        unsubscribeOnDestroy(disposable)
    }

}
