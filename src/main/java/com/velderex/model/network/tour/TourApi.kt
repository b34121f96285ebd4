/*
 * Declares the Retrofit endpoints for tours: the catalog, order history and details, reservation,
 * certificates, clubs and excursions, group changes, the English test, and the children and
 * documents on a shift. Every call except getCatalogTours and reserveTour takes the auth key as a
 * query parameter. A List passed with @Query is sent as one repeated parameter per element. Calls
 * typed with a parsed body emit that body and signal an error on a non-successful HTTP status.
 */
package com.velderex.model.network.tour

import com.velderex.model.data.certificate.Certificate
import com.velderex.model.data.club.Club
import com.velderex.model.data.excursion.Excursion
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.data.profile.TourChild
import com.velderex.model.data.tour.OrderedTour
import com.velderex.model.data.tour.TourDocument
import com.velderex.model.network.data.EnglishTestResult
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.network.data.response.EnglishTestInfoResponse
import com.velderex.model.network.data.response.HistoryTourResponse
import com.velderex.model.network.data.response.ReserveTourResponse
import com.velderex.model.network.data.response.StartTestResponse
import com.velderex.model.network.data.response.TourResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TourApi {

    @GET("product/category")
    fun getCatalogTours(): Observable<TourResponse>

    @GET("account/history/summary")
    fun getHistory(
            @Query("auth_key") key: String,
            @QueryMap params: Map<String, String>
    ): Observable<HistoryTourResponse>

    @GET("account/history/get_api")
    fun getTourDetailed(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long
    ): Observable<OrderedTour>

    /**
     * Only the map is sent, so the caller must put the auth key and every order field in it, and
     * they travel as query parameters even though this is a POST.
     */
    @POST("product/category/order")
    fun reserveTour(
            @QueryMap params: Map<String, String>
    ): Observable<ReserveTourResponse>


    @GET("product/category/cert_format")
    fun getCertificateInfo(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long
    ): Observable<Certificate>

    /**
     * This GET stores data; the number and the date are sent as query strings in whatever format
     * the caller passes.
     */
    @GET("account/history/save_cert")
    fun saveCertificateInfo(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long,
            @Query("compensation_number") number: String,
            @Query("compensation_dt") date: String
    ): Observable<BaseResponse>


    @GET("product/category/clubs_list")
    fun getClubs(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long
    ): Observable<List<Club>>


    @GET("product/category/excursions_list")
    fun getExcursions(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long
    ): Observable<List<Excursion>>


    /**
     * Each id becomes its own order_with_id[] pair, so [4, 9] gives
     * order_with_id[]=4&order_with_id[]=9, and an empty list adds none.
     */
    @GET("checkout/confirm/group")
    fun changeGroup(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long,
            @Query("order_with_id[]") changingId: List<Long>
    ): Observable<BaseResponse>


    /**
     * Uses the same repeated-key pattern as changeGroup, with each id sent under clubs[].
     */
    @GET("checkout/confirm/club")
    fun confirmClub(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long,
            @Query("clubs[]") changingId: List<Long>
    ): Observable<BaseResponse>

    @GET("checkout/confirm/excursion")
    fun confirmExcursions(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long,
            @Query("excursions[]") changingId: List<Long>
    ): Observable<BaseResponse>


    @GET("assets/test")
    fun getTest(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long
    ): Observable<EnglishTestInfoResponse>

    /**
     * A POST with no body; the order id goes in the query, as in getTest.
     */
    @POST("assets/test/start")
    fun startTest(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long
    ): Observable<StartTestResponse>

    /**
     * Unlike the other test calls, the query key is id rather than order_id, and the answers
     * arrive as a form body the caller has already built.
     */
    @POST("assets/test/finish")
    @Headers("content-type: application/x-www-form-urlencoded")
    fun finishTest(
            @Query("auth_key") key: String,
            @Query("id") id: Long,
            @Body data: RequestBody
    ): Observable<EnglishTestResult>


    @GET("product/category/childrens_list")
    fun getAllChildrenOnTour(
            @Query("auth_key") key: String,
            @Query("order_id") id: Long
    ): Observable<List<TourChild>>


    /**
     * productId is a String here, while the order ids elsewhere are Long; the same pair is used by
     * getRealChildrenOnTour.
     */
    @GET("account/history/get_required_docs_list")
    fun getTourDocuments(
            @Query("auth_key") key: String,
            @Query("product_id") productId: String,
            @Query("place_id") placeId: Long
    ): Observable<List<TourDocument>>

    /**
     * Retrofit leaves out a null query value, so a null groupId sends no group_id parameter at
     * all.
     */
    @GET("account/history/shift_children")
    fun getRealChildrenOnTour(
            @Query("auth_key") key: String,
            @Query("product_id") productId: String,
            @Query("place_id") placeId: Long,
            @Query("group_id") groupId: Int?
    ): Observable<List<RealTourChild>>

    /**
     * The map entries become query parameters, so the document flags built by the caller travel in
     * the URL next to auth_key.
     */
    @POST("account/history/edit_shift_child_status")
    fun saveChildDocuments(
            @Query("auth_key") key: String,
            @QueryMap params: Map<String, String>
    ): Observable<BaseResponse>

}
