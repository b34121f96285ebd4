/*
 * Relays EnglishTestResultView calls from a presenter to the attached views and keeps them in a
 * command queue, so a newly attached or recreated view can be brought up to date. showLastTestInfo
 * uses add-to-end-single, so the queue holds only its most recent arguments and a re-attached view
 * sees the latest result. The loading-dialog calls use one-execution and stay queued only until a
 * view has received them.
 */
package com.velderex.presentation.view.english

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `EnglishTestResultView$$State` : MvpViewState<EnglishTestResultView>(), EnglishTestResultView {
    /**
     * Captures all five arguments so the same values can be replayed later through apply.
     */
    inner class ShowLastTestInfoCommand(
        @JvmField val scoreStr: String,
        @JvmField val elapsedTimeStr: String, @JvmField val levelStr: String, @JvmField val canStart: Boolean, @JvmField val inDays: Long
    ) :
        ViewCommand<EnglishTestResultView>("showLastTestInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnglishTestResultView) {
            view.showLastTestInfo(scoreStr, elapsedTimeStr, levelStr, canStart, inDays)
        }
    }

    override fun showLastTestInfo(
        scoreStr: String,
        elapsedTimeStr: String,
        levelStr: String,
        canStart: Boolean,
        inDays: Long
    ) {
        val command = ShowLastTestInfoCommand(
            scoreStr, elapsedTimeStr, levelStr, canStart, inDays
        )
        // Under add-to-end-single, this drops any earlier command tagged showLastTestInfo before
        // adding this one. After two calls with scores "3" and "7", only the "7" command remains
        // for a view that attaches later.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: EnglishTestResultView in mViews) {
            view.showLastTestInfo(scoreStr, elapsedTimeStr, levelStr, canStart, inDays)
        }
        // Leaves the result command in the queue, so it is kept for later views even after
        // delivery.
        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingDialogCommand :
        ViewCommand<EnglishTestResultView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnglishTestResultView) {
            view.showLoadingDialog()
        }
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: EnglishTestResultView in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }


    inner class CloseLoadingDialogCommand :
        ViewCommand<EnglishTestResultView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnglishTestResultView) {
            view.closeLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: EnglishTestResultView in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }
}
