/*
 * Screen contract for a list of diseases. The interface-wide AddToEndSingleStrategy keeps only the
 * latest showDiseaseList call for views that attach later.
 */
package com.velderex.presentation.view.disease

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.doctor.Disease
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface DiseaseJournalView : BaseMvpView {

    fun showDiseaseList(diseaseList: List<Disease>)

}
