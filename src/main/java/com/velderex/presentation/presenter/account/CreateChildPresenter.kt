/*
 * Submits the create-child form. onSendBtnClick turns the entered birthday from dd/MM/yyyy into
 * yyyy-MM-dd, and createChild builds the request parameters and calls UserRepository on the io
 * scheduler, with the result handled on the main thread. A successful response is saved as the
 * current user and navigation is reset to a confirmation screen; any failure closes the loading
 * dialog and shows a toast. The subscription goes to unsubscribeOnDestroy so it ends with the
 * presenter.
 */
package com.velderex.presentation.presenter.account

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.UpdateChildData
import com.velderex.model.exception.InternetException
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.account.child.CreateChildView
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
class CreateChildPresenter : BasePresenter<CreateChildView>() {

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    private val appDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    init {
        App.component.inject(this)
    }

    fun onSendBtnClick(createChildData: UpdateChildData) {
        try {
            // For example, "05/03/2015" parses and is rewritten as "2015-03-05". A birthday that
            // does not parse only prints the stack trace and sends no request.
            val date: Date = appDateFormat.parse(createChildData.birthday)
            createChildData.birthday = serverDateFormat.format(date)
            createChild(createChildData)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun onSuccessfullyUpdated() {
        router.newRootScreen(Screens.DataUpdatedFragmentScreen(getString(R.string.add_child),
                getString(R.string.data_successfully_added)))
    }

    private fun createChild(createChildData: UpdateChildData) {
        // The middle name key is added only when a patronymic was entered; email and phone are
        // always sent empty.
        val queryMap = HashMap<String, String>().apply {
            put("children", createChildData.lastName)
            put("children_firstname", createChildData.firstName)
            put("children_birthday", createChildData.birthday)
            put("child_email", "")
            put("child_phone", "")
            if (createChildData.patronymic.isNotEmpty()) {
                put("children_middlename", createChildData.patronymic)
            }
        }

        viewState.showLoadingDialog()

        val subscription = userRepository.createChild(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.closeLoadingDialog()

                    if (it.isSuccessful) {
                        userPreferences.updateCurrentUser(it)
                        onSuccessfullyUpdated()
                    } else {
                        // RxJava routes an exception thrown in onNext to the error consumer below,
                        // so an unsuccessful response reaches the same toast path as network
                        // errors.
                        throw InternetException(it.getErrorStr(App.component.context()))
                    }
                }) {
                    viewState.closeLoadingDialog()
                    val errorMsg = errorProvider.convertExceptionToText(it)
                    // Nothing is shown when the error provider maps the exception to empty text.
                    if (errorMsg.isNotEmpty()) {
                        showErrorToast(errorMsg, Toast.LENGTH_LONG)
                    }
                }

        unsubscribeOnDestroy(subscription)
    }

}
