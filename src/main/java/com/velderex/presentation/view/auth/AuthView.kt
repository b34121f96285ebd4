/*
 * Declares one view command, startMenuActivity, which the interface-level strategy runs once and
 * does not replay.
 */
package com.velderex.presentation.view.auth

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface AuthView : BaseMvpView {
    fun startMenuActivity()
}
