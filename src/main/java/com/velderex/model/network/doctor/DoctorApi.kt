/*
 * Declares the Retrofit endpoints for doctor visits. They list diseases by product and place, with
 * an optional status and search text. They also add a visit from a parameter map and change a
 * visit's status. All parameters travel in the query string, including on the two POST calls.
 */
package com.velderex.model.network.doctor

import com.velderex.model.data.doctor.Disease
import com.velderex.model.network.data.response.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DoctorApi {

    /**
     * Retrofit leaves a null status or srh out of the URL entirely.
     */
    @GET("hms/visits/")
    fun getDiseaseList(
        @Query("auth_key") authKey: String,
        @Query("status") status: Int?,
        @Query("product_id") productId: String,
        @Query("place_id") placeId: Int,
        @Query("srh") query: String?
    ): Observable<List<Disease>>

    /**
     * Each map entry becomes its own query parameter next to auth_key.
     */
    @POST("hms/visits/add")
    fun addVisit(
        @Query("auth_key") authKey: String,
        @QueryMap queryParams: Map<String, String>
    ): Observable<BaseResponse>

    @POST("hms/visits/edit_status")
    fun updateDiseaseStatus(
        @Query("auth_key") authKey: String,
        @Query("hms_visit_id") visitId: Int,
        @Query("status") status: Int
    ): Observable<BaseResponse>

}
