/*
 * Keeps the product list and returns the products that are in stock and may be shown for a
 * selected key.
 */
package com.velderex.model.models

import com.velderex.model.data.product.Product

class ProductListModel {
    var productList: List<Product> = emptyList()

    fun getFilteredProducts(selectedKey: String?) : List<Product> {
        // Products with qty 0 or below are always dropped.
        val filteredProductList = productList.filter { it.qty > 0 }
        return filteredProductList.filter { product ->
            if (product.availability.isNotEmpty()) {
                if (selectedKey != null) {
                    product.isAssignedTo(selectedKey)
                }
                else {
                    false
                }
            }
            else {
                true
            }
        }.toList()
    }

    val hasProducts: Boolean get() = productList.isNotEmpty()
}
