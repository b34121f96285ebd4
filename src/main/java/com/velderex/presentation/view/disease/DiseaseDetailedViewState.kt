/*
 * Queues and forwards DiseaseDetailedView calls. A call creates a command, registers it with
 * mViewCommands, invokes the same method on every attached view, and finishes with afterApply.
 * Queued commands are replayed to views that attach later, which lets a recreated screen show its
 * disease again without asking the presenter.
 */
package com.velderex.presentation.view.disease

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.doctor.Disease

class `DiseaseDetailedView$$State` : MvpViewState<DiseaseDetailedView>(), DiseaseDetailedView {

    /**
     * AddToEndStrategy appends every bindData instead of replacing the previous one. After two
     * calls, a reattached view is bound twice, first with the older disease and then with the
     * newer one, so it ends on the latest.
     */
    inner class BindDataCommand(val disease: Disease) : ViewCommand<DiseaseDetailedView>("bindData", AddToEndStrategy::class.java) {

        override fun apply(view: DiseaseDetailedView) {
            view.bindData(disease)
        }

    }

    override fun bindData(disease: Disease) {

        val command = BindDataCommand(disease)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.bindData(disease)
        }

        mViewCommands.afterApply(command)

    }

    inner class ShowLoadingDialogCommand : ViewCommand<DiseaseDetailedView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DiseaseDetailedView) {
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


    inner class CloseLoadingDialogCommand : ViewCommand<DiseaseDetailedView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DiseaseDetailedView) {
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
