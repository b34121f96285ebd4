/*
 * Forwards store calls to StoreApi and adds the stored auth token only to the order request. The
 * token is read when orderProducts is called, not when the Observable is subscribed.
 */
package com.velderex.model.network.store

import android.content.Context
import com.velderex.model.data.product.ServerProduct
import com.velderex.model.network.BaseRepository
import com.velderex.model.preference.UserPreferences
import javax.inject.Inject

class StoreRepository @Inject constructor(
        private val storeApi: StoreApi,
        context: Context
) : BaseRepository(context) {

    val userPreferences: UserPreferences get() = utilityWrapper.userPreferences

    fun getProducts() =
            storeApi.getProducts()

    fun orderProducts(serverProducts: List<ServerProduct>) =
            storeApi.orderProducts(userPreferences.getAuthToken(), serverProducts)

}
