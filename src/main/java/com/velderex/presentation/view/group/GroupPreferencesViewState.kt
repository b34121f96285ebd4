/*
 * Wraps each GroupPreferencesView call in a command, runs it through the command queue's strategy,
 * forwards it to each attached view, and lets the strategy finish with it after delivery.
 * initAutoComplete and showChildrenList are add-to-end-single with different tags, so the queue
 * can hold one of each at a time and both are replayed on attach. The loading-dialog commands are
 * one-execution.
 */
package com.velderex.presentation.view.group

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `GroupPreferencesView$$State` : MvpViewState<GroupPreferencesView>(), GroupPreferencesView {
    /**
     * Both lists are stored together and replayed as a pair, so a view never gets names from one
     * call and ids from another.
     */
    inner class InitAutoCompleteCommand(@JvmField val childrenNames: List<String>, @JvmField val orderIds: List<Long>) :
        ViewCommand<GroupPreferencesView>("initAutoComplete", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GroupPreferencesView) {
            view.initAutoComplete(childrenNames, orderIds)
        }
    }

    override fun initAutoComplete(childrenNames: List<String>, orderIds: List<Long>) {
        val command = InitAutoCompleteCommand(childrenNames, orderIds)
        // Replaces only an earlier initAutoComplete command. A queued showChildrenList command has
        // a different tag and is left in place.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: GroupPreferencesView in mViews) {
            view.initAutoComplete(childrenNames, orderIds)
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowChildrenListCommand(@JvmField val childrenNames: List<String>, @JvmField val orderIds: List<Long>) :
        ViewCommand<GroupPreferencesView>("showChildrenList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GroupPreferencesView) {
            view.showChildrenList(childrenNames, orderIds)
        }
    }

    override fun showChildrenList(childrenNames: List<String>, orderIds: List<Long>) {
        // Calling this twice, first with two names and then with four, leaves only the four-name
        // command to replay.
        val command = ShowChildrenListCommand(childrenNames, orderIds)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (v: GroupPreferencesView in mViews)
            v.showChildrenList(childrenNames, orderIds)
        // Leaves the command queued, so a recreated view rebuilds the latest list.
        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingDialogCommand : ViewCommand<GroupPreferencesView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GroupPreferencesView) {
            view.showLoadingDialog()
        }
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        // Returning before afterApply keeps the dialog command pending until a view attaches.
        if (mViews == null || mViews.isEmpty())
            return
        for (view: GroupPreferencesView in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class CloseLoadingDialogCommand : ViewCommand<GroupPreferencesView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GroupPreferencesView) {
            view.closeLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view: GroupPreferencesView in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }
}
