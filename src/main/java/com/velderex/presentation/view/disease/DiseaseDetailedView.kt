/*
 * Screen contract that receives one Disease to render in detail.
 */
package com.velderex.presentation.view.disease

import com.velderex.model.data.doctor.Disease
import com.velderex.presentation.view.BaseMvpView

interface DiseaseDetailedView : BaseMvpView {

    fun bindData(disease: Disease)

}
