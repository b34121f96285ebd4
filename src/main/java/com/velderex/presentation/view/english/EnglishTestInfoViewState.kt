/*
 * Stands between a presenter and any attached EnglishTestInfoView instances. Each interface call
 * is wrapped in a command, queued by its strategy, forwarded to every attached view, and then
 * settled by that strategy. All three commands here use one-execution. A call made while no view
 * is attached waits in the queue, reaches the next view that attaches, and is then dropped.
 */
package com.velderex.presentation.view.english

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `EnglishTestInfoView$$State` : MvpViewState<EnglishTestInfoView>(), EnglishTestInfoView {
    inner class ShowTestDescriptionCommand(@JvmField val description: String) :
        ViewCommand<EnglishTestInfoView>("showTestDescription", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnglishTestInfoView) {
            view.showTestDescription(description)
        }
    }

    override fun showTestDescription(description: String) {
        val command = ShowTestDescriptionCommand(description)
        // Queues the command first so that, if no view is attached, it stays pending for replay
        // when one attaches.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: EnglishTestInfoView in mViews) {
            view.showTestDescription(description)
        }
        // The early return above skips this. For one-execution commands, this removal is what
        // stops a delivered description from being shown again.
        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingDialogCommand :
        ViewCommand<EnglishTestInfoView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnglishTestInfoView) {
            view.showLoadingDialog()
        }
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: EnglishTestInfoView in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }


    inner class CloseLoadingDialogCommand :
        ViewCommand<EnglishTestInfoView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnglishTestInfoView) {
            view.closeLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: EnglishTestInfoView in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }
}
