/*
 * Declares the Retrofit endpoints for chat. They list dialogs, load one dialog's messages, edit
 * and delete messages, fetch sub-filters and upload attachments. Reads emit parsed lists, while
 * edit and delete return Completable, so they only signal success or failure. Every endpoint
 * except uploadImage sends the auth key as a query parameter; uploadImage needs the key inside its
 * form-encoded body. Both upload methods post to the same path, one as a form body and one as
 * multipart.
 */
package com.velderex.model.network.chat

import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.Message
import com.velderex.model.data.chat.SubFilter
import com.velderex.model.network.data.response.UploadFileResponse
import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ChatApi {

    @GET("account/chats/get_dialogs")
    fun getDialogs(
            @Query("auth_key") authKey: String,
            @Query("type_id") typeId: String?
    ): Observable<List<Dialog>>

    /**
     * Callers that omit limit request 100 messages.
     */
    @GET("account/chats/get_dialog")
    fun getDialog(
            @Query("auth_key") authKey: String,
            @Query("object_id") dialogId: String,
            @Query("object_type") objectType: Int,
            @Query("limit") limit: Int = 100
    ): Observable<List<Message>>

    /**
     * Both the message id and the new text go in the query string of a GET request.
     */
    @GET("account/chats/edit_message")
    fun editMessage(
            @Query("auth_key") authKey: String?,
            @Query("mid") messageId: Int,
            @Query("text") text: String?
    ): Completable

    @GET("account/chats/delete_message")
    fun removeMessage(
            @Query("auth_key") authKey: String?,
            @Query("mid") messageId: Int
    ): Completable

    @GET("account/chats/subfilters")
    fun getSubFilters(
            @Query("auth_key") authKey: String,
            @Query("product_id") productId: String?,
            @Query("place_id") placeId: String?
    ): Observable<List<SubFilter>>

    /**
     * The header fixes the content type, so the body must already be url-encoded text, as
     * ChatRepository.uploadImage builds it.
     */
    @Headers("content-type: application/x-www-form-urlencoded")
    @POST("account/chats/new_attachment")
    fun uploadImage(
            @Body urlEncodedFile: RequestBody
    ): Observable<UploadFileResponse>

    @Multipart
    @POST("account/chats/new_attachment")
    fun uploadFile(
            @Query("auth_key") authKey: String?,
            @Part file: MultipartBody.Part
    ): Observable<UploadFileResponse>

}
