/*
 * Serializable record of a titled place with string start/end times.
 */
package com.velderex.model.data.tour

import java.io.Serializable

data class Place(var dtEnd: String,
                 var dtStart: String,
                 var title: String,
                 var placeId: Long) : Serializable
