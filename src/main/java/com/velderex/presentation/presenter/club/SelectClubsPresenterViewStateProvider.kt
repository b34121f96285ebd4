/*
 * Returns a new SelectClubsView$$State as the Moxy view state for SelectClubsPresenter each time
 * getViewState is called.
 */
package com.velderex.presentation.presenter.club

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.club.`SelectClubsView$$State`

class `SelectClubsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SelectClubsView$$State`()
}
