/*
 * Holds one child on a tour order, filled by Gson with the JSON keys children_id and birthday
 * mapped to id and _birthday, and adds display helpers and Parcelable support. Name helpers join
 * surname first and skip blank parts. The birthday is kept raw as yyyy-MM-dd and reformatted on
 * each read. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them: ids, three names, raw birthday, groupId, counted leaders, counted parents, then a 0/1 flag
 * before the optional documents.
 */
package com.velderex.model.data.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

data class RealTourChild (
  @SerializedName(value = "children_id")
  val id:Long,
  val orderId:Long,
  var firstname:String?,
  var lastname:String?,
  var middlename:String?,
  @SerializedName(value = "birthday")
  private val _birthday:String,
  var groupId:Int,
  val leaders:ArrayList<TourLeader>,
  val parents:ArrayList<Parent>,
  var docs: ChildDocuments?
  ): Parcelable, Serializable {

  /**
   * Surname then first name, no middle name and no trim, so lastname "A" with a blank firstname
   * gives "A " with a trailing space.
   */
  fun getName(): String {
    val result = StringBuilder("")
    if (!this.lastname.isNullOrBlank()) {
      result.append(this.lastname)
      result.append(" ")
    }
    if (!this.firstname.isNullOrBlank()) result.append(this.firstname)
    return result.toString()
  }

  /**
   * Unlike getName, the result is trimmed, so lastname "A" alone gives "A".
   */
  val fullName: String get() {
    val result = StringBuilder("")
    if (!this.lastname.isNullOrBlank()) {
      result.append(this.lastname)
      result.append(" ")
    }
    if (!this.firstname.isNullOrBlank()) {
      result.append(this.firstname)
      result.append(" ")
    }
    if (!this.middlename.isNullOrBlank()) result.append(this.middlename)
    return result.toString().trim()
  }

  /**
   * Parses _birthday on every access and returns it as dd.MM.yyyy; a value not in yyyy-MM-dd form
   * makes parse throw ParseException.
   */
  val birthday:String get() {
    val responseFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val date = responseFormat.parse(_birthday)
    val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    return sdf.format(date)
  }

  override fun toString(): String {
    return this.fullName
  }

  /**
   * The cast on the birthday string throws if the parcel holds null there.
   */
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readLong(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString() as String,
      parcel.readInt(),
      ArrayList<TourLeader>().apply {
        // Count written just before the leaders in writeToParcel.
        val count = parcel.readInt()
        for (i in 0 until count) add(TourLeader.CREATOR.createFromParcel(parcel))
      },
      ArrayList<Parent>().apply {
        val count = parcel.readInt()
        for (i in 0 until count) add(parcel.readParcelable<Parent>(Parent::class.java.classLoader)!!)
      },
      parcel.readInt().let { if (it==0) null else parcel.readParcelable<ChildDocuments>(ChildDocuments::class.java.classLoader) }
  ) {

  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeLong(orderId)
    parcel.writeString(firstname)
    parcel.writeString(lastname)
    parcel.writeString(middlename)
    parcel.writeString(_birthday)
    parcel.writeInt(groupId)
    parcel.writeInt(this.leaders.size)
    for (item in this.leaders) { item.writeToParcel(parcel, 0) }
    parcel.writeInt(this.parents.size)
    for (item in this.parents) { parcel.writeParcelable(item, 0) }
    // The 1/0 flag tells the parcel constructor whether a documents object follows.
    if (this.docs != null) {
      parcel.writeInt(1)
      parcel.writeParcelable(this.docs, 0)
    } else parcel.writeInt(0)
  }

  override fun describeContents(): Int { return 0 }

  companion object {
    /**
     * Android calls this to rebuild a child from a parcel written by writeToParcel.
     */
    @JvmField val CREATOR = object : Parcelable.Creator<RealTourChild> {
      override fun createFromParcel(parcel: Parcel): RealTourChild {
        return RealTourChild(parcel)
      }
      override fun newArray(size: Int): Array<RealTourChild?> { return arrayOfNulls(size) }
    }
  }

}
