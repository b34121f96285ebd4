/*
 * Acts for every attached MenuView. Each method records a command in the MvpViewState queue,
 * forwards the call to all attached views, then lets the command's strategy settle it. When no
 * view is attached, the call stops after queuing, so the command waits in the queue and is
 * replayed when a view attaches. Tab selection uses AddToEndSingleStrategy, so only the newest
 * selection survives. The other commands use OneExecutionStateStrategy and are dropped once
 * delivered.
 */
package com.velderex.presentation.view.menu

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {
    override fun markTabAsSelected(tabId: Long) {
        // For example, selecting tab 3 and then tab 5 with no view attached leaves only the tab-5
        // command queued, because beforeApply drops the older command of the same class.
        val command = MarkTabAsSelectedCommand(tabId)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, which is what keeps a one-off command queued until a
        // view attaches to receive it.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.markTabAsSelected(tabId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * account may be null; it is stored in the command and forwarded unchanged.
     */
    override fun informAboutProblem(account: String?) {
        val command = InformAboutProblemCommand(account)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.informAboutProblem(account)
        }

        mViewCommands.afterApply(command)
    }

    override fun checkIfPush() {
        val command = CheckIfPushCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.checkIfPush()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The loading dialog calls come from BaseMvpView and go through the same one-off queue.
     */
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

    inner class MarkTabAsSelectedCommand(val tabId: Long)
        : ViewCommand<MenuView>("markTabAsSelected", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.markTabAsSelected(tabId)
        }
    }

    inner class InformAboutProblemCommand(val account: String?)
        : ViewCommand<MenuView>("informAboutProblem", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.informAboutProblem(account)
        }
    }

    inner class CheckIfPushCommand
        : ViewCommand<MenuView>("checkIfPush", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.checkIfPush()
        }
    }

    inner class ShowLoadingDialogCommand
        : ViewCommand<MenuView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand
        : ViewCommand<MenuView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.closeLoadingDialog()
        }
    }
}
