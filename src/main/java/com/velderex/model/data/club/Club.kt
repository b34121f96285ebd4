/*
 * Serializable club record with id, title, short description and image value.
 */
package com.velderex.model.data.club

import java.io.Serializable

data class Club (
    var clubId: Long,
    var title: String,
    var shortDescription: String,
    var image: String
) : Serializable
