/*
 * Loads the contact list once per presenter, when its first view attaches, and shows it through
 * the view state. The request runs on the IO scheduler and delivers on the main thread. Both
 * outcomes close the loading dialog. Errors are printed and turned into a long toast when the
 * error provider yields text.
 */
package com.velderex.presentation.presenter.contacts

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.model.network.data.response.ContactsResponse
import com.velderex.model.network.user.UserRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.contacts.ContactsView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@InjectViewState
class ContactsPresenter : BasePresenter<ContactsView>() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    init {
        App.component.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Called directly instead of through onFirstViewAttachDelayed, so the request starts
        // without BasePresenter's 300 ms wait.
        loadContacts()
    }

    private fun loadContacts() {
        viewState.showLoadingDialog()

        val disposable = userRepository.getContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ContactsResponse ->
                    viewState.closeLoadingDialog()
                    viewState.showContacts(response)
                }, { error ->
                    error.printStackTrace()

                    viewState.closeLoadingDialog()

                    val errText = errorProvider.convertExceptionToText(error)

                    if (errText.isNotEmpty()) showErrorToast(errText, Toast.LENGTH_LONG)
                })

        // Kept until the presenter is destroyed, when BasePresenter disposes it.
        unsubscribeOnDestroy(disposable)
    }

}
