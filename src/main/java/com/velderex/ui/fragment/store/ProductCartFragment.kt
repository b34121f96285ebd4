/*
 * Shows the shopping cart screen: a list of ordered products, a total price and an order button,
 * with every decision left to ProductCartPresenter. The presenter drives the screen through
 * setPrice, showOrderedProducts and notifyAdapter. Button presses and list-row events go back to
 * the presenter unchanged. Every view method finds its views through requireView, so each one
 * throws IllegalStateException if it is called before onCreateView has produced a view or after
 * the view is gone.
 */
package com.velderex.ui.fragment.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.interactor.store.StoreInteractor
import com.velderex.presentation.presenter.store.ProductCartPresenter
import com.velderex.presentation.view.store.ProductCartView
import com.velderex.ui.adapter.decoration.DividerItemDecoration
import com.velderex.ui.adapter.decoration.VerticalSpaceItemDecoration
import com.velderex.ui.adapter.shop.CartProductAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import com.velderex.util.helpers.dp

class ProductCartFragment : BaseMvpFragment(),
                            ProductCartView,
                            CartProductAdapter.OnCartProductEventListener{

    companion object {
        const val TAG = "ProductCartFragment"
        fun newInstance(): ProductCartFragment {
            return ProductCartFragment()
        }
    }

    /**
     * Assigned by the binder's bind method; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var productCartPresenter : ProductCartPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the layout manager and decorations are set here. The adapter is attached later by
        // showOrderedProducts, so the list stays empty until the presenter supplies products.
        requireView().findViewById<RecyclerView>(R.id.rvProducts).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(
                view.context,
                R.drawable.adapter_divider
            ))
            // Adds a vertical gap of 25.dp between rows on top of the divider drawable added just
            // before.
            addItemDecoration(VerticalSpaceItemDecoration(25.dp))
        }

        requireView().findViewById<Button>(R.id.btOrder).click(this) {
            productCartPresenter.onOrderBtnClick()
        }
    }

    override fun setPrice(priceStr: String) {
        requireView().findViewById<TextView>(R.id.tvTotalPrice).text = priceStr
    }

    override fun showOrderedProducts(orderedProducts: List<StoreInteractor.OrderedProduct>) {
        // Each call replaces the adapter with a new one over the given list. This fragment is the
        // adapter's event listener, so row clicks come back through the three on...Click overrides
        // below.
        requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter = CartProductAdapter(orderedProducts, this)
    }

    override fun notifyAdapter() {
        // Redraws every row from the list the current adapter holds; the safe call makes this a
        // no-op when no adapter is attached yet.
        requireView().findViewById<RecyclerView>(R.id.rvProducts).run { adapter?.notifyDataSetChanged() }
    }

    /**
     * Each of the three adapter callbacks passes the product unchanged to the presenter method of
     * the same name.
     */
    override fun onRemoveOneProductClick(product: StoreInteractor.OrderedProduct) {
        productCartPresenter.onRemoveOneProductClick(product)
    }

    override fun onRemoveAllProductTypeClick(product: StoreInteractor.OrderedProduct) {
        productCartPresenter.onRemoveAllProductTypeClick(product)
    }

    override fun onAddOneProductClick(product: StoreInteractor.OrderedProduct) {
        productCartPresenter.onAddOneProductClick(product)
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.cart), appBar, true)
        // Swaps the back-arrow image of the simple toolbar for a cross icon.
        toolbar.findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross_white)
        appBar.addView(toolbar)
        return toolbar
    }
}
