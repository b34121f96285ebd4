package com.velderex.presentation.presenter.contacts

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.contacts.`ContactsView$$State`

/**
 * Gives Moxy the view state that replays ContactsView commands to reattached views.
 */
class `ContactsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new ContactsView view state on every call, with no commands recorded yet.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `ContactsView$$State`()
}
