/*
 * Declares the Retrofit endpoints for account sync, login, logout, password recovery, the user and
 * child profiles, news filters, contacts, device-token updates and support messages. Each call
 * returns an RxJava Observable. Most calls send the session token as an auth_key query. The
 * profile and child edit calls instead take a ready-made form body.
 */
package com.velderex.model.network.user

import com.velderex.model.data.profile.UserProfile
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.network.data.response.ContactsResponse
import com.velderex.model.network.data.response.LoginResponse
import com.velderex.model.network.data.response.RestorePasswordResponse
import com.velderex.model.network.data.response.SyncResponse
import com.velderex.model.network.data.response.filter.FilterResponseLeaderOrig
import com.velderex.model.network.data.response.filter.FilterResponseParentOrig
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard generic types in these method signatures, so reflection over
 * them sees plain types.
 */
@JvmSuppressWildcards
interface UserApi {

    @GET("account/login/sync")
    fun sync(@Query("auth_key") authKey: String): Observable<SyncResponse>

    /**
     * The email query carries either an email or a phone number; login_type tells the server which
     * one it is.
     */
    @GET("account/forgotten")
    fun restorePassword(
        @Query("email") emailOrPhone: String,
        @Query("login_type") loginType: Int
    ): Observable<RestorePasswordResponse>

    /**
     * Field values are sent as a form body; the deviceId argument is sent under the device_token
     * key.
     */
    @FormUrlEncoded
    @POST("account/login")
    fun login(
        @Field("email") emailOrPhone: String,
        @Field("password") password: String,
        @Field("login_type") loginType: Int,
        @Field("device_token") deviceId: String
    ): Observable<LoginResponse>

    @GET("account/logout")
    fun logout(
            @Query("auth_key") authKey: String):
            Observable<BaseResponse>

    @GET("account/edit/get")
    fun getProfile(
        @Query("auth_key") authKey: String
    ): Observable<UserProfile>

    /**
     * Uses the same URL as getFiltersParent; only the type the JSON is parsed into differs, so the
     * caller must pick the one that matches the user's role.
     */
    @GET("product/news/filters")
    fun getFiltersLeader(
        @Query("auth_key") authKey: String
    ): Observable<FilterResponseLeaderOrig>

    @GET("product/news/filters")
    fun getFiltersParent(
        @Query("auth_key") authKey: String
    ): Observable<FilterResponseParentOrig>

    /**
     * The header only labels the body, so the body must already be form-encoded and must carry
     * auth_key itself.
     */
    @POST("account/edit")
    @Headers("content-type: application/x-www-form-urlencoded")
    fun editProfile(
        @Body body: RequestBody): Observable<UserProfile>


    @POST("account/edit/children_create")
    @Headers("content-type: application/x-www-form-urlencoded")
    fun createChild(
            @Body body: RequestBody
    ):  Observable<UserProfile>

    @POST("account/edit/children_edit")
    @Headers("content-type: application/x-www-form-urlencoded")
    fun editChild(
            @Body body: RequestBody
    ):  Observable<UserProfile>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/contacts.json")
    fun getContacts(): Observable<ContactsResponse>

    @GET("account/login/set_device_token")
    fun updateFirebaseToken(
        @Query("auth_key") authKey: String,
        @Query("device_token") token: String
    ): Observable<BaseResponse>

    @GET("information/contact/support")
    fun contactTourLeader(
            @Query("auth_key") authKey: String,
            @Query("message") message: String
    ): Observable<BaseResponse>

}
