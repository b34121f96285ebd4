/*
 * Records LoginView calls as commands in mViewCommands and forwards each to all attached views, so
 * a view attaching later replays the kept state. The send-button command keeps only its newest
 * value, while the loading-dialog commands are queued until delivered and then dropped.
 */
package com.velderex.presentation.view.auth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `LoginView$$State` : MvpViewState<LoginView>(),
    LoginView {

    /**
     * Repeated calls replace each other in the queue: setSendButtonEnabled(false) then
     * setSendButtonEnabled(true) leaves only the true command to replay.
     */
    override fun setSendButtonEnabled(state: Boolean) {
        val command: ViewCommand<LoginView> = SetSendButtonEnabledCommand(state)
        mViewCommands.beforeApply(command)

        // With no attached view, afterApply is skipped; for the loading-dialog commands this keeps
        // them queued until a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setSendButtonEnabled(state)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetSendButtonEnabledCommand(@JvmField val state: Boolean) :
        ViewCommand<LoginView>("setSendButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.setSendButtonEnabled(state)
        }
    }

    override fun showLoadingDialog() {
        val command: ViewCommand<LoginView> = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand :
        ViewCommand<LoginView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command: ViewCommand<LoginView> = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * closeLoadingDialog is queued the same way, so showing then closing while detached leaves
     * both commands to replay in call order on attach.
     */
    inner class CloseLoadingDialogCommand :
        ViewCommand<LoginView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.closeLoadingDialog()
        }
    }

}
