/*
 * Supplies AuthPresenter's Moxy view state, returning a new AuthView$$State instance on every
 * getViewState call.
 */
package com.velderex.presentation.presenter.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.auth.`AuthView$$State`

open class `AuthPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthView$$State`()
    }

}
