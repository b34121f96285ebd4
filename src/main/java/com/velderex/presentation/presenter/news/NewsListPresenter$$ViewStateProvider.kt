/*
 * Supplies the news list presenter's view state: each getViewState call constructs a new
 * NewsListView$$State instance.
 */
package com.velderex.presentation.presenter.news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.news.`NewsListView$$State`

class `NewsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `NewsListView$$State`()
}
