/*
 * Declares a screen contract that shows a test description; each description reaches a view once
 * and is not restored when the view re-attaches.
 */
package com.velderex.presentation.view.english

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

interface EnglishTestInfoView : BaseMvpView {
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showTestDescription(description: String)
}
