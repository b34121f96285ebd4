/*
 * Immutable record of submitted documents with a completeness flag, comment and integer status,
 * passable as Parcelable or Serializable.
 */
package com.velderex.model.data.profile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class ChildDocuments(
    val isAllSubmitted: Boolean,
    val submitted: List<String>,
    val comment: String,
    val status: Int
) : Parcelable, Serializable
