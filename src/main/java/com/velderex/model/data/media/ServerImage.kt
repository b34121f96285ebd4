package com.velderex.model.data.media

import java.io.Serializable

/**
 * An image already stored on the server, as a news item lists it. Serializable because it travels
 * inside a serialized News.
 */
class ServerImage(
    val id: String,
    val url: String
) : Serializable
