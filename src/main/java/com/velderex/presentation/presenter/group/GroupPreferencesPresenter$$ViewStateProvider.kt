/*
 * Supplies the Moxy framework with a new GroupPreferencesView$$State each time a view state is
 * requested for GroupPreferencesPresenter, returning the concrete state typed as a generic
 * MvpViewState.
 */
package com.velderex.presentation.presenter.group

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.group.`GroupPreferencesView$$State`

class `GroupPreferencesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `GroupPreferencesView$$State`()
    }

}
