/*
 * Gives the MVP library the view state for SplashPresenter by returning a new SplashView$$State on
 * every getViewState call.
 */
package com.velderex.presentation.presenter.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.splash.`SplashView$$State`

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashView$$State`()
    }
}
