/*
 * Moxy view-state for CreateVisitView, covering only the loading-dialog pair inherited from
 * BaseMvpView. Each call becomes a one-shot command: it is recorded, sent to every attached view,
 * and then afterApply lets OneExecutionStateStrategy remove it. If no view is attached, the early
 * return skips afterApply, so the command waits and runs once when a view attaches.
 */
package com.velderex.presentation.view.disease

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `CreateVisitView$$State` : MvpViewState<CreateVisitView>(), CreateVisitView {

    inner class ShowLoadingDialogCommand : ViewCommand<CreateVisitView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CreateVisitView) {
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


    inner class CloseLoadingDialogCommand : ViewCommand<CreateVisitView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CreateVisitView) {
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
