/*
 * Relays ChildListView calls to all attached views while queuing them for views that attach later.
 * showChildren uses add-to-end, so every call is kept and replayed in order. The one-execution
 * loading-dialog commands, by contrast, leave the queue once delivered.
 */
package com.velderex.presentation.view.group

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.RealTourChild

class `ChildListView$$State` : MvpViewState<ChildListView>(), ChildListView {
    /**
     * Add-to-end keeps every instance. If showChildren is called with three children and then with
     * five, both calls replay to a re-attached view, the three-child list first and then the
     * five-child list.
     */
    inner class ShowChildrenCommand(@JvmField val children: List<RealTourChild>) :
        ViewCommand<ChildListView>("showChildren", AddToEndStrategy::class.java) {
        override fun apply(view: ChildListView) {
            view.showChildren(children)
        }
    }

    override fun showChildren(children: List<RealTourChild>) {
        val command = ShowChildrenCommand(children)
        // Queued before the view check, so children passed while detached are still shown on the
        // next attach.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
            return
        for (v in mViews)
            v.showChildren(children)
        // Does nothing for add-to-end, so the command stays in the queue after delivery.
        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingDialogCommand : ViewCommand<ChildListView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChildListView) {
            view.showLoadingDialog()
        }
    }
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty()){
            return
        }
        for (view: ChildListView in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class CloseLoadingDialogCommand : ViewCommand<ChildListView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChildListView) {
            view.closeLoadingDialog()
        }
    }
    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty()){
            return
        }
        for (view: ChildListView in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }
}
