/*
 * Tells Moxy which view state backs TourDetailedPresenter: a new BaseMvpView state object on each
 * getViewState call.
 */
package com.velderex.presentation.presenter.tour

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.`BaseMvpView$$State`

open class `TourDetailedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BaseMvpView$$State`()
}
