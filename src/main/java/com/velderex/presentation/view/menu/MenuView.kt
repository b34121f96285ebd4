/*
 * Declares the menu screen's calls and how each is queued for replay: one-off by default, while
 * tab selection is kept as the latest state.
 */
package com.velderex.presentation.view.menu

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface MenuView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun markTabAsSelected(tabId: Long)

    fun informAboutProblem(account: String?)

    fun checkIfPush()
}
