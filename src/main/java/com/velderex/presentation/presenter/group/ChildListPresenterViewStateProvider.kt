package com.velderex.presentation.presenter.group

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.group.`ChildListView$$State`

/**
 * Gives Moxy the view state that replays ChildListView commands to reattached views.
 */
class `ChildListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new ChildListView view state on every call, with no commands recorded yet.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `ChildListView$$State`()
}
