/*
 * Shows one store product with its image, price, optional description and optional size picker,
 * and lets the user add the product to the cart. newInstance packs the product and an optional key
 * into the fragment arguments. The product and productKey getters read them back, and
 * providePresenter passes them to ProductDetailedPresenter. The presenter then calls showProduct,
 * and either showProductCart or hideProductCart. The add-to-cart button works out the chosen size
 * index before calling onOrderProduct.
 */
package com.velderex.ui.fragment.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.product.Product
import com.velderex.presentation.presenter.store.ProductDetailedPresenter
import com.velderex.presentation.view.store.ProductDetailedView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import java.util.Locale

class ProductDetailedFragment : BaseMvpFragment(), ProductDetailedView {
    companion object {
        private const val PRODUCT_ARG = "product arg"
        private const val PRODUCT_KEY_ARG = "product key arg"
        const val TAG = "ProductDetailedFragment"

        /**
         * The product must be Serializable for putSerializable. productKey may be null and is
         * stored as null.
         */
        fun newInstance(
            product: Product,
            productKey: String?
        ): ProductDetailedFragment {
            val args = Bundle().apply {
                putSerializable(PRODUCT_ARG, product)
                putString(PRODUCT_KEY_ARG, productKey)
            }
            return ProductDetailedFragment().apply { arguments = args }
        }
    }

    @InjectPresenter
    lateinit var productDetailedPresenter: ProductDetailedPresenter

    /**
     * The binder calls this in place of a default constructor, so the presenter receives the
     * product read from the arguments. It throws if the fragment was not given a product through
     * newInstance.
     */
    @ProvidePresenter
    fun providePresenter(): ProductDetailedPresenter {
        return ProductDetailedPresenter(product, productKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_detailed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.vProductCart).click(this) {
            productDetailedPresenter.onProductCartClick()
        }

        requireView().findViewById<Button>(R.id.btAddToCart).click(this) {
            onAddToCartBtnClicked()
        }
    }

    override fun showProductCart(text: String) {
        requireView().findViewById<View>(R.id.vProductCart).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvProductCartText).text = text
    }

    override fun hideProductCart() {
        requireView().findViewById<View>(R.id.vProductCart).visibility = View.GONE
    }

    override fun showProduct(product: Product) {
        context?.let {
            requireView().findViewById<TextView>(R.id.tvProductName).text = product.name
            requireView().findViewById<TextView>(R.id.tvProductColor).text = product.color
            // A null or empty description hides its view; this code never makes that view visible
            // again.
            if (product.description.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvProductDescription).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvProductDescription).text = product.description
            }

            // Loads the image fit-centred, shows a placeholder until the image arrives, and fades
            // it in.
            Glide.with(it)
                .load(product.url)
                .apply(RequestOptions().fitCenter()
                    .placeholder(R.drawable.image_placeholder))
                .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                .into(requireView().findViewById<ImageView>(R.id.ivProduct))

            // Writes whole rubles, a space, then the R.string.rub text. For example, priceRuble
            // 1500 gives 1500 followed by that label. %d needs an integer price.
            requireView().findViewById<TextView>(R.id.tvProductPrice).text = String.format(
                Locale.getDefault(),
                "%d %s", product.priceRuble,
                it.getString(R.string.rub))

            // The spinner list gets a prompt at index 0, so spinner position n maps to sizeNames[n -
            // 1].
            if (product.hasSizes()) {
                // Copies sizeNames, so inserting the prompt leaves the product's own list
                // unchanged.
                val list = ArrayList(product.sizeNames)
                requireView().findViewById<Spinner>(R.id.spSize).visibility = View.VISIBLE
                // First entry is the "select size" prompt
                list.add(0, getString(R.string.select_size))
                val spinnerArrayAdapter = ArrayAdapter(it, R.layout.spinner_product_item, list)
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                requireView().findViewById<Spinner>(R.id.spSize).adapter = spinnerArrayAdapter
                // Starts on the prompt, so no size counts as chosen until the user picks one.
                requireView().findViewById<Spinner>(R.id.spSize).setSelection(0)
            } else {
                requireView().findViewById<Spinner>(R.id.spSize).visibility = View.GONE
            }
        }
    }

    /**
     * For a product with sizes, a selection still on the prompt opens the spinner instead of
     * ordering. For a product without sizes, -1 is sent as the size index.
     */
    private fun onAddToCartBtnClicked() {
        if (productDetailedPresenter.product.hasSizes()) {
            if (requireView().findViewById<Spinner>(R.id.spSize).selectedItemPosition == 0) {
                requireView().findViewById<Spinner>(R.id.spSize).performClick()
            } else {
                // Subtracts one to skip the prompt, e.g. position 2 orders sizeNames[1].
                productDetailedPresenter.onOrderProduct(requireView().findViewById<Spinner>(R.id.spSize).selectedItemPosition - 1)
            }
        } else {
            productDetailedPresenter.onOrderProduct(-1)
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // The toolbar title is the product name read from the arguments.
        val toolbar = provideSimpleToolbar(product.name, appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }

    /**
     * Read from the arguments on every access. The cast throws if the arguments or the product
     * entry are missing.
     */
    private val product: Product
        get() = arguments?.getSerializable(PRODUCT_ARG) as Product

    /**
     * Null when no key was given or the fragment has no arguments.
     */
    private val productKey: String?
        get() = arguments?.getString(PRODUCT_KEY_ARG)
}
