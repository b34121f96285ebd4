/*
 * Declares the calls a presenter makes on the dialog list screen. Moxy keeps the latest call of
 * each unannotated method here and replays it to any view that attaches later.
 */
package com.velderex.presentation.view.chat

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.SubFilter
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface DialogListView : BaseMvpView {

    fun showDialogs(dialogs: List<Dialog>)

    fun hideSubFilters()

    fun styleTourSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int)

    fun styleSubFilterSpinner(subFilters: List<SubFilter>)

    /**
     * Refresh state and update notices are not kept as screen state, so they run once and are not
     * replayed on every reattach.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun setRefreshing(state: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun notifyDialogsUpdated()

}
