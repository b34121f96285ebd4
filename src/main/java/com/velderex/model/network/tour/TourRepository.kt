/*
 * Wraps TourApi, fetching the stored auth token on each call and passing it with the caller's ids.
 * Most methods forward directly. getHistory adjusts each ordered tour before emitting, finishTest
 * wraps the answer string as a request body, and saveChildDocuments turns a map of flags into
 * query fields. The token is read when a method is called, so an Observable built earlier keeps
 * the old token.
 */
package com.velderex.model.network.tour

import android.content.Context
import com.velderex.model.network.BaseRepository
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.preference.UserPreferences
import io.reactivex.Observable
import javax.inject.Inject

class TourRepository @Inject constructor(
        private val tourApi: TourApi,
        context: Context
) : BaseRepository(context) {

    /**
     * This is a getter, so every access fetches preferences from utilityWrapper again rather than
     * caching them.
     */
    val userPreferences: UserPreferences get() = utilityWrapper.userPreferences

    fun getCatalogTours() =
            tourApi.getCatalogTours()

    fun getTourDetailed(orderId: Long) =
            tourApi.getTourDetailed(userPreferences.getAuthToken(), orderId)

    /**
     * Sends an empty filter map, so auth_key is the only query field.
     */
    fun getHistory() =
            tourApi.getHistory(userPreferences.getAuthToken(), HashMap()).map { historyTourResponse ->
                historyTourResponse.orderedTours?.forEach {
                    // Runs only when orderedTours is non-null; each tour is changed in place, and
                    // the same response object is emitted.
                    it.fixActivities()
                }
                historyTourResponse
            }

    /**
     * No token is added here, so the caller's parameters make up the whole request.
     */
    fun reserveTour(parameters: Map<String, String>) =
            tourApi.reserveTour(parameters)


    fun getCertificateInfo(orderId: Long) =
            tourApi.getCertificateInfo(userPreferences.getAuthToken(), orderId)

    fun saveCertificateInfo(orderId: Long, certNumber: String, expireDate: String) =
            tourApi.saveCertificateInfo(userPreferences.getAuthToken(), orderId, certNumber, expireDate)


    fun getClubs(orderId: Long) =
            tourApi.getClubs(userPreferences.getAuthToken(), orderId)

    fun confirmClub(orderId: Long, clubIds: List<Long>) =
            tourApi.confirmClub(userPreferences.getAuthToken(), orderId, clubIds)

    fun getEnglishTestInfo(orderId: Long) =
            tourApi.getTest(userPreferences.getAuthToken(), orderId)

    fun startTest(orderId: Long) =
            tourApi.startTest(userPreferences.getAuthToken(), orderId)

    fun finishTest(testId: Long, answersData: String) =
            tourApi.finishTest(
                    userPreferences.getAuthToken(),
                    testId,
                    wrapStringInRequestBody(answersData))


    fun getAllChildrenOnTour(orderId: Long) =
            tourApi.getAllChildrenOnTour(userPreferences.getAuthToken(), orderId)

    fun changeGroup(orderId: Long, orderIds: List<Long>) =
            tourApi.changeGroup(userPreferences.getAuthToken(), orderId, orderIds)

    /**
     * With the default null groupId, group_id is dropped from the query.
     */
    fun getRealChildrenOnTour(productId: String, placeId: Long, groupId: Int? = null) =
            tourApi.getRealChildrenOnTour(userPreferences.getAuthToken(), productId, placeId, groupId)

    fun getTourDocuments(productId: String, placeId: Long) =
            tourApi.getTourDocuments(userPreferences.getAuthToken(), productId, placeId)

    fun saveChildDocuments(orderId: String, comment: String, values: Map<String, Boolean>): Observable<BaseResponse> {
        val map = mutableMapOf(
                "comment" to comment,
                "order_id" to orderId
        )

        values.forEach {
            // Each flag becomes a docs[key] field set to "1" or "0", so {"passport" to true} gives
            // docs[passport]=1. The docs[ prefix stops these entries from overwriting comment or
            // order_id.
            map["docs[${it.key}]"] = if (it.value) "1" else "0"
        }

        return tourApi.saveChildDocuments(userPreferences.getAuthToken(), map)
    }
}
