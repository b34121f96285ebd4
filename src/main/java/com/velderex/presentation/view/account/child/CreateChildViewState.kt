/*
 * Relays the two loading-dialog calls, which make up all of CreateChildView's contract, to the
 * attached views through one-execution commands. Each call queues its command with beforeApply,
 * applies it to every view, and removes it with afterApply, so a command that has already been
 * delivered is not replayed.
 */
package com.velderex.presentation.view.account.child

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `CreateChildView$$State` : MvpViewState<CreateChildView>(), CreateChildView {

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        // A null or empty mViews returns before afterApply, so a show issued while no view is
        // attached is still delivered when one attaches.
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


    inner class ShowLoadingDialogCommand : ViewCommand<CreateChildView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CreateChildView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<CreateChildView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CreateChildView) {
            view.closeLoadingDialog()
        }
    }
}
