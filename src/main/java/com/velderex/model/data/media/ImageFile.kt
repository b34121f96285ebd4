package com.velderex.model.data.media

import android.graphics.Bitmap

/**
 * An image of a post being written: either a new bitmap picked on the device, or an image already
 * on the server, known by its url and server id.
 */
class ImageFile private constructor(
    val image: Bitmap?,
    val url: String?,
    val serverId: String?,
    val isOnServer: Boolean
) {

    /**
     * A bitmap from the device is not on the server, and its url and serverId stay null.
     */
    constructor(image: Bitmap) : this(image, null, null, false)

    /**
     * A server image has no bitmap, and its serverId may still be null.
     */
    constructor(url: String, serverId: String?) : this(null, url, serverId, true)
}
