/*
 * Drives the shopping cart screen on top of StoreInteractor, which holds the cart and reports
 * changes through OnStoreEventListener. Button handlers change item counts through the interactor,
 * and its onProductCartChanged callback refreshes the total and the list. Ordering converts the
 * cart to ServerProduct items and sends them through StoreRepository while a loading dialog is
 * shown. On success it replaces the screen stack with the ordered-products screen and empties the
 * cart. The listener registered at construction is removed in onDestroy.
 */
package com.velderex.presentation.presenter.store

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.product.ServerProduct
import com.velderex.model.interactor.store.StoreInteractor
import com.velderex.model.interactor.store.StoreInteractor.OrderedProduct
import com.velderex.model.network.store.StoreRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.store.ProductCartView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showWarningToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import ru.terrakok.cicerone.Router

@InjectViewState
class ProductCartPresenter : BasePresenter<ProductCartView>()
                            , StoreInteractor.OnStoreEventListener {

    @Inject
    lateinit var errorProvider: ErrorProvider
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var storeInteractor: StoreInteractor
    @Inject
    lateinit var storeRepository: StoreRepository

    init {
        App.component.inject(this)
        // Registration comes only after inject, because storeInteractor is a lateinit field filled
        // by that call. onDestroy removes this listener.
        storeInteractor.subscribe(this)

    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The cart list is handed to the view once, and later changes reach the view only through
        // notifyAdapter and setPrice.
        viewState.showOrderedProducts(storeInteractor.productCart)
        updatePrice()
    }

    override fun onProductCartChanged() {
        updatePriceAndAdapter()
    }

    fun onOrderBtnClick() {
        // An empty cart sends no request and only shows an error toast.
        if (!storeInteractor.productCart.isEmpty())
            orderProducts(convertToServerProducts(storeInteractor.productCart))
        else
            showErrorToast("В корзине пусто")
    }

    fun onRemoveOneProductClick(product: OrderedProduct) {
        storeInteractor.decreaseProductCt(product)
    }

    fun onRemoveAllProductTypeClick(product: OrderedProduct) {
        storeInteractor.deleteAllProductType(product)
    }

    fun onAddOneProductClick(product: OrderedProduct) {
        // increaseProductCt returns false when the count cannot grow, and the user then gets an
        // out-of-stock warning.
        if (!storeInteractor.increaseProductCt(product))
           showWarningToast(R.string.product_out_of_stock)
    }

    private fun convertToServerProducts(orderedProducts: MutableList<OrderedProduct>): List<ServerProduct> {
        return orderedProducts.map { ServerProduct(it) }
    }

    private fun orderProducts(serverProducts: List<ServerProduct>) {
        viewState.showLoadingDialog()
        val disposable = storeRepository.orderProducts(serverProducts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A refused order comes as a non-2xx response; it is passed on to the
                            // error consumer below.
                            if (!it.isSuccessful) throw HttpException(it)
                            viewState.closeLoadingDialog()
                            onOrderedSuccess()
                        },
                        { e ->
                            viewState.closeLoadingDialog()
                            val message = errorProvider.convertExceptionToText(e)
                            // An empty message from the error provider shows no toast.
                            if (message.isNotEmpty()) showErrorToast(message, Toast.LENGTH_LONG)
                        }
                )
        unsubscribeOnDestroy(disposable)
    }

    private fun onOrderedSuccess() {
        //cicerone dependency
        router.newRootScreen(Screens.ProductsOrderedFragmentScreen())
        storeInteractor.clearCart()
    }

    private fun updatePriceAndAdapter() {
        updatePrice()
        viewState.notifyAdapter()

    }

    private fun updatePrice() {
        // %d needs totalPrice to be an integer type. For example, 1500 gives "1500 " followed by
        // the rub string.
        val price = String.format("%d %s", storeInteractor.totalPrice, getString(R.string.rub))
        viewState.setPrice(price)
    }

    override fun onDestroy() {
        super.onDestroy()
        storeInteractor.unSubscribe(this)
    }
}
