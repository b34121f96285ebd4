/*
 * Supplies the base `BaseMvpView$$State` as the view state, so the detail presenter uses only base
 * view commands such as the loading dialog.
 */
package com.velderex.presentation.presenter.news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.`BaseMvpView$$State`

class `NewsDetailedPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `BaseMvpView$$State`()
    }

}
