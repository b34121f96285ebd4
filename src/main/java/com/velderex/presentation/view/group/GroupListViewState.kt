/*
 * Relays GroupListView calls from a presenter to every attached view and queues them for views
 * that attach later. Group data is queued add-to-end, so each showGroups call accumulates and is
 * replayed in call order. The loading-dialog commands are one-execution and leave the queue after
 * their first delivery.
 */
package com.velderex.presentation.view.group

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.Group
import com.velderex.model.data.profile.RealTourChild

class `GroupListView$$State` : MvpViewState<GroupListView>(), GroupListView{
    /**
     * Stores the map reference, so a replay shows the map's contents at replay time. An empty map
     * is queued and replayed like any other.
     */
    inner class ShowGroupsCommand(@JvmField val data: Map<Group, List<RealTourChild>>) :
        ViewCommand<GroupListView>("showGroups", AddToEndStrategy::class.java) {
        override fun apply(view: GroupListView) {
            view.showGroups(data)
        }
    }
    override fun showGroups(data: Map<Group, List<RealTourChild>>) {
        val command = ShowGroupsCommand(data)
        // With add-to-end, repeated calls grow the queue: calling showGroups three times leaves
        // three commands for the next attached view.
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty()){
            return
        }
        for (view:GroupListView in mViews) {
            view.showGroups(data)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand : ViewCommand<GroupListView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GroupListView) {
            view.showLoadingDialog()
        }
    }
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty()){
            return
        }
        for (view: GroupListView in mViews) {
            view.showLoadingDialog()
        }
        // Skipped when no view is attached, so the dialog request is kept and delivered on attach.
        mViewCommands.afterApply(command)
    }

    inner class CloseLoadingDialogCommand : ViewCommand<GroupListView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GroupListView) {
            view.closeLoadingDialog()
        }
    }
    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty()){
            return
        }
        for (view: GroupListView in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }
}
