package com.velderex.model.data.chat

/**
 * A kind of dialog within a tour; typeId is sent back to narrow the dialog list.
 */
data class SubFilter(
    val typeId: String,
    val title: String
)
