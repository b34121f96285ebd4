/*
 * Defines what a news-list screen can be told to do: show news, fill and show the child, group and
 * tour spinners, and show refresh and status messages. A presenter calls these methods through a
 * state class that records each call, so a screen that attaches later can be brought up to date.
 */
package com.velderex.presentation.view.news

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.news.News
import com.velderex.model.data.profile.ChildProfile
import com.velderex.presentation.view.BaseMvpView

/**
 * For every method not marked otherwise, only the latest call of each method is kept for replay to
 * a view that attaches later.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsListView : BaseMvpView {

    fun styleChildSpinner(childProfiles: List<ChildProfile>, defaultPos: Int)
    fun styleGroupSpinner(groupNames: List<String>, tourKey: String, defaultPos: Int)
    fun styleToursSpinner(tourNames: List<String>, tourKey: List<String>, defaultPos: Int)
    fun showNews(news: List<News>, userType: Int)
    fun setChildSpinnerVisible(state: Boolean)
    fun setGroupSpinnerVisibility(state: Boolean)
    fun setToursSpinnerVisible(state: Boolean)
    fun showNoOrdersScreen(withRegister: Boolean)
    fun showInfoMessage(message: String)
    fun showTourDaysCounter(days: Int)
    fun setAddPostBtnVisible(state: Boolean)

    /**
     * Overrides the interface default: the call reaches a view once and then leaves the queue,
     * rather than staying as the latest state.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun removeNewsWithId(newsId: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideRefresh()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRefresh()
}
