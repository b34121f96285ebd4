/*
 * Sits between a presenter and its attached SelectClubsView instances. Each call is wrapped in a
 * command, recorded in mViewCommands, forwarded to every attached view, and replayed through the
 * command's apply when a view attaches later. beforeApply must run before the early return so that
 * a call made while no view is attached is still stored. afterApply runs only after delivery,
 * which lets the strategy drop one-shot commands. The club list and the button state keep only
 * their latest call, while the loading-dialog calls are one-shot.
 */
package com.velderex.presentation.view.club

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.club.Club

class `SelectClubsView$$State` : MvpViewState<SelectClubsView>(), SelectClubsView {

    /**
     * Carries both the list and the selected ids so that an attaching view can be rebuilt. Under
     * AddToEndSingleStrategy a newer showClubs replaces this one in the queue, so only the latest
     * pair is replayed.
     */
    inner class ShowClubsCommand(
        val clubs: List<Club>,
        val selectedClubIds: List<Long>
    ) :
        ViewCommand<SelectClubsView>("showClubs", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SelectClubsView) {
            view.showClubs(clubs, selectedClubIds)
        }

    }

    override fun showClubs(clubs: List<Club>, selectedClubIds: List<Long>) {

        val command = ShowClubsCommand(clubs, selectedClubIds)
        mViewCommands.beforeApply(command)

        // With no attached view the command stays queued and is delivered on attach. afterApply is
        // skipped here, so even a one-shot command is not dropped yet.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showClubs(clubs, selectedClubIds)
        }

        mViewCommands.afterApply(command)

    }

    inner class ShowLoadingDialogCommand : ViewCommand<SelectClubsView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SelectClubsView) {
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


    inner class CloseLoadingDialogCommand : ViewCommand<SelectClubsView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SelectClubsView) {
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

    inner class SetSendButtonEnabledCommand(val state: Boolean) :
        ViewCommand<SelectClubsView>("setSendButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectClubsView) {
            view.setSendButtonEnabled(state)
        }
    }

    override fun setSendButtonEnabled(state: Boolean) {

        val command = SetSendButtonEnabledCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setSendButtonEnabled(state)
        }

        mViewCommands.afterApply(command)
    }

}
