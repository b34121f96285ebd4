package com.velderex.model.data.media

import com.velderex.util.service.VideoService
import java.io.Serializable

/**
 * A video attached to a news item. url holds the YouTube or Vimeo video id; vimeoFullUrl is never
 * sent by the server and is filled in by VideoService for Vimeo videos only.
 */
class ServerVideo(
    val id: String,
    val url: String,
    val vimeoFullUrl: String?
) : Serializable {

    /**
     * The watchable link rebuilt from the video id.
     */
    val fullLink: String
        get() = VideoService.getFullVideoLink(url)
}
