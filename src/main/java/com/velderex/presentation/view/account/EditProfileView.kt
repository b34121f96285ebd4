/*
 * View contract for editing a profile. Only bindData is annotated here, with
 * AddToEndSingleStrategy, so a recreated view receives the most recent profile.
 */
package com.velderex.presentation.view.account

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.profile.UserProfile
import com.velderex.presentation.view.BaseMvpView

interface EditProfileView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun bindData(profile: UserProfile)

}
