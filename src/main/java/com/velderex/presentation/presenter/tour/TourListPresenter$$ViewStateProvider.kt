/*
 * Tells Moxy which view state backs TourListPresenter: a new TourListView state object on each
 * getViewState call.
 */
package com.velderex.presentation.presenter.tour

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.tour.`TourListView$$State`

open class `TourListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TourListView$$State`()
}
