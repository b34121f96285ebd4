/*
 * Screen contract that receives the children offered in the child autocomplete field.
 */
package com.velderex.presentation.view.disease

import com.velderex.model.data.profile.RealTourChild
import com.velderex.presentation.view.BaseMvpView

interface CreateDiseaseView : BaseMvpView {

    fun initChildAutocomplete(children: List<RealTourChild>)

}
