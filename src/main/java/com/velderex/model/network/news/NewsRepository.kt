/*
 * Wraps NewsApi and reads the stored auth token on each call, passing it either as a query
 * argument or inside the form body. For add and edit, the field map becomes the start of a body
 * string. Each list item is then appended as a repeated array-style pair, and the result is
 * wrapped as a request body.
 */
package com.velderex.model.network.news

import android.content.Context
import com.velderex.model.network.BaseRepository
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.preference.UserPreferences
import com.velderex.util.service.VideoService
import io.reactivex.Observable
import javax.inject.Inject

class NewsRepository @Inject constructor(
        private val newsApi: NewsApi,
        context: Context
) : BaseRepository(context) {

    val userPreferences: UserPreferences get() = utilityWrapper.userPreferences

    /**
     * flatMap replaces the list Observable with the one VideoService returns, so subscribers get
     * its emissions rather than the raw list.
     */
    fun getNews(filters: Map<String, String>) =
            newsApi.getNews(userPreferences.getAuthToken(), filters)
                    .flatMap { VideoService.createVimeoVideoLinks(it) }

    fun getNewsDetailed(newsId: Long) =
            newsApi.getNewsDetailed(userPreferences.getAuthToken(), newsId)

    fun addPost(queryParams: MutableMap<String, String>,
                images: List<String>,
                videoUrls: List<String>): Observable<BaseResponse> {

        // The token is written into the caller's own map, replacing any existing auth_key, so the
        // caller's map still holds it after this returns.
        queryParams["auth_key"] = userPreferences.getAuthToken()
        val sb = StringBuilder(convertMapToGetString(queryParams))

        // Each image adds its own pair under the same key, so two images give two img[] pairs in
        // list order, and an empty list adds nothing.
        images.forEach {
            sb.append("&${encodeParam("img[]")}=${encodeParam(it)}")
        }

        videoUrls.forEach {
            sb.append("&${encodeParam("videos[]")}=${encodeParam(it)}")
        }

        return newsApi.addPost(wrapStringInRequestBody(sb.toString()))
    }

    fun editPost(queryParams: MutableMap<String, String>,
                 newImages: List<String>,
                 deleteImages: List<String>,
                 newVideoUrls: List<String>,
                 deleteVideos: List<String>): Observable<BaseResponse> {
        queryParams["auth_key"] = userPreferences.getAuthToken()
        val sb = StringBuilder(convertMapToGetString(queryParams))

        newImages.forEach {
            sb.append("&${encodeParam("img[]")}=${encodeParam(it)}")
        }

        newVideoUrls.forEach {
            sb.append("&${encodeParam("videos[]")}=${encodeParam(it)}")
        }

        // Deletions are appended after the additions, and each kind keeps its own key, so the
        // lists never merge.
        deleteImages.forEach {
            sb.append("&${encodeParam("delete_imgs[]")}=${encodeParam(it)}")
        }

        deleteVideos.forEach {
            sb.append("&${encodeParam("delete_vids[]")}=${encodeParam(it)}")
        }

        return newsApi.editPost(wrapStringInRequestBody(sb.toString()))
    }

    fun removeNews(newsId: Long) =
            newsApi.removeNews(userPreferences.getAuthToken(), newsId)

}
