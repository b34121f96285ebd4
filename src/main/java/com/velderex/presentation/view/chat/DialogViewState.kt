/*
 * Records a presenter's calls to attached dialog views in the Moxy command queue and forwards
 * them. Each method builds a command with its arguments, lets the queue's strategy enqueue it,
 * calls the same method on every attached view, and then lets the strategy drop it where needed.
 * Only showMessages uses AddToEndSingleStrategy, so only the latest message list survives to be
 * replayed after a reattach. Every other command, including the loading dialog ones from
 * BaseMvpView, is removed once a view has run it. With no view attached, commands wait in the
 * queue and are applied in order when one attaches.
 */
package com.velderex.presentation.view.chat

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.chat.Message

class `DialogView$$State` : MvpViewState<DialogView>(), DialogView {
    /**
     * A newer list replaces any queued showMessages command and moves to the end. A reattaching
     * view therefore gets only the latest list, after any notices queued before it.
     */
    override fun showMessages(messages: List<Message>) {
        val viewCommand = ShowMessagesCommand(messages)
        mViewCommands.beforeApply(viewCommand)
        // afterApply is skipped when no view is attached, which leaves the command queued; this is
        // how notices sent while detached still reach the next view.
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showMessages(messages)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun notifyMessagesUpdated() {
        val viewCommand = NotifyMessagesUpdatedCommand()
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.notifyMessagesUpdated()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * pos is forwarded unchanged and is not checked against any list here, so its valid range
     * depends on the caller and on the list the view holds.
     */
    override fun notifyMessageUpdated(pos: Int) {
        val viewCommand = NotifyMessageUpdatedCommand(pos)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.notifyMessageUpdated(pos)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * If two messages are added while detached, for example at 5 and then 6, both commands stay
     * queued and the attaching view receives 5 and then 6.
     */
    override fun notifyMessageAdded(pos: Int) {
        val viewCommand = NotifyMessageAddedCommand(pos)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.notifyMessageAdded(pos)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun notifyMessageRemoved(pos: Int) {
        val viewCommand = NotifyMessageRemovedCommand(pos)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.notifyMessageRemoved(pos)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Calls with true and then false made while detached are both queued and replayed in that
     * order, ending with false.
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

    /**
     * Edit and reply actions are one-shot, so after a reattach the action is not shown again
     * unless the presenter calls this anew.
     */
    override fun showEditMessageAction(message: Message) {
        val viewCommand = ShowEditMessageActionCommand(message)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showEditMessageAction(message)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun showReplyMessageAction(message: Message) {
        val viewCommand = ShowReplyMessageActionCommand(message)
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showReplyMessageAction(message)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * clearInput and hideMessageAction are separate one-shot commands, so on replay they run in
     * the order they were called.
     */
    override fun clearInput() {
        val viewCommand = ClearInputCommand()
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.clearInput()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun hideMessageAction() {
        val viewCommand = HideMessageActionCommand()
        mViewCommands.beforeApply(viewCommand)
        if (null != mViews && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideMessageAction()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * These implement BaseMvpView members with OneExecutionStateStrategy. A show queued while
     * detached is followed by its close if that was queued too.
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
     * This tag must differ from every other command's tag, since AddToEndSingleStrategy removes
     * queued commands by matching it.
     */
    inner class ShowMessagesCommand(val messages: List<Message>) : ViewCommand<DialogView>(
            "showMessages",
            AddToEndSingleStrategy::class.java
    ) {
        /**
         * apply is used only when the queue replays a command to an attaching view; live calls go
         * to the views directly.
         */
        override fun apply(view: DialogView) {
            view.showMessages(messages)
        }
    }

    inner class NotifyMessagesUpdatedCommand : ViewCommand<DialogView>(
            "notifyMessagesUpdated",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.notifyMessagesUpdated()
        }
    }

    /**
     * Each position notice keeps its own pos, so several queued notices of the same kind are
     * replayed separately.
     */
    inner class NotifyMessageUpdatedCommand(val pos: Int) : ViewCommand<DialogView>(
            "notifyMessageUpdated",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.notifyMessageUpdated(pos)
        }
    }

    inner class NotifyMessageAddedCommand(val pos: Int) : ViewCommand<DialogView>(
            "notifyMessageAdded",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.notifyMessageAdded(pos)
        }
    }

    inner class NotifyMessageRemovedCommand(val pos: Int) : ViewCommand<DialogView>(
            "notifyMessageRemoved",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.notifyMessageRemoved(pos)
        }
    }

    inner class SetRefreshingCommand(val state: Boolean) : ViewCommand<DialogView>(
            "setRefreshing",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.setRefreshing(state)
        }
    }

    /**
     * Holds the Message so that a replay shows the action for the same message the presenter
     * passed.
     */
    inner class ShowEditMessageActionCommand(val message: Message) : ViewCommand<DialogView>(
            "showEditMessageAction",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.showEditMessageAction(message)
        }
    }

    inner class ShowReplyMessageActionCommand(val message: Message): ViewCommand<DialogView>(
            "showReplyMessageAction",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.showReplyMessageAction(message)
        }
    }

    inner class ClearInputCommand : ViewCommand<DialogView>(
            "clearInput",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.clearInput()
        }
    }

    inner class HideMessageActionCommand : ViewCommand<DialogView>(
            "hideMessageAction",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.hideMessageAction()
        }
    }

    inner class ShowLoadingDialogCommand : ViewCommand<DialogView>(
            "showLoadingDialog",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.showLoadingDialog()
        }
    }

    /**
     * The strategy given here decides the command's fate: once any view applies it,
     * OneExecutionStateStrategy removes it from the queue.
     */
    inner class CloseLoadingDialogCommand : ViewCommand<DialogView>(
            "closeLoadingDialog",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DialogView) {
            view.closeLoadingDialog()
        }
    }
}
