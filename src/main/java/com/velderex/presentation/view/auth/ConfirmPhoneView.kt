/*
 * Declares the phone-confirmation view; by default each command replaces the whole queued state,
 * while the timer and button-enabled updates only replace earlier commands of their own kind.
 */
package com.velderex.presentation.view.auth

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(SingleStateStrategy::class)
interface ConfirmPhoneView : BaseMvpView {
    fun showSmsCounter()
    fun showResendSmsButton()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSmsTimer(secondsLeft: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoginButtonEnabled(state : Boolean)
}
