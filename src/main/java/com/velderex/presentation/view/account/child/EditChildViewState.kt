/*
 * Mirrors EditChildView for its presenter: every call becomes a command in mViewCommands and is
 * forwarded to each attached view. The binding command and the two button-visibility commands use
 * AddToEndSingleStrategy, and each one replaces its own earlier instance. The queue therefore
 * holds at most three such commands, plus any loading-dialog commands still pending. Every call
 * goes through beforeApply first, then the views, then afterApply.
 */
package com.velderex.presentation.view.account.child

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.ChildProfile

class `EditChildView$$State` : MvpViewState<EditChildView>(), EditChildView {

    override fun bindData(childProfile: ChildProfile) {
        val command = BindDataCommand(childProfile)
        mViewCommands.beforeApply(command)

        // Without an attached view there is nothing to deliver now; the command stays in the queue
        // and is applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.bindData(childProfile)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Stores the child profile so that a view attaching after the call still shows the data that
     * was last bound.
     */
    inner class BindDataCommand(val childProfile: ChildProfile) : ViewCommand<EditChildView>("bindData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditChildView) {
            view.bindData(childProfile)
        }
    }

    override fun setCreateAccountBtnVisible(visible: Boolean) {
        val command = SetCreateAccountBtnVisibleCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setCreateAccountBtnVisible(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued separately from SetEdtAccountBtnVisibleCommand, because replacement is per command
     * class, so setting one button never discards the other button's state.
     */
    inner class SetCreateAccountBtnVisibleCommand(val visible: Boolean) : ViewCommand<EditChildView>("setCreateAccountBtnVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditChildView) {
            view.setCreateAccountBtnVisible(visible)
        }
    }

    override fun setEdtAccountBtnVisible(visible: Boolean) {
        val command = SetEdtAccountBtnVisibleCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setEdtAccountBtnVisible(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * For example, calls with true and then false leave a single command holding false for replay.
     */
    inner class SetEdtAccountBtnVisibleCommand(val visible: Boolean) : ViewCommand<EditChildView>("setEdtAccountBtnVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditChildView) {
            view.setEdtAccountBtnVisible(visible)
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

        // For a one-execution command, afterApply removes it once the views have received it, so a
        // view attaching later does not reopen or re-close the dialog.
        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand : ViewCommand<EditChildView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditChildView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<EditChildView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditChildView) {
            view.closeLoadingDialog()
        }
    }
}
