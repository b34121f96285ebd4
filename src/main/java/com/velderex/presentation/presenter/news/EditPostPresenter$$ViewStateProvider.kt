/*
 * Supplies a fresh `EditPostView$$State` as the view state for the edit-post presenter, so its
 * view commands go through that state object.
 */
package com.velderex.presentation.presenter.news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.news.`EditPostView$$State`

class `EditPostPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditPostView$$State`()
    }

}
