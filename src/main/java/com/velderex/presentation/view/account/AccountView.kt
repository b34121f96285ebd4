/*
 * View contract for the account screen. The interface annotation gives bindData and
 * setChildBlockVisibility AddToEndSingleStrategy, while the inherited loading-dialog calls keep
 * their own one-execution strategy.
 */
package com.velderex.presentation.view.account

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.profile.ChildProfile
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface AccountView : BaseMvpView {

    fun bindData(profileNameStr: String, profileTypeStr: String, children: List<ChildProfile>)

    fun setChildBlockVisibility(visibility: Boolean)

}
