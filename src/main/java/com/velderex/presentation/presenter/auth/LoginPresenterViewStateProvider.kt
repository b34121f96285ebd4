package com.velderex.presentation.presenter.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.auth.`LoginView$$State`

/**
 * Gives Moxy the view state that replays LoginView commands to reattached views.
 */
class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state on every call, with no commands recorded yet.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `LoginView$$State`()
}
