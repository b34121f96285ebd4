/*
 * Records the profile-editing view calls as commands and forwards them to the attached views. Each
 * new bindData replaces any earlier BindDataCommand in mViewCommands. The loading-dialog commands
 * are queued by beforeApply and dropped by afterApply once delivered, so each show or close
 * reaches a view a single time.
 */
package com.velderex.presentation.view.account

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.UserProfile

class `EditProfileView$$State` : MvpViewState<EditProfileView>(), EditProfileView {

    override fun bindData(profile: UserProfile) {
        val command = BindDataCommand(profile)
        mViewCommands.beforeApply(command)

        // If no view is attached, the loop and afterApply are skipped, and the queued command is
        // applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.bindData(profile)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the UserProfile reference so bindData can be repeated with the same object for a view
     * that attaches later.
     */
    inner class BindDataCommand(val profile: UserProfile) : ViewCommand<EditProfileView>("bindData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.bindData(profile)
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

        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingDialogCommand : ViewCommand<EditProfileView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showLoadingDialog()
        }
    }

    /**
     * Takes no arguments; the tag string and the strategy class are all the queue needs to handle
     * it.
     */
    inner class CloseLoadingDialogCommand : ViewCommand<EditProfileView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.closeLoadingDialog()
        }
    }
}
