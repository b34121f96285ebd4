/*
 * View contract for editing a child. All three calls use AddToEndSingleStrategy, so a recreated
 * view gets the latest child profile and the latest visibility of each account button.
 */
package com.velderex.presentation.view.account.child

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.profile.ChildProfile

interface EditChildView : ManageChildView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun bindData(childProfile: ChildProfile)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setCreateAccountBtnVisible(visible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setEdtAccountBtnVisible(visible: Boolean)

}
