/*
 * Supplies InputCodePresenter's Moxy view state, returning a new ConfirmPhoneView$$State instance
 * on every getViewState call.
 */
package com.velderex.presentation.presenter.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.auth.`ConfirmPhoneView$$State`

open class `InputCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConfirmPhoneView$$State`()
    }

}
