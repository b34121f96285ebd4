/*
 * An id and name pair that can be written to and read from a Parcel. RealTourChild writes each
 * leader by calling writeToParcel directly and reads it back through CREATOR.
 */
package com.velderex.model.data.profile

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TourLeader (
  val id: String,
  val name: String
)
   : Parcelable, Serializable {

  /**
   * Reads both strings in the order writeToParcel writes them; a null string makes the cast throw.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString() as String,
      parcel.readString() as String
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
  }

  override fun describeContents(): Int { return 0 }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<TourLeader> {
      override fun createFromParcel(parcel: Parcel): TourLeader {
        return TourLeader(parcel)
      }
      override fun newArray(size: Int): Array<TourLeader?> { return arrayOfNulls(size) }
    }
  }

}
