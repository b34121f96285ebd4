/*
 * Shows catalog products as cards in a RecyclerView, with two tap targets on each card. bind fills
 * in the name, the color, the image and a buy button labelled with the price. onBindViewHolder
 * then sends taps on the buy button and on the whole card to separate listener methods, each
 * carrying the product at that position. The adapter only reads the list it is given.
 */
package com.velderex.ui.adapter.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velderex.R
import com.velderex.model.data.product.Product
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.card_product.view.*
import java.util.Locale

class ProductAdapter(private val products: List<Product>,
                     private val onProductEventListener: OnProductEventListener) :
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        val layoutView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.card_product, viewGroup, false)
        return ProductViewHolder(layoutView)
    }

    override fun onBindViewHolder(
        viewHolder: ProductViewHolder,
        position: Int
    ) {
        val product: Product = products[position]
        viewHolder.bind(product)
        // The buy button and the card body report different events. Tapping the clickable button
        // is handled by the button, so it does not also count as a tap on the card.
        viewHolder.itemView.btBuy.click { onProductEventListener.onOrderProductClick(product) }
        viewHolder.itemView.click { onProductEventListener.onProductClick(product) }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(product: Product) {
            itemView.tvProductName.text = product.name
            itemView.tvProductColor.text = product.color
            Glide.with(itemView.context).load(product.url)
                .apply(
                    RequestOptions()
                        .fitCenter()
                        .placeholder(R.drawable.image_placeholder)
                )
                .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                .into(itemView.ivProduct)
            // The buy button shows the price instead of a fixed label. %d needs an integer
            // priceRuble, so 990 shows as 990, a space, then the currency string.
            itemView.btBuy.text = String.format(
                    Locale.getDefault(),
                    "%d %s",
                    product.priceRuble,
                    itemView.context.getString(R.string.rub)
                )
        }
    }

    /**
     * onProductClick comes from a tap on the card, and onOrderProductClick comes from the buy
     * button.
     */
    interface OnProductEventListener {
        fun onProductClick(product: Product)
        fun onOrderProductClick(product: Product)
    }
}
