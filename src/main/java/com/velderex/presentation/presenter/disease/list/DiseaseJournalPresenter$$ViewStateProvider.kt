package com.velderex.presentation.presenter.disease.list

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.disease.`DiseaseJournalView$$State`

// Looked up by Moxy through the presenter's class name
class `DiseaseJournalPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a fresh state object on each call; the presenter keeps the one it receives.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `DiseaseJournalView$$State`()
}
