/*
 * Supplies the view state for EnglishTestResultPresenter: each getViewState call returns a new
 * EnglishTestResultView$$State instance.
 */
package com.velderex.presentation.presenter.english

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.english.`EnglishTestResultView$$State`

class `EnglishTestResultPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EnglishTestResultView$$State`()
}
