/*
 * Supplies a fresh EditChildView$$State whenever a view state is needed for the child-editing
 * presenter.
 */
package com.velderex.presentation.presenter.account

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.account.child.`EditChildView$$State`

open class `EditChildPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditChildView$$State`()
    }
}
