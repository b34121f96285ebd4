/*
 * Buffers calls to a ConfirmReservationView so a presenter can call it whether or not a view is
 * attached. Each method wraps its arguments in an inner command and lets the strategy record it
 * through beforeApply. It then forwards the call to every attached view and calls afterApply after
 * that. Commands left in mViewCommands are replayed on views that attach later.
 */
package com.velderex.presentation.view.reservation

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.ReservationData

class `ConfirmReservationView$$State` : MvpViewState<ConfirmReservationView>(), ConfirmReservationView {
    override fun bindData(reservationData: ReservationData) {
        val command = BindDataCommand(reservationData)
        // beforeApply runs even with no view attached. Under AddToEndSingleStrategy it drops any
        // earlier BindDataCommand and appends this one, so after bindData(a) and then bindData(b)
        // while detached, only b is replayed.
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.bindData(reservationData)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showLoadingDialog()
            }
            // With OneExecutionStateStrategy, afterApply removes the delivered command. afterApply
            // is skipped when no view is attached, so the dialog command waits in the queue and
            // runs once on the next attach.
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

    inner class BindDataCommand(val reservationData: ReservationData) : ViewCommand<ConfirmReservationView>("bindData",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConfirmReservationView) {
            view.bindData(reservationData)
        }
    }

    inner class ShowLoadingDialogCommand : ViewCommand<ConfirmReservationView>("showLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ConfirmReservationView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<ConfirmReservationView>("closeLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ConfirmReservationView) {
            view.closeLoadingDialog()
        }
    }
}
