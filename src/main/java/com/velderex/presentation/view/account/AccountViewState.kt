/*
 * Stands between the account presenter and its views. Each call is wrapped in a command, passed to
 * mViewCommands.beforeApply, forwarded to every attached view, and then passed to afterApply.
 * bindData and setChildBlockVisibility use AddToEndSingleStrategy, so the queue holds at most one
 * of each and a recreated view gets the latest values. The loading-dialog commands use
 * OneExecutionStateStrategy instead.
 */
package com.velderex.presentation.view.account

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.ChildProfile

class `AccountView$$State` : MvpViewState<AccountView>(), AccountView {

    override fun bindData(profileNameStr: String, profileTypeStr: String, children: List<ChildProfile>) {
        val command = BindDataCommand(profileNameStr, profileTypeStr, children)
        mViewCommands.beforeApply(command)

        // The early return skips the view loop and afterApply, so the command stays queued and
        // reaches a view only when one attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.bindData(profileNameStr, profileTypeStr, children)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Keeps all three arguments so the same data can be applied again later. Calling bindData
     * twice leaves only the second BindDataCommand in the queue.
     */
    inner class BindDataCommand(val profileNameStr: String, val profileTypeStr: String, val children: List<ChildProfile>) : ViewCommand<AccountView>("bindData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AccountView) {
            view.bindData(profileNameStr, profileTypeStr, children)
        }
    }

    override fun setChildBlockVisibility(visibility: Boolean) {
        val command = SetChildBlockVisibilityCommand(visibility)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setChildBlockVisibility(visibility)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A replayed view receives the last visibility passed; for example, calls with true and then
     * false restore false.
     */
    inner class SetChildBlockVisibilityCommand(val visibility: Boolean) : ViewCommand<AccountView>("setChildBlockVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AccountView) {
            view.setChildBlockVisibility(visibility)
        }
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showLoadingDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.closeLoadingDialog()
        }

        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingDialogCommand : ViewCommand<AccountView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AccountView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<AccountView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AccountView) {
            view.closeLoadingDialog()
        }
    }
}
