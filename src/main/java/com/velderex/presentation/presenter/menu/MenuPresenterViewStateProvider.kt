/*
 * Creates a new MenuView$$State every time a view state is requested, serving as the menu
 * presenter's view state.
 */
package com.velderex.presentation.presenter.menu

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.menu.`MenuView$$State`

class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MenuView$$State`()
}
