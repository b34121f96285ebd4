/*
 * Declares the calls a presenter makes on a single dialog screen. Only the message list is kept
 * and replayed to a reattached view. The other methods declared here, such as position notices,
 * refresh state and input actions, run once.
 */
package com.velderex.presentation.view.chat

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.chat.Message
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface DialogView : BaseMvpView {
    fun showMessages(messages: List<Message>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyMessagesUpdated()

    /**
     * Position notices are kept only until a view has run them, so one queued while detached is
     * applied once on attach, in the order it was sent.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyMessageUpdated(pos: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyMessageAdded(pos: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyMessageRemoved(pos: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setRefreshing(state: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEditMessageAction(message: Message)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showReplyMessageAction(message: Message)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearInput()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideMessageAction()
}
