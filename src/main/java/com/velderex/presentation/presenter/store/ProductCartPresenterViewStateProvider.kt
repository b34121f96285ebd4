/*
 * Gives the MVP library the view state for ProductCartPresenter, returning a new
 * ProductCartView$$State object each time getViewState is called.
 */
package com.velderex.presentation.presenter.store

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.store.`ProductCartView$$State`

class `ProductCartPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProductCartView$$State`()
    }

}
