/*
 * Supplies DoctorApi with the auth token and fixed codes. A disease is created as a first visit
 * whose parent_hms_visit_id is "0". Each later visit sends that first visit's id as its parent,
 * and closing a disease sets status 2 on that same first visit. Visit dates are formatted as
 * "yyyy-MM-dd HH:mm:ss" using the device's default locale and time zone.
 */
package com.velderex.model.network.doctor

import android.content.Context
import com.velderex.model.data.doctor.CreateVisitData
import com.velderex.model.data.doctor.Disease
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.network.BaseRepository
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.preference.UserPreferences
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class DoctorRepository @Inject constructor(
    private val doctorApi: DoctorApi,
    context: Context
) : BaseRepository(context) {

    val userPreferences: UserPreferences
        get() = utilityWrapper.userPreferences

    /**
     * With isArchive true, status 2 is sent, the same value closeDisease writes; with false,
     * status is null and is omitted. A blank query also becomes null and is dropped. For example,
     * "  " sends no srh, while " flu" is sent untrimmed.
     */
    fun getDiseaseList(
        productId: String,
        placeId: Int,
        isArchive: Boolean,
        query: String
    ): Observable<List<Disease>> = doctorApi.getDiseaseList(
        authKey = userPreferences.authToken,
        status = if (isArchive) 2 else null,
        productId = productId,
        placeId = placeId,
        query = query.isNotBlank().takeIf { it }?.let { query }
    )

    /**
     * The visit id passed here must be the first visit's id, the one later visits send as
     * parent_hms_visit_id.
     */
    fun closeDisease(firstVisitId: Int): Observable<BaseResponse> =
        doctorApi.updateDiseaseStatus(
            authKey = userPreferences.authToken,
            visitId = firstVisitId,
            status = 2
        )

    /**
     * Sends user_status "102", status "0" and parent "0", together with the child's user and group
     * ids. Both exemption flags map true to "1" and false to "0". For example, exemptClub false
     * sends exemption_clubs "0".
     */
    fun createDisease(
        productId: String,
        placeId: Int,
        child: RealTourChild,
        data: CreateVisitData
    ): Observable<BaseResponse> = doctorApi.addVisit(
        authKey = userPreferences.authToken,
        queryParams = mapOf(
            "user_status" to "102",
            "parent_hms_visit_id" to "0",
            "product_id" to productId,
            "place_id" to placeId.toString(),
            "user_id" to child.id.toString(),
            "group_id" to child.groupId.toString(),
            "dt" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(data.visitDate),
            "temp" to data.temperature,
            "prescription_medication" to data.medication,
            "appointments" to data.appointments,
            "symptoms" to data.symptoms,
            "exemption_english" to if (data.exemptEng) "1" else "0",
            "exemption_clubs" to if (!data.exemptClub) "0" else "1",
            "status" to "0"
        )
    )

    /**
     * Sends only the parent id and the visit details; product, place, child, user_status and
     * status are not included. The exemption flags use the same true to "1" mapping as
     * createDisease.
     */
    fun createVisit(
        firstVisitId: Int,
        data: CreateVisitData
    ): Observable<BaseResponse> = doctorApi.addVisit(
        authKey = userPreferences.authToken,
        queryParams = mapOf(
            "parent_hms_visit_id" to firstVisitId.toString(),
            "dt" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(data.visitDate),
            "temp" to data.temperature,
            "prescription_medication" to data.medication,
            "appointments" to data.appointments,
            "symptoms" to data.symptoms,
            "exemption_english" to if (data.exemptEng) "1" else "0",
            "exemption_clubs" to if (!data.exemptClub) "0" else "1"
        )
    )

}
