/*
 * Routes every ConfirmPhoneView call through a command that is first recorded in mViewCommands and
 * then sent to each attached view, so a view that attaches later is rebuilt from the queue.
 * showSmsCounter and showResendSmsButton use SingleStateStrategy and wipe the queue;
 * updateSmsTimer and setLoginButtonEnabled use AddToEndSingleStrategy and keep only their latest
 * value; the loading-dialog commands use OneExecutionStateStrategy.
 */
package com.velderex.presentation.view.auth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

class `ConfirmPhoneView$$State` : MvpViewState<ConfirmPhoneView>(),
    ConfirmPhoneView {

    /**
     * SingleStateStrategy makes beforeApply clear the queue and keep only this command, so any
     * queued timer, button state or pending loading-dialog command is dropped; e.g.
     * [showResendSmsButton, setLoginButtonEnabled(true)] becomes [showSmsCounter].
     */
    override fun showSmsCounter() {
        val command: ViewCommand<ConfirmPhoneView> = ShowSmsCounterCommand()
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply; the command already sits in the queue, so a view
        // attaching later still receives it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showSmsCounter()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowSmsCounterCommand :
        ViewCommand<ConfirmPhoneView>("showSmsCounter", SingleStateStrategy::class.java) {
        override fun apply(view: ConfirmPhoneView) {
            view.showSmsCounter()
        }
    }

    override fun showResendSmsButton() {
        val command: ViewCommand<ConfirmPhoneView> = ShowResendSmsButtonCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showResendSmsButton()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowResendSmsButtonCommand :
        ViewCommand<ConfirmPhoneView>("showResendSmsButton", SingleStateStrategy::class.java) {
        override fun apply(view: ConfirmPhoneView) {
            view.showResendSmsButton()
        }
    }

    /**
     * After showSmsCounter, calling updateSmsTimer(30) then updateSmsTimer(29) leaves
     * [showSmsCounter, updateSmsTimer(29)], because AddToEndSingleStrategy removes the earlier
     * command of the same type before appending.
     */
    override fun updateSmsTimer(secondsLeft: Int) {
        val command: ViewCommand<ConfirmPhoneView> = UpdateSmsTimerCommand(secondsLeft)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.updateSmsTimer(secondsLeft)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * secondsLeft is stored on the command, so a restored view shows the last value passed in.
     */
    inner class UpdateSmsTimerCommand(@JvmField val secondsLeft: Int) :
        ViewCommand<ConfirmPhoneView>("updateSmsTimer", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConfirmPhoneView) {
            view.updateSmsTimer(secondsLeft)
        }
    }

    override fun setLoginButtonEnabled(state: Boolean) {
        val command: ViewCommand<ConfirmPhoneView> = SetLoginButtonEnabledCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setLoginButtonEnabled(state)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetLoginButtonEnabledCommand(@JvmField val state: Boolean) :
        ViewCommand<ConfirmPhoneView>(
            "setLoginButtonEnabled",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ConfirmPhoneView) {
            view.setLoginButtonEnabled(state)
        }
    }

    /**
     * The loading-dialog commands use OneExecutionStateStrategy: afterApply removes the command
     * once it reaches attached views, so a reattaching view does not see the dialog again.
     */
    override fun showLoadingDialog() {
        val command: ViewCommand<ConfirmPhoneView> = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand :
        ViewCommand<ConfirmPhoneView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ConfirmPhoneView) {
            view.showLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command: ViewCommand<ConfirmPhoneView> = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class CloseLoadingDialogCommand :
        ViewCommand<ConfirmPhoneView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ConfirmPhoneView) {
            view.closeLoadingDialog()
        }
    }

}
