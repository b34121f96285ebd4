/*
 * Records and forwards CreateDiseaseView calls for Moxy. Each method wraps its arguments in a
 * command, passes it to mViewCommands.beforeApply, sends it to every attached view and then calls
 * afterApply. Commands kept by the queue are replayed through apply to views that attach later, so
 * a recreated screen receives its autocomplete data again.
 */
package com.velderex.presentation.view.disease

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.RealTourChild

class `CreateDiseaseView$$State` : MvpViewState<CreateDiseaseView>(), CreateDiseaseView {

    /**
     * Uses AddToEndStrategy, the default when the interface names no strategy, so each call is
     * appended and none replaces an earlier one. A view attaching after three calls receives
     * initChildAutocomplete three times, in the same order.
     */
    inner class InitChildAutocompleteCommand(val children: List<RealTourChild>) :
        ViewCommand<CreateDiseaseView>("initChildAutocomplete", AddToEndStrategy::class.java) {

        override fun apply(view: CreateDiseaseView) {
            view.initChildAutocomplete(children)
        }

    }

    override fun initChildAutocomplete(children: List<RealTourChild>) {

        val command = InitChildAutocompleteCommand(children)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.initChildAutocomplete(children)
        }

        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingDialogCommand : ViewCommand<CreateDiseaseView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CreateDiseaseView) {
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


    inner class CloseLoadingDialogCommand : ViewCommand<CreateDiseaseView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CreateDiseaseView) {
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
