/*
 * Splash screen contract; the interface-wide OneExecutionStateStrategy means each navigation or
 * dialog call is delivered once and not replayed after being shown.
 */
package com.velderex.presentation.view.splash

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface SplashView : BaseMvpView {
    fun showAuthActivity(action:String?)
    fun showMenuActivity(action:String?)
    fun showNoConnectionDialog()
    fun showNeedUpdateDialog()

}
