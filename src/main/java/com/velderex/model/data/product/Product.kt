/*
 * Models a catalogue product with price in rubles, stock count, a size map and an availability map
 * keyed by strings. The secondary constructor copies another instance field by field, and the
 * helpers answer size and key lookups.
 */
package com.velderex.model.data.product

import java.io.Serializable

open class Product(
    var id: Long,
    var url: String,
    var name: String,
    var description: String,
    var color: String,
    var priceRuble: Int,
    var qty: Int,
    var sizes: Map<String, Int>,
    var availability: Map<String, Int>
): Serializable {

    /**
     * Copies references, not contents, so the sizes and availability maps end up shared with the
     * source product.
     */
    constructor(product: Product): this(
        id = product.id,
        url = product.url,
        name = product.name,
        description = product.description,
        color = product.color,
        priceRuble = product.priceRuble,
        qty = product.qty,
        sizes = product.sizes,
        availability = product.availability
    )

    /**
     * Builds a new list on each read, so callers can change it without affecting sizes.
     */
    val sizeNames: List<String>
        get() = ArrayList(sizes.keys)

    fun isAssignedTo(key: String): Boolean = availability.containsKey(key)

    fun hasSizes(): Boolean = sizes.isNotEmpty()
}
