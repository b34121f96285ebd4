/*
 * Wraps ChatApi so that callers never pass the auth token. Each method reads the token from
 * UserPreferences, taken from the base repository's utilityWrapper, and forwards the call. Two
 * reads post-process their results: dialogs get an empty messages list, and loaded messages are
 * marked as the user's own or not. Image upload builds a form-encoded body by hand around a base64
 * image. File upload sends a multipart part typed by the file's MIME type. Streams are returned
 * unsubscribed.
 */
package com.velderex.model.network.chat

import android.content.Context
import android.graphics.Bitmap
import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.Message
import com.velderex.model.data.chat.SubFilter
import com.velderex.model.network.BaseRepository
import com.velderex.model.network.data.response.UploadFileResponse
import com.velderex.model.preference.UserPreferences
import com.velderex.util.helpers.mimeType
import com.velderex.util.helpers.toBase64
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ChatRepository @Inject constructor(
        private val chatApi: ChatApi,
        context: Context
) : BaseRepository(context) {

    /**
     * A getter rather than a stored value, so each call reads the current preferences and token.
     */
    val userPreferences: UserPreferences
        get() = utilityWrapper.userPreferences

    fun getDialogs(typeId: String? = null) :  Observable<List<Dialog>> {
        // Before the list is emitted, each dialog's messages are replaced with a new empty
        // ArrayList, whatever value the parser gave them.
        return chatApi.getDialogs(
                authKey = userPreferences.authToken,
                typeId = typeId
        ).doOnNext { dialogs -> dialogs.forEach { it.messages = arrayListOf() } }
    }

    fun getDialog(dialogId: String, dialogType: Int): Observable<List<Message>> {
        // Every message is updated against userPreferences.userLocalBlocking, which is read once
        // per message inside the loop.
        return chatApi.getDialog(
                authKey = userPreferences.authToken,
                dialogId = dialogId,
                objectType = dialogType
        ).doOnNext { it.forEach { it.updateIsMyMessage(userPreferences.userLocalBlocking) }}
    }

    /** dialog messages **/

    fun editMessage(messageId: Int, messageStr: String) = chatApi.editMessage(
            authKey = userPreferences.authToken,
            messageId = messageId,
            text = messageStr
    )

    fun removeMessage(messageId: Int) = chatApi.removeMessage(
            authKey = userPreferences.authToken,
            messageId = messageId
    )

    fun getSubFilters(
            productId: String?,
            placeId: String?
    ): Observable<List<SubFilter>> {
        return chatApi.getSubFilters(
                authKey = userPreferences.authToken,
                productId = productId,
                placeId = placeId
        )
    }

    fun uploadImage(image: Bitmap): Observable<UploadFileResponse> {
        // HashMap has no fixed order, so the order of keys in the encoded body can vary between
        // calls.
        val map = HashMap<String, String>()

        map["auth_key"] = userPreferences.authToken
        // The whole bitmap is encoded to a base64 string in memory before the request is built.
        map["file"] = image.toBase64()
        map["type"] = "jpg"

        // convertMapToGetString turns the map into a single string, and wrapStringInRequestBody
        // makes it the body sent under the form-encoded header.
        return chatApi.uploadImage(
                urlEncodedFile = convertMapToGetString(map).wrapStringInRequestBody()
        )
    }

    /**
     * The part is named "file" and carries the file's own name. okhttp's MediaType.parse returns
     * null for a string it cannot parse, and the body is then created without a content type.
     */
    fun uploadFile(file: File) = chatApi.uploadFile(
            authKey = userPreferences.authToken,
            file = MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    RequestBody.create(
                            MediaType.parse(file.mimeType()),
                            file)
            )
    )

}
