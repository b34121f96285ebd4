/*
 * Returns a new CreateDiseaseView$$State as the Moxy view state for CreateDiseasePresenter each
 * time getViewState is called.
 */
package com.velderex.presentation.presenter.disease.create

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.disease.`CreateDiseaseView$$State`

class `CreateDiseasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CreateDiseaseView$$State`()
}
