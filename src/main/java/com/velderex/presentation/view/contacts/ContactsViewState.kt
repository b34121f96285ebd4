/*
 * Presenter-side proxy for ContactsView. Every call builds a command, hands it to mViewCommands
 * before delivery, forwards it to each attached view, and then calls afterApply. The contacts
 * command keeps only its latest instance, so a view attaching later is shown the newest response.
 * The loading-dialog commands use OneExecutionStateStrategy and are dropped once they have been
 * delivered to an attached view.
 */
package com.velderex.presentation.view.contacts

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.network.data.response.ContactsResponse

class `ContactsView$$State` : MvpViewState<ContactsView>(), ContactsView {

    inner class ShowContactsCommand(val contactsResponse: ContactsResponse) : ViewCommand<ContactsView>("showContacts", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ContactsView) {
            view.showContacts(contactsResponse)
        }

    }

    override fun showContacts(response: ContactsResponse) {

        val command = ShowContactsCommand(response)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showContacts(response)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Holds no data, so a replay just opens the dialog again. Because it is one-shot, it is not
     * replayed after it has reached an attached view, but it stays queued while no view is
     * attached.
     */
    inner class ShowLoadingDialogCommand : ViewCommand<ContactsView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ContactsView) {
            view.showLoadingDialog()
        }
    }

    override fun showLoadingDialog() {

        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showLoadingDialog()
        }

        mViewCommands.afterApply(command)
    }


    inner class CloseLoadingDialogCommand : ViewCommand<ContactsView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ContactsView) {
            view.closeLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {

        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.closeLoadingDialog()
        }

        mViewCommands.afterApply(command)
    }

}
