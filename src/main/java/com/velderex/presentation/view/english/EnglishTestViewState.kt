/*
 * Forwards EnglishTestView calls to every attached view and records them in a command queue that
 * is replayed to views attaching later. The loading-dialog commands are one-execution, while
 * timer, questions and progress are add-to-end-single. A restored test screen therefore receives
 * only the newest timer text, the newest question list and the newest progress, each once, in
 * queue order.
 */
package com.velderex.presentation.view.english

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.network.data.response.EnglishTestInfoResponse

class `EnglishTestView$$State` : MvpViewState<EnglishTestView>(), EnglishTestView {
    inner class ShowLoadingDialogCommand : ViewCommand<EnglishTestView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnglishTestView) {
            view.showLoadingDialog()
        }
    }
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        // Queued before the attach check, so a loading dialog requested while no view is attached
        // is shown once the next view attaches.
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty()){
            return
        }
        for (view: EnglishTestView in mViews) {
            view.showLoadingDialog()
        }
        // Removes the one-execution command after delivery. The early return skips this, which is
        // what keeps an undelivered command pending.
        mViewCommands.afterApply(command)
    }

    inner class CloseLoadingDialogCommand : ViewCommand<EnglishTestView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnglishTestView) {
            view.closeLoadingDialog()
        }
    }
    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty()){
            return
        }
        for (view: EnglishTestView in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class UpdateTimerCommand(@JvmField val time: String) : ViewCommand<EnglishTestView>("updateTimer", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnglishTestView) {
            view.updateTimer(time)
        }
    }
    override fun updateTimer(time: String) {
        val command = UpdateTimerCommand(time)
        // Replaces any earlier timer command: calls with "00:59" and then "00:58" while detached
        // leave only "00:58" to replay.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()){
            return
        }
        for (view: EnglishTestView in mViews){
            view.updateTimer(time)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the list reference itself, so the replayed questions are whatever that list contains
     * at replay time.
     */
    inner class SetQuestionsCommand(@JvmField val questions: List<EnglishTestInfoResponse.Question>)
        :  ViewCommand<EnglishTestView>("setQuestions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnglishTestView) {
            view.setQuestions(questions)
        }
    }
    override fun setQuestions(questions: List<EnglishTestInfoResponse.Question>) {
        val command = SetQuestionsCommand(questions)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()){
            return
        }
        for (view: EnglishTestView in mViews){
            view.setQuestions(questions)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the numeric and text forms together, so a replay restores both from the same call.
     */
    inner class SetProgressCommand(@JvmField val progress: Int, @JvmField val progressStr: String) :
        ViewCommand<EnglishTestView>("setProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnglishTestView) {
            view.setProgress(progress, progressStr)
        }
    }

    override fun setProgress(progress: Int, progressStr: String) {
        val command = SetProgressCommand(progress, progressStr)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
            return
        for (view: EnglishTestView in mViews){
            view.setProgress(progress, progressStr)
        }
        // Leaves the progress command queued, so a view attached later still gets the last
        // progress.
        mViewCommands.afterApply(command)
    }
}
