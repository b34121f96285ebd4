/*
 * Wraps UserApi so that callers never pass credentials. Each authenticated call reads the auth
 * token from UserPreferences at call time, and login also reads the Firebase token. Calls that
 * return a profile run fixActivities on its ordered tours before emitting it. The edit and create
 * calls add auth_key to the caller's map and send it as a form body. getBaseFilters picks the
 * leader or parent filter endpoint from the role of the stored local user.
 */
package com.velderex.model.network.user

import android.content.Context
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.network.BaseRepository
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.network.data.response.ContactsResponse
import com.velderex.model.network.data.response.LoginResponse
import com.velderex.model.network.data.response.RestorePasswordResponse
import com.velderex.model.network.data.response.SyncResponse
import com.velderex.model.network.data.response.filter.BaseFilterResponse
import com.velderex.model.network.data.response.filter.FilterResponseLeader
import com.velderex.model.network.data.response.filter.FilterResponseParentOrig
import com.velderex.model.preference.UserPreferences
import io.reactivex.Observable
import javax.inject.Inject

class UserRepository @Inject constructor(
    private val userApi: UserApi,
    context: Context) : BaseRepository(context) {

    /**
     * Reads utilityWrapper.userPreferences on every access instead of caching it.
     */
    val userPreferences: UserPreferences
        get() = utilityWrapper.userPreferences

    fun sync(): Observable<SyncResponse> {
        return userApi.sync(userPreferences.authToken)
    }

    fun restorePassword(
        emailOrPhone: String,
        accountType: Int
    ): Observable<RestorePasswordResponse> {
        return userApi.restorePassword(emailOrPhone, accountType)
    }

    fun login(login: String, code: String, accountType: Int): Observable<LoginResponse> {
        // The code argument is sent as the password field, and whatever Firebase token is stored
        // at call time goes as device_token.
        return userApi.login(login, code, accountType, userPreferences.firebaseToken)
    }

    fun getProfile(): Observable<UserProfile> {
        // orderedTours may be null, and then the profile passes through untouched. Either way, the
        // same profile instance is emitted.
        return userApi.getProfile(userPreferences.authToken)
            .map { userProfile ->
                userProfile.orderedTours?.forEach { orderedTour -> orderedTour.fixActivities()}
                userProfile
            }
    }

    fun logout(): Observable<BaseResponse>{
        return userApi.logout(userPreferences.authToken)
    }

    fun updateFirebaseToken(token: String): Observable<BaseResponse> {
        return userApi.updateFirebaseToken(userPreferences.authToken, token)
    }

    /**
     * Leader or doctor is checked first, so a user who is both a leader and a parent gets the
     * leader filters. A user with neither role makes the flatMap throw IllegalArgumentException,
     * which RxJava delivers as onError. The identity maps only widen each result to
     * BaseFilterResponse.
     */
    fun getBaseFilters(): Observable<BaseFilterResponse> {
        return userPreferences.userLocal
            .flatMap { user ->
                if (user.isLeader || user.isDoctor) {
                    getLeaderFilters()
                        .map { leaderFilters ->
                            leaderFilters
                        }
                } else if (user.isParentOrChild()) {
                    getParentFilters()
                        .map{parentFilters ->
                        parentFilters
                    }
                } else {
                    throw (IllegalArgumentException())
                }
            }
    }

    /**
     * The raw leader response is converted by normalizeFilterResponse into FilterResponseLeader.
     * The parent variant below keeps its Orig type.
     */
    fun  getLeaderFilters(): Observable<FilterResponseLeader> {
        return userApi.getFiltersLeader(userPreferences.authToken)
            .map { filterResponseOrig ->
                filterResponseOrig.normalizeFilterResponse()
            }
    }
    fun  getParentFilters(): Observable<FilterResponseParentOrig> {
        return userApi.getFiltersParent(userPreferences.authToken)
            .map { filterResponseOrig ->
                filterResponseOrig.normalizeFilterResponse()
            }
    }

    fun editProfile(
        queryParams: MutableMap<String, String>
    ): Observable<UserProfile> {

        // Writes into the caller's own map, adding or overwriting auth_key, and the key stays
        // there after the call. For example, {"name":"A"} becomes {"name":"A","auth_key":token}.
        queryParams["auth_key"] = userPreferences.authToken

        // The map is turned into a query-style string and wrapped as the body that UserApi labels
        // as form-urlencoded.
        val body = queryParams.convertMapToGetString().wrapStringInRequestBody()

        return userApi.editProfile(body)
            .map { userProfile ->
                userProfile.orderedTours?.forEach { orderedTour -> orderedTour.fixActivities()}
                userProfile
            }


    }

    fun createChild(
        queryParams: MutableMap<String, String>
    ): Observable<UserProfile> {

        // Prepares the body the same way as editProfile, including changing the caller's map.
        queryParams["auth_key"] = userPreferences.authToken

        val body = queryParams.convertMapToGetString().wrapStringInRequestBody()

        return userApi.createChild(body)
            .map { userProfile ->
                userProfile.orderedTours?.forEach { orderedTour -> orderedTour.fixActivities()}
                userProfile
            }
    }

    fun editChild(
        queryParams: MutableMap<String, String>
    ): Observable<UserProfile> {

        // Same body preparation as editProfile; only the endpoint differs.
        queryParams["auth_key"] = userPreferences.authToken

        val body = queryParams.convertMapToGetString().wrapStringInRequestBody()

        return userApi.editChild(body)
            .map { userProfile ->
                userProfile.orderedTours?.forEach { orderedTour -> orderedTour.fixActivities()}
                userProfile
            }
    }

    fun getContacts(): Observable<ContactsResponse> {
        // Reads no token, so contacts are requested without auth_key.
        return userApi.getContacts()
    }

    fun contactTourLeader(message: String): Observable<BaseResponse> {
        // The message goes as a query parameter along with the stored auth token.
        return userApi.contactTourLeader(userPreferences.authToken, message)
    }
}
