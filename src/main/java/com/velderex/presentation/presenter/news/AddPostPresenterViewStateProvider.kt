/*
 * Lets Moxy create the generated AddPostView state that buffers and replays commands for
 * AddPostPresenter.
 */
package com.velderex.presentation.presenter.news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.news.`AddPostView$$State`

class `AddPostPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AddPostView$$State`()
}
