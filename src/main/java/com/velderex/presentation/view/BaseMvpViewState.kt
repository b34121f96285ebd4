/*
 * Forwards the two loading-dialog calls to every attached view and records each as a command in
 * mViewCommands, so a view that attaches later can still receive it. Each call runs in this order:
 * beforeApply, the loop over the views, then afterApply.
 */
package com.velderex.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `BaseMvpView$$State` : MvpViewState<BaseMvpView>(), BaseMvpView {

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, returning before afterApply leaves the one-execution command in
        // the queue, so it is replayed once a view attaches.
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

    inner class ShowLoadingDialogCommand : ViewCommand<BaseMvpView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseMvpView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<BaseMvpView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseMvpView) {
            view.closeLoadingDialog()
        }
    }
}
