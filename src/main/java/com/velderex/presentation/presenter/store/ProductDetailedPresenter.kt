/*
 * Drives the product detail screen. It shows one product, adds it to the cart with the chosen
 * size, and keeps the cart indicator current. It registers itself with the store interactor when
 * built, so cart changes reach onProductCartChanged until onDestroy drops the registration.
 */
package com.velderex.presentation.presenter.store

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.product.Product
import com.velderex.model.interactor.store.StoreInteractor
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.store.ProductDetailedView
import com.velderex.util.helpers.showWarningToast
import ru.terrakok.cicerone.Router
import javax.inject.Inject

@InjectViewState
class ProductDetailedPresenter(val product: Product, private val productKey: String?) : BasePresenter<ProductDetailedView>(), StoreInteractor.OnStoreEventListener {
	
	@Inject lateinit var router : Router
	@Inject lateinit var storeInteractor : StoreInteractor
	
	/**
	 * Injection must come before subscribe because storeInteractor is lateinit and would throw if
	 * read first.
	 */
	init{
		App.component.inject(this)
		storeInteractor.subscribe(this)
	}
	
	override fun onFirstViewAttach(){
		super.onFirstViewAttach()
		viewState.showProduct(product)
		// Sets the cart indicator once on attach, since no cart event may arrive before the view
		// is shown.
		onProductCartChanged()
	}
	
	fun onProductCartClick(){
		router.navigateTo(Screens.ProductCartFragmentScreen())
	}
	
	fun onOrderProduct(pos: Int){
		// A position of -1 means no size was picked, so "-" is sent as the size instead of
		// indexing sizeNames.
		val size = if(pos == -1) "-" else product.sizeNames[pos]
		// A false result means the item could not be added, so the out-of-stock warning is shown.
		if(!storeInteractor.addToProductCart(product, size, productKey))
			showWarningToast(R.string.product_out_of_stock)
	}
	
	override fun onProductCartChanged(){
		if(storeInteractor.productCart.isEmpty())
			viewState.hideProductCart()
		else
			viewState.showProductCart(storeInteractor.productCardText)
	}
	
	override fun onDestroy(){
		super.onDestroy()
		storeInteractor.unSubscribe(this)
	}
}
