/*
 * Stands between a presenter and its attached dialog list views. Each call wraps its arguments in
 * a command and lets the queue's strategy record it. It then forwards the call to every attached
 * view and lets the strategy drop the command again. Commands queued while no view is attached are
 * applied in queue order when one attaches. AddToEndSingleStrategy commands keep only their newest
 * instance for replay, while OneExecutionStateStrategy commands are dropped once a view has run
 * them.
 */
package com.velderex.presentation.view.chat

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.SubFilter

class `DialogListView$$State` : MvpViewState<DialogListView>(), DialogListView {
    /**
     * beforeApply runs first, so the list is queued even with no view attached. Under
     * AddToEndSingleStrategy, an older showDialogs command is removed and this one moves to the
     * end.
     */
    override fun showDialogs(dialogs: List<Dialog>) {
        val viewCommand = ShowDialogsCommand(dialogs)
        mViewCommands.beforeApply(viewCommand)
        // afterApply runs only when some view received the call, so with no views the command
        // stays queued for the next attach.
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showDialogs(dialogs)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * hideSubFilters and styleSubFilterSpinner use different tags, so both stay queued. For
     * example, calling hideSubFilters and then styleSubFilterSpinner replays hide first and style
     * second.
     */
    override fun hideSubFilters() {
        val viewCommand = HideSubFiltersCommand()
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideSubFilters()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun styleTourSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int) {
        val viewCommand = StyleTourSpinnerCommand(tourNames, mapKeys, defaultPos)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.styleTourSpinner(tourNames, mapKeys, defaultPos)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun styleSubFilterSpinner(subFilters: List<SubFilter>) {
        val viewCommand = StyleSubFilterSpinnerCommand(subFilters)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.styleSubFilterSpinner(subFilters)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Under OneExecutionStateStrategy, calling this with true and then false while no view is
     * attached queues both. An attaching view then receives true and then false, and both are
     * removed once applied.
     */
    override fun setRefreshing(state: Boolean) {
        val viewCommand = SetRefreshingCommand(state)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setRefreshing(state)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun notifyDialogsUpdated() {
        val viewCommand = NotifyDialogsUpdatedCommand()
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.notifyDialogsUpdated()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * showLoadingDialog and closeLoadingDialog implement BaseMvpView members and are queued here
     * with OneExecutionStateStrategy, so a loading dialog that already ran is not reopened on
     * reattach.
     */
    override fun showLoadingDialog() {
        val viewCommand = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showLoadingDialog()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun closeLoadingDialog() {
        val viewCommand = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.closeLoadingDialog()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * AddToEndSingleStrategy matches this tag string to find and replace an earlier command of the
     * same method, so it must stay distinct per method.
     */
    inner class ShowDialogsCommand(val dialogs: List<Dialog>): ViewCommand<DialogListView>(
            "showDialogs",
            AddToEndSingleStrategy::class.java
    ) {
        /**
         * The queue calls apply only when replaying to a newly attached view; live calls go
         * straight to the views.
         */
        override fun apply(view: DialogListView) {
            view.showDialogs(dialogs)
        }
    }

    inner class HideSubFiltersCommand: ViewCommand<DialogListView>(
            "hideSubFilters",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DialogListView) {
            view.hideSubFilters()
        }
    }

    /**
     * Holds all three arguments so that a replay repeats the exact call, including defaultPos.
     */
    inner class StyleTourSpinnerCommand(
            val tourNames: List<String>,
            val mapKeys: List<String>,
            val defaultPos: Int
    ): ViewCommand<DialogListView>(
            "styleTourSpinner",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DialogListView) {
            view.styleTourSpinner(tourNames, mapKeys, defaultPos)
        }
    }

    inner class StyleSubFilterSpinnerCommand(val subFilters: List<SubFilter>): ViewCommand<DialogListView>(
            "styleSubFilterSpinner",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DialogListView) {
            view.styleSubFilterSpinner(subFilters)
        }
    }

    inner class SetRefreshingCommand(val state: Boolean): ViewCommand<DialogListView>(
            "setRefreshing",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogListView) {
            view.setRefreshing(state)
        }
    }

    inner class NotifyDialogsUpdatedCommand: ViewCommand<DialogListView>(
            "notifyDialogsUpdated",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogListView) {
            view.notifyDialogsUpdated()
        }
    }

    inner class ShowLoadingDialogCommand : ViewCommand<DialogListView>(
            "showLoadingDialog",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogListView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<DialogListView>(
            "closeLoadingDialog",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogListView) {
            view.closeLoadingDialog()
        }
    }
}
