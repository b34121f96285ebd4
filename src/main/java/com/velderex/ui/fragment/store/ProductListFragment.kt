/*
 * Shows the store's product list and passes user actions to ProductListPresenter, which pushes
 * data back through the ProductListView methods. The list comes in through showProducts, the cart
 * banner through showProductCart and hideProductCart, and the tour choices through
 * styleToursSpinner. Pull-to-refresh, taps on the cart banner, product taps and tour selections
 * each call a presenter method. The RecyclerView's layout manager and divider are set once in
 * onViewCreated, and each showProducts call then replaces the adapter.
 */
package com.velderex.ui.fragment.store

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.product.Product
import com.velderex.presentation.presenter.store.ProductListPresenter
import com.velderex.presentation.view.store.ProductListView
import com.velderex.ui.adapter.decoration.DividerItemDecoration
import com.velderex.ui.adapter.shop.ProductAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.fragment_product_list.*

class ProductListFragment : BaseMvpFragment(),
        ProductListView,
        ProductAdapter.OnProductEventListener {

    companion object {
        const val TAG = "ProductListFragment"
        fun newInstance() = ProductListFragment()
    }

    // Assigned through the presenter binder for this fragment, which creates a new
    // ProductListPresenter.
    @InjectPresenter
    lateinit var presenter: ProductListPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(view.context, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        // A tap on the cart banner is sent to the presenter as is, so whatever happens next is
        // decided there.
        vProductCart.click(this) { presenter.onProductCartClick() }
    }

    private fun setupRecycler() {
        rvProducts.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, R.drawable.adapter_divider))
        }
    }

    override fun showProducts(products: List<Product>) {
        // Each call builds a new adapter over the given list instead of updating the old one, so
        // the list passed in must be complete.
        rvProducts.adapter = ProductAdapter(products, this)
    }

    // Makes the banner visible on every call, so it can be called repeatedly just to change the
    // text.
    override fun showProductCart(text: String) {
        vProductCart.visibility = View.VISIBLE
        tvProductCartText.text = text
    }

    override fun hideProductCart() {
        vProductCart.visibility = View.GONE
    }

    override fun hideTourSpinner() {
        spTours.visibility = View.GONE
    }

    // tourNames and mapKeys are parallel lists: the spinner position picks the key. For example,
    // with names ["A","B"] and keys ["k1","k2"], choosing position 1 sends "k2". mapKeys must
    // therefore be at least as long as tourNames.
    override fun styleToursSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int) {
        // With only one tour there is nothing to choose, so the spinner gets a white background
        // and is disabled, but it is still shown.
        if (tourNames.size == 1) {
            spTours.setBackgroundColor(Color.WHITE)
            spTours.isEnabled = false
        }

        // The non-null assertion means this must only run while the fragment is attached.
        val spinnerAdapter = ArrayAdapter(context!!, R.layout.spinner_tour_item, R.id.spinner_text, tourNames)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_tour_dropdown_item)
        spTours.run {
            adapter = spinnerAdapter
            // defaultPos must be a valid index into tourNames.
            setSelection(defaultPos)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    presenter.onTourChanged(mapKeys[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    /** NOP **/
                }
            }

            visibility = View.VISIBLE
        }
    }

    // Pressing the order button on a row does the same as tapping the product itself.
    override fun onOrderProductClick(product: Product) {
        onProductClick(product)
    }

    override fun onProductClick(product: Product) {
        presenter.onProductClick(product)
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.shop), appBar)
        appBar.addView(toolbar)

        return toolbar
    }

    // Also stops the pull-to-refresh indicator, so a refresh ends when loading finishes.
    override fun closeLoadingDialog() {
        super.closeLoadingDialog()
        swipeRefreshLayout.isRefreshing = false
    }
}
