/*
 * Gives Moxy a new AccountView$$State instance whenever AccountPresenter needs the view state that
 * mirrors commands to its AccountView.
 */
package com.velderex.presentation.presenter.account

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.account.`AccountView$$State`

open class `AccountPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AccountView$$State`()

}
