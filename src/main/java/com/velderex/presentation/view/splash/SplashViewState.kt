/*
 * Stands between the splash presenter and its views. Each call becomes a command that its
 * OneExecutionStateStrategy queues, then is forwarded to every attached view and dropped from the
 * queue. When no view is attached, the command stays queued and runs once on the next view to
 * attach. Navigation and dialogs requested while the screen is away are therefore neither lost nor
 * repeated.
 */
package com.velderex.presentation.view.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {
    override fun showAuthActivity(action: String?) {
        // The nullable action is captured in the command, so the same value reaches a view that
        // attaches later.
        val command = ShowAuthActivityCommand(action)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showAuthActivity(action)
            }
            // afterApply removes the command only after a real delivery, and that removal keeps it
            // from being shown again on a later attach.
            mViewCommands.afterApply(command)
        }
    }

    override fun showMenuActivity(action: String?) {
        val command = ShowMenuActivityCommand(action)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showMenuActivity(action)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNoConnectionDialog() {
        // Each call makes a new command, so two calls while detached queue two commands and both
        // dialogs appear on the next attach.
        val command = ShowNoConnectionDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showNoConnectionDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNeedUpdateDialog() {
        val command = ShowNeedUpdateDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showNeedUpdateDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Showing and closing the loading dialog are separate one-shot commands. If both are called
     * while detached, they replay in call order and leave the dialog closed.
     */
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showLoadingDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.closeLoadingDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each inner command class carries one call's arguments and re-invokes the same view method
     * when the queue is replayed.
     */
    inner class ShowAuthActivityCommand(val action: String?) : ViewCommand<SplashView>("showAuthActivity",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showAuthActivity(action)
        }
    }

    inner class ShowMenuActivityCommand(val action: String?) : ViewCommand<SplashView>("showMenuActivity",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showMenuActivity(action)
        }
    }

    inner class ShowNoConnectionDialogCommand : ViewCommand<SplashView>("showNoConnectionDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showNoConnectionDialog()
        }
    }

    inner class ShowNeedUpdateDialogCommand : ViewCommand<SplashView>("showNeedUpdateDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showNeedUpdateDialog()
        }
    }

    inner class ShowLoadingDialogCommand : ViewCommand<SplashView>("showLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<SplashView>("closeLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.closeLoadingDialog()
        }
    }

}
