/*
 * Declares the group-preferences screen: an autocomplete and a children list, each given a name
 * list and an order-id list and each keeping only its latest call for replay.
 */
package com.velderex.presentation.view.group

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

interface GroupPreferencesView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun initAutoComplete(childrenNames: List<String>, orderIds: List<Long>)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showChildrenList(childrenNames: List<String>, orderIds: List<Long>)
}
