/*
 * Drives the store product list. On first attach it loads the tour filters and then the products,
 * and it shows only products that match the selected tour. Filter state lives in TourFilterModel
 * and the fetched list lives in ProductListModel, and showProductList combines the two whenever
 * either one changes. Both network loads run on the IO scheduler, deliver results on the main
 * thread, and hand their disposables to unsubscribeOnDestroy. A store-event subscription keeps the
 * cart indicator current.
 */
package com.velderex.presentation.presenter.store

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.product.Product
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.store.StoreInteractor
import com.velderex.model.models.ProductListModel
import com.velderex.model.models.filter.TourFilterModel
import com.velderex.model.network.store.StoreRepository
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.store.ProductListView
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class ProductListPresenter : BasePresenter<ProductListView>(), StoreInteractor.OnStoreEventListener {
	
	@Inject lateinit var errorProvider : ErrorProvider
	@Inject lateinit var router : Router
	@Inject lateinit var storeInteractor : StoreInteractor
	@Inject lateinit var storeRepository : StoreRepository
	@Inject lateinit var userPreferences : UserPreferences
	@Inject lateinit var userRepository : UserRepository
	
	private val productModel : ProductListModel = ProductListModel()
	/**
	 * Assigned in init rather than inline because it needs the injected userPreferences.
	 */
	private val filterModel : TourFilterModel
	
	init{
		App.component.inject(this)
		storeInteractor.subscribe(this)
		// Must follow inject, otherwise userPreferences is not yet set.
		filterModel = TourFilterModel(userPreferences.userLocalBlocking)
	}
	
	override fun onFirstViewAttach(){
		super.onFirstViewAttach()
		// Products are only loaded after the filters succeed, so currentTourKey is ready before
		// filtering.
		loadFilters()
		onProductCartChanged()
	}
	
	fun onRefresh(){
		// Passes true so no loading dialog opens on pull-to-refresh.
		loadProducts(true)
	}
	
	private fun showProductList(){
		viewState.showProducts(productModel.getFilteredProducts(filterModel.currentTourKey))
	}
	
	fun onProductCartClick(){
		val screen = Screens.ProductCartFragmentScreen()
		screen.isInNewActivity = true
		router.navigateTo(screen)
	}
	
	fun onProductClick(product: Product){
		// The current tour key becomes the detail presenter's productKey, which it passes on to
		// addToProductCart.
		val screen = Screens.ProductDetailedFragmentScreen(product, filterModel.currentTourKey)
		screen.isInNewActivity = true
		router.navigateTo(screen)
	}
	
	private fun styleFilters(){
		// With no tours the spinner is hidden. Otherwise it is styled with the names, keys and
		// current position.
		if(filterModel.hasAvailableTours)
			styleTourSpinner()
		else
			viewState.hideTourSpinner()
	}

	fun onTourChanged(tourKey: String){
		filterModel.onTourChanged(tourKey)
		// Re-filters the list that is already loaded, without a network call.
		showProductList()
	}
	
	override fun onProductCartChanged(){
		if(storeInteractor.productCart.isEmpty())
			viewState.hideProductCart()
		else
			viewState.showProductCart(storeInteractor.productCardText)
	}
	
	//-----Utils-----
	private fun styleTourSpinner(){
		viewState.styleToursSpinner(filterModel.tourNames, filterModel.tourKeys, filterModel.currentTourPos)
	}
	
	private fun loadFilters(){
		viewState.showLoadingDialog()
		val disposable = userRepository.getBaseFilters()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				viewState.closeLoadingDialog()
				// On failure, the InternetException thrown here is routed by RxJava to the error
				// consumer below. That consumer shows its text, and loadProducts is skipped.
				if(response.isSuccessful) {
					filterModel.setFilters(response)
					styleFilters()
					loadProducts()
				}
				else throw InternetException(response.getErrorStr(App.component.context()))
				
			}, { throwable ->
				viewState.closeLoadingDialog()
				// A null or empty message produces no toast.
				errorProvider.convertExceptionToText(throwable)?.let{ if(it.isNotEmpty()) showErrorToast(it, Toast.LENGTH_LONG) }
			})
		unsubscribeOnDestroy(disposable)
	}
	
	private fun loadProducts(isRefresh: Boolean = false){
		if(!isRefresh) viewState.showLoadingDialog()
		val disposable = storeRepository.getProducts()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ products ->
				viewState.closeLoadingDialog()
				// Replaces the stored list, then shows the subset for the current tour.
				productModel.productList = products
				showProductList()
				
			}, { throwable ->
				viewState.closeLoadingDialog()
				errorProvider.convertExceptionToText(throwable)?.let{ if(it.isNotEmpty()) showErrorToast(it, Toast.LENGTH_LONG) }
			})
		unsubscribeOnDestroy(disposable)
	}
	
	override fun onDestroy(){
		storeInteractor.unSubscribe(this)
		super.onDestroy()
	}
}
