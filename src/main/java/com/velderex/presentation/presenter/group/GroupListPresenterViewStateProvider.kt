package com.velderex.presentation.presenter.group

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.group.`GroupListView$$State`

/**
 * Gives Moxy the view state that replays GroupListView commands to reattached views.
 */
class `GroupListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new GroupListView view state on every call, with no commands recorded yet.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `GroupListView$$State`()
}
