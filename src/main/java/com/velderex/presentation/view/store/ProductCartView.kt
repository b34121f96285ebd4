/*
 * Cart view contract that mixes strategies: the product list and price are state, and replay keeps
 * only the newest call of each, while notifyAdapter is a one-shot signal delivered once.
 */
package com.velderex.presentation.view.store

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.interactor.store.StoreInteractor
import com.velderex.presentation.view.BaseMvpView

interface ProductCartView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrderedProducts(orderedProducts: List<StoreInteractor.OrderedProduct>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyAdapter()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPrice(priceStr: String)
}
