/*
 * Keeps a shopping cart of entries keyed by product id and size and tells subscribed listeners
 * when it changes, so they can re-read totalPrice or productCardText. The add, increase, decrease
 * and delete methods locate entries through findProduct and notify only when they changed
 * something, while clearCart always notifies. OrderedProduct.isAvailableToBuy caps how far a count
 * may grow. productCart is exposed as a mutable list, so edits made directly through it reach no
 * listener.
 */
package com.velderex.model.interactor.store

import android.content.Context

import com.velderex.R
import com.velderex.model.data.product.Product

import java.util.Locale

import javax.inject.Singleton

@Singleton
class StoreInteractor(private val context: Context) {

    private val listeners: MutableList<OnStoreEventListener> = mutableListOf()
    val productCart: MutableList<OrderedProduct> = mutableListOf()

    /**
     * Example: entries priced 100 with count 2 and 50 with count 1 give count 3 and total 250,
     * shown as "3 <word> —  250 <rub>".
     */
    val productCardText: String
        get() = String.format(Locale.getDefault(), "%d %s —  %d %s",
                productsCount, getProductWordFormatted(productsCount),
                totalPrice, context.getString(R.string.rub))

    val totalPrice: Int
        get() {
            var totalPrice = 0
            for (orderedProduct in productCart) {
                totalPrice += orderedProduct.priceRuble * orderedProduct.count
            }
            return totalPrice
        }

    private val productsCount: Int
        get() {
            var productsCount = 0
            for (orderedProduct in productCart) {
                productsCount += orderedProduct.count
            }
            return productsCount
        }

    fun clearCart() {
        productCart.clear()

        onProductCartChanged()
    }

    /**
     * Returns false without notifying when the entry is absent or already at its stock limit.
     */
    fun increaseProductCt(orderedProduct: OrderedProduct): Boolean {
        val foundProduct = findProduct(orderedProduct.id, orderedProduct.size)
        return if (foundProduct?.isAvailableToBuy() == true) {
            foundProduct.count += 1
            onProductCartChanged()
            true
        } else {
            false
        }

    }

    /**
     * Does nothing if no entry matches; at count 1 the passed object is removed from the cart
     * instead of dropping to zero.
     */
    fun decreaseProductCt(orderedProduct: OrderedProduct) {
        val foundProduct = findProduct(orderedProduct.id, orderedProduct.size)
        foundProduct?.run {
            if (foundProduct.count == 1) {
                productCart.remove(orderedProduct)
            } else {
                foundProduct.count -= 1
            }
            onProductCartChanged()
        }
    }

    fun deleteAllProductType(orderedProduct: OrderedProduct) {
        val foundProduct = findProduct(orderedProduct.id, orderedProduct.size)
        foundProduct?.run {
            productCart.remove(foundProduct)
            onProductCartChanged()
        }
    }

    /**
     * A matching entry is incremented if stock allows, else false is returned without notifying; a
     * new entry starts at count 1 with this productKey, while an existing one keeps its key.
     */
    fun addToProductCart(product: Product, size: String, productKey: String?): Boolean {
        val foundProduct = findProduct(product.id, size)
        if (foundProduct != null) {
            if (foundProduct.isAvailableToBuy()) {
                foundProduct.count += 1
            } else {
                return false
            }
        } else {
            productCart.add(OrderedProduct(product, size, productKey))
        }
        onProductCartChanged()
        return true
    }

    fun subscribe(onStoreEventListener: OnStoreEventListener) {
        listeners.add(onStoreEventListener)
    }

    fun unSubscribe(onStoreEventListener: OnStoreEventListener) {
        listeners.remove(onStoreEventListener)
    }

    /**
     * Linear scan returning the first entry matching both id and size, or null.
     */
    private fun findProduct(id: Long, size: String): OrderedProduct? {
        for (orderedProduct in productCart) {
            if (orderedProduct.id == id && orderedProduct.size == size) {
                return orderedProduct
            }
        }
        return null
    }

    // Picks the plural form of the word "product" for the given count
    private fun getProductWordFormatted(count: Int): String {
        // Uses the last digit unless count % 100 is in 5..20: 21 gives the one-form, 104 the 2–4
        // form, 12 and 115 the default.
        if (5 > count % 100 || 20 < count % 100) {
            val lastDigit = count % 10
            return when (lastDigit) {
                1 -> context.getString(R.string.products_one)
                in 2..4 -> context.getString(R.string.products_2_4)
                else -> context.getString(R.string.products_default)
            }
        }
        return context.getString(R.string.products_default)
    }

    private fun onProductCartChanged() {
        listeners.forEach { it.onProductCartChanged() }
    }

    interface OnStoreEventListener {
        fun onProductCartChanged()
    }

    class OrderedProduct(product: Product, var size: String, var productKey: String?) : Product(product) {
        var count = 1

        val totalPrice: Int
            get() = count * priceRuble

        fun isAvailableToBuy(): Boolean {
            if (hasSizes()) {
                // A size absent from sizes counts as limit 0, so that entry can never grow;
                // without sizes the limit is qty, so limit 3 with count 2 allows one more.
                if (count < sizes.getOrElse(size) { 0 }) {
                    return true
                }
            } else if (count < qty) {
                return true
            }
            return false
        }
    }
}
