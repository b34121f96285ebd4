/*
 * Shows a fixed list of ordered products as cart cards in a RecyclerView and sends each card's
 * button taps to a listener. onCreateViewHolder inflates a card, and bind fills it with the name,
 * the color plus an optional size, the image, the count and the total price. onBindViewHolder then
 * attaches the delete, decrease and increase handlers, each carrying the product at that position.
 * The adapter never changes the list itself, so a click reaches the rest of the program only
 * through the OnCartProductEventListener callbacks.
 */
package com.velderex.ui.adapter.shop

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velderex.R
import com.velderex.model.interactor.store.StoreInteractor
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.card_cart_product.view.*
import java.util.Locale

class CartProductAdapter(
    private val products: List<StoreInteractor.OrderedProduct>,
    private val onCartProductEventListener: OnCartProductEventListener
) :
    RecyclerView.Adapter<CartProductAdapter.CartProductViewHolder>() {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): CartProductViewHolder {
        val layoutView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.card_cart_product, viewGroup, false)
        return CartProductViewHolder(layoutView)
    }

    override fun onBindViewHolder(
        viewHolder: CartProductViewHolder,
        position: Int
    ) {
        val product: StoreInteractor.OrderedProduct = products[position]
        viewHolder.bind(product)
        // The handlers are attached again on every bind and capture this position's product, so a
        // recycled card reports the product it now shows rather than the one it showed before.
        with(viewHolder.itemView) {
            // Delete asks the listener to remove this product entirely, not just one unit of it.
            btDelete.click {
                onCartProductEventListener.onRemoveAllProductTypeClick(
                    product
                )
            }
            btDecrease.click {
                onCartProductEventListener.onRemoveOneProductClick(
                    product
                )
            }
            btIncrease.click {
                onCartProductEventListener.onAddOneProductClick(
                    product
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    class CartProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(product: StoreInteractor.OrderedProduct) {
            itemView.tvProductName.text = product.name
            // The info line starts as the color, and a comma, the size label and the size are
            // added only for products that have sizes.
            var info = product.color
            if (product.hasSizes()) {
                info += ", ${itemView.context.getString(R.string.size)} ${product.size}"
            }
            itemView.tvProductInfo.text = info
            Glide.with(itemView.context).load(product.url)
                .apply(
                    RequestOptions()
                        .fitCenter()
                        .placeholder(R.drawable.image_placeholder)
                )
                .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                .into(itemView.ivProduct)
            // Decrease is disabled and greyed out at a count of 1 or less, so the last unit can
            // only be removed with delete. A count of 2 enables it in black.
            if (product.count > 1) {
                itemView.btDecrease.isEnabled = true
                itemView.btDecrease.setColorFilter(Color.BLACK)
            } else {
                itemView.btDecrease.isEnabled = false
                itemView.btDecrease.setColorFilter(Color.parseColor("#A8A8A8"))
            }
            itemView.tvProductAmount.text = "${product.count}"
            // %d needs an integer totalPrice. A total of 1500 shows as 1500, a space, then the
            // currency string.
            itemView.tvProductTotalPrice.text = String.format(Locale.getDefault(),
                "%d %s", product.totalPrice, itemView.context.getString(R.string.rub)
            )
        }
    }

    /**
     * The card calls back on these methods, and each one receives the product bound to the tapped
     * card.
     */
    interface OnCartProductEventListener {
        fun onRemoveOneProductClick(product: StoreInteractor.OrderedProduct)
        fun onAddOneProductClick(product: StoreInteractor.OrderedProduct)
        fun onRemoveAllProductTypeClick(product: StoreInteractor.OrderedProduct)
    }
}
