package com.velderex.model.data.chat

import java.util.Date

/**
 * A chat with one object (a tour leader, an order, a visit). messages holds the newest message
 * first.
 */
class Dialog(
    val objectId: String,
    var avatar: String,
    var avatarText: String?,
    var lastDate: Date,
    var lastMessageText: String,
    var lastAuthor: String,
    var name: String,
    val objectType: Int,
    var unreadCnt: Int,
    val productId: Long?,
    val placeId: Long,
    var messages: MutableList<Message>
) {

    /**
     * One shared, mutable instance. isStub compares identity, so a dialog with the same values is
     * not a stub.
     */
    companion object {
        /**
         * Stands in for a dialog that could not be found.
         */
        val stub = Dialog("", "", null, Date(), "", "", "", 0, 0, null, 0, arrayListOf())
    }

    // Dialog ids have the form "<objectId>-<objectType>"
    val id: String
        get() = "$objectId-$objectType"

    val isStub: Boolean
        get() = this === stub

    val isUnread: Boolean
        get() = unreadCnt > 0

    /**
     * Puts the message first; returns false when a confirmed message with the same id is already
     * there.
     */
    fun addMessage(message: Message): Boolean {
        // Pending messages are always added. The duplicate check compares only confirmed messages,
        // so a repeated server copy is dropped.
        if (!message.isPending && messages.any { !it.isPending && it.id == message.id }) return false
        messages.add(0, message)
        updateLastMessage(message)
        // The user's own messages never raise the unread count.
        if (!message.isMyMessage) unreadCnt++
        return true
    }

    /**
     * Replaces the pending message that the given server message confirms; returns false when no
     * pending message matches.
     */
    fun confirmMessage(message: Message): Boolean {
        if (!message.isMyMessage) return false
        val index = messages.indexOfFirst {
            // Matches by text and by element-wise equal image and file lists. Index 0 is the
            // newest message, so the newest matching pending message is replaced.
            it.isPending && it.message == message.message && it.images == message.images && it.files == message.files
        }
        if (index < 0) return false
        messages[index] = message
        updateLastMessage(message)
        return true
    }

    private fun updateLastMessage(message: Message) {
        lastDate = message.sendtime
        lastMessageText = message.message ?: ""
        lastAuthor = message.userName ?: ""
    }
}
