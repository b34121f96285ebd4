/*
 * Declares the commands a product list screen takes from its presenter. The class-level strategy
 * keeps only the latest call of each command, to be replayed to views that attach later.
 */
package com.velderex.presentation.view.store

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.product.Product
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProductListView : BaseMvpView {
    fun showProducts(products: List<Product>)
    fun showProductCart(text: String)
    fun hideProductCart()
    fun hideTourSpinner()
    fun styleToursSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int)
}
