/*
 * Supplies the view state for the English test presenter; each getViewState call returns a new
 * EnglishTestView$$State.
 */
package com.velderex.presentation.presenter.english

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.english.`EnglishTestView$$State`

class `EnglishTestPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `EnglishTestView$$State`()
    }

}
