/*
 * Stands between callers and any attached AuthView: each method wraps the call in a command,
 * records it through mViewCommands, then forwards it to every attached view. All three commands
 * use OneExecutionStateStrategy, so beforeApply queues the command and afterApply drops it once
 * delivered.
 */
package com.velderex.presentation.view.auth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `AuthView$$State` : MvpViewState<AuthView>(),
    AuthView {
    override fun startMenuActivity() {
        val command: ViewCommand<AuthView> = StartMenuActivityCommand()
        mViewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, so the command stays queued
        // and is applied when a view attaches; e.g. showLoadingDialog called while detached runs
        // once on reattach.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.startMenuActivity()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command replays its one call on a single view when the queue is restored.
     */
    inner class StartMenuActivityCommand :
        ViewCommand<AuthView>("startMenuActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.startMenuActivity()
        }
    }

    override fun showLoadingDialog() {
        val command: ViewCommand<AuthView> = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand :
        ViewCommand<AuthView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command: ViewCommand<AuthView> = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class CloseLoadingDialogCommand :
        ViewCommand<AuthView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.closeLoadingDialog()
        }
    }


}
