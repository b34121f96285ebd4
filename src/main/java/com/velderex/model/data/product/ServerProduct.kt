/*
 * Holds one ordered item as id, name, color, size, key and count, filled either from a
 * StoreInteractor.OrderedProduct or from explicit values.
 */
package com.velderex.model.data.product

import com.velderex.model.interactor.store.StoreInteractor

class ServerProduct {
    var id: Long
    var name: String
    var color: String
    var size: String
    /**
     * Can be null only through the first constructor, which copies productKey; the second
     * constructor requires a non-null key.
     */
    var key: String?
    var count: Int

    constructor(other: StoreInteractor.OrderedProduct) {
        id = other.id
        name = other.name
        color = other.color
        size = other.size
        count = other.count
        key = other.productKey
    }

    constructor(
        id: Long,
        name: String,
        color: String,
        size: String,
        key: String,
        count: Int
    ) {
        this.id = id
        this.name = name
        this.color = color
        this.size = size
        this.key = key
        this.count = count
    }
}
