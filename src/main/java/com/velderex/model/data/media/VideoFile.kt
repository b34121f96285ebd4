package com.velderex.model.data.media

/**
 * A video link of a post being written, with its thumbnail url when one could be loaded. Videos
 * already on the server carry their server id.
 */
class VideoFile(
    val url: String,
    val thumb: String? = null,
    val isOnServer: Boolean = false,
    val serverId: String? = null
)
