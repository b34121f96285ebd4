package com.velderex.model.data.chat

import com.velderex.model.data.profile.UserProfile
import java.util.Date

/**
 * One chat message, read from the dialog history or the chat socket, or created on the device as
 * pending until the server sends it back.
 */
class Message {

    /**
     * Pending messages keep id 0. Dialog.addMessage compares ids of confirmed messages only.
     */
    var id: Int = 0
    var objectId: String = ""
    /**
     * A String here but an Int in Dialog, so dialogId equals Dialog.id only when this holds the
     * decimal form. For example, objectId "12" and objectType "3" give "12-3".
     */
    var objectType: String = ""
    var userId: Long = 0
    var userName: String? = null
    var isLeader: Boolean = false
    var message: String? = null
    var sendtime: Date = Date()
    var images: List<String> = listOf()
    var files: List<String> = listOf()

    // A null or zero replyTo means the message replies to nothing.
    var replyTo: Int? = null
    var replyMessage: String? = null
    var replyAuthor: String? = null

    var isMyMessage: Boolean = false
    var isPending: Boolean = false

    /**
     * Same "<objectId>-<objectType>" form as Dialog.id.
     */
    val dialogId: String
        get() = "$objectId-$objectType"

    val hasImages: Boolean
        get() = images.isNotEmpty()

    val hasFiles: Boolean
        get() = files.isNotEmpty()

    val hasAttaches: Boolean
        get() = hasImages || hasFiles

    fun updateIsMyMessage(user: UserProfile) {
        // True only when the author's userId equals the profile's customerId.
        isMyMessage = userId == user.customerId
    }

    companion object {

        /**
         * A message of the current user that the server has not confirmed yet.
         */
        fun createPendingMessage(
            message: String?,
            objectId: String,
            objectType: String,
            files: List<String>,
            images: List<String>,
            replyTo: Int?,
            replyMessage: String?,
            replyAuthor: String?
        ): Message = Message().apply {
            this.message = message
            this.objectId = objectId
            this.objectType = objectType
            this.files = files
            this.images = images
            this.replyTo = replyTo
            this.replyMessage = replyMessage
            this.replyAuthor = replyAuthor
            // The device clock stands as the send time until the server's copy replaces this
            // message.
            sendtime = Date()
            // userId stays 0, so isMyMessage is set directly instead of through updateIsMyMessage.
            isMyMessage = true
            isPending = true
        }
    }
}
