/*
 * Gives Moxy a new CreateChildView$$State instance whenever CreateChildPresenter needs the view
 * state that mirrors commands to its CreateChildView.
 */
package com.velderex.presentation.presenter.account

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.account.child.`CreateChildView$$State`

open class `CreateChildPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `CreateChildView$$State`()
}
