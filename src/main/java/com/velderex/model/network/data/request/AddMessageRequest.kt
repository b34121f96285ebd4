/*
 * Carries the fields of a send-message request; action is always "send", and only replyTo can
 * change after construction.
 */
package com.velderex.model.network.data.request

class AddMessageRequest(
        val message: String?,
        val objectId: String,
        val objectType: Int,
        val images: List<String> = emptyList(),
        val files: List<String> = emptyList(),
        var replyTo: Int? = null
) {

    val action: String = "send"

}
