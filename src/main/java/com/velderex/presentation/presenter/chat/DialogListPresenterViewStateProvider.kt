package com.velderex.presentation.presenter.chat

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.chat.`DialogListView$$State`

/**
 * Gives Moxy the view state that replays DialogListView commands to reattached views.
 */
class `DialogListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new DialogListView view state on every call, with no commands recorded yet.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `DialogListView$$State`()
}
