package com.velderex.ui.adapter.chat

import com.velderex.model.data.chat.Message

/**
 * Callbacks through which message rows report taps on a file or a message.
 */
interface MessageActionListener {
    fun onFileClick(message: Message)
    fun onMessageClick(message: Message)
}
