/*
 * Product detail contract; every method uses AddToEndSingleStrategy, so replay restores the shown
 * product and the newest showProductCart and hideProductCart calls.
 */
package com.velderex.presentation.view.store

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.product.Product
import com.velderex.presentation.view.BaseMvpView

interface ProductDetailedView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProduct(product: Product)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProductCart(text: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideProductCart()
}
