/*
 * Declares the store endpoints: a product list fetched without an auth key, and an order call with
 * the key in the query.
 */
package com.velderex.model.network.store

import com.velderex.model.data.product.Product
import com.velderex.model.data.product.ServerProduct
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface StoreApi {

    @GET("product/category/store_products")
    fun getProducts(): Observable<List<Product>>

    /**
     * The product list is sent as a JSON body, and Response<ResponseBody> gives back the status
     * and raw body instead of a parsed type.
     */
    @POST("product/category/store")
    @Headers("content-type: application/json; charset=utf-8")
    fun orderProducts(
            @Query("auth_key") token: String,
            @Body products: List<ServerProduct>)
            : Observable<Response<ResponseBody>>

}
