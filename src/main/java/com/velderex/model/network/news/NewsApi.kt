/*
 * Declares the Retrofit endpoints for news. The list, detail and delete calls send the auth key as
 * a query parameter, while add and edit send a prebuilt form body that must already contain it.
 * Each call returns an RxJava Observable, and the request runs when it is subscribed.
 */
package com.velderex.model.network.news

import com.velderex.model.data.news.News
import com.velderex.model.network.data.response.BaseResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NewsApi {

    @GET("product/news")
    fun getNews(
            @Query("auth_key") token: String,
            @QueryMap parameters: Map<String, String>
    ): Observable<List<News>>

    @GET("product/news/get")
    fun getNewsDetailed(
            @Query("auth_key") token: String,
            @Query("news_id") id: Long
    ): Observable<News>

    /**
     * There is no auth_key query parameter here, so the body string built by the caller must hold
     * every field, including the key.
     */
    @POST("product/news/add")
    @Headers("content-type: application/x-www-form-urlencoded")
    fun addPost(
            @Body parameters: RequestBody)
            : Observable<BaseResponse>

    @POST("product/news/edit")
    @Headers("content-type: application/x-www-form-urlencoded")
    fun editPost(
            @Body parameters: RequestBody)
            : Observable<BaseResponse>

    @GET("product/news/delete")
    fun removeNews(
            @Query("auth_key") token: String,
            @Query("news_id") id: Long
    ): Observable<BaseResponse>

}
