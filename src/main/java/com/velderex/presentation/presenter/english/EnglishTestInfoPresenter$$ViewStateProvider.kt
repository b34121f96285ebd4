package com.velderex.presentation.presenter.english

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.english.`EnglishTestInfoView$$State`

// Looked up by Moxy through the presenter's class name
class `EnglishTestInfoPresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * Returns a fresh state object on each call; the presenter keeps the one it receives.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `EnglishTestInfoView$$State`()
}
