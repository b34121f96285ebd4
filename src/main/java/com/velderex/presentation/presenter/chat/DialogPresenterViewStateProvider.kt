/*
 * Gives Moxy a new DialogView$$State for DialogPresenter, the view state that keeps and replays
 * commands sent to DialogView.
 */
package com.velderex.presentation.presenter.chat

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.chat.`DialogView$$State`

class `DialogPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DialogView$$State`()
    }
}
