/*
 * Moxy view-state for DiseaseJournalView that stores each call as a command in mViewCommands and
 * forwards it to every attached view. The disease list keeps a single latest command, while the
 * dialog commands are one-shot. Commands left in the queue are replayed through apply when a view
 * attaches.
 */
package com.velderex.presentation.view.disease

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.doctor.Disease

class `DiseaseJournalView$$State` : MvpViewState<DiseaseJournalView>(), DiseaseJournalView {

    inner class ShowDiseaseListCommand(val diseaseList: List<Disease>) :
        ViewCommand<DiseaseJournalView>("showDiseaseList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: DiseaseJournalView) {
            view.showDiseaseList(diseaseList)
        }

    }

    /**
     * beforeApply runs first so that, under AddToEndSingleStrategy, any earlier showDiseaseList is
     * dropped from the queue. After calls with a 5-item list and then a 3-item list, a view
     * attaching later receives only the 3-item list.
     */
    override fun showDiseaseList(diseaseList: List<Disease>) {

        val command = ShowDiseaseListCommand(diseaseList)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showDiseaseList(diseaseList)
        }

        mViewCommands.afterApply(command)

    }

    inner class ShowLoadingDialogCommand : ViewCommand<DiseaseJournalView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DiseaseJournalView) {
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


    inner class CloseLoadingDialogCommand : ViewCommand<DiseaseJournalView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DiseaseJournalView) {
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
