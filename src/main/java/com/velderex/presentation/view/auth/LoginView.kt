/*
 * Declares the login view; its one command keeps only the latest send-button state for replay.
 */
package com.velderex.presentation.view.auth

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface LoginView : BaseMvpView {
    fun setSendButtonEnabled(state: Boolean)
}
