/*
 * Holds a child's identity and group, passed through Parcel or Java serialization, and derives a
 * full name and a reformatted birthday. The raw birthday from JSON stays private, and birthday
 * converts it on each access. writeToParcel and the Parcel constructor share one field order.
 */
package com.velderex.model.data.doctor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

data class DiseaseChild(
        @SerializedName("birthday")
        private val _birthday: String,
        val firstname: String,
        val gender: Int,
        val id: Int,
        val lastname: String,
        val middlename: String,
        val groupId: Int
) : Parcelable, Serializable {

    /**
     * Each readString result is cast to String, so a null in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() as String,
            parcel.readString() as String,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() as String,
            parcel.readString() as String,
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_birthday)
        parcel.writeString(firstname)
        parcel.writeInt(gender)
        parcel.writeInt(id)
        parcel.writeString(lastname)
        parcel.writeString(middlename)
        parcel.writeInt(groupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    val fullName: String get() {
        // For lastname "A", firstname "B" and an empty middlename, "A B " trims to "A B"; an empty
        // inner name leaves a double space.
        return "$lastname $firstname $middlename".trim()
    }

    /**
     *
     * @return: dd.MM.yyyy
     */
    val birthday: String get() {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Throws ParseException if the raw value is not in yyyy-MM-dd form; for example,
        // "2015-03-07" becomes "07.03.2015".
        val inputDate = inputDateFormat.parse(_birthday)
        val outputDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return outputDateFormat.format(inputDate)
    }

    companion object CREATOR : Parcelable.Creator<DiseaseChild> {
        override fun createFromParcel(parcel: Parcel): DiseaseChild {
            return DiseaseChild(parcel)
        }

        override fun newArray(size: Int): Array<DiseaseChild?> {
            return arrayOfNulls(size)
        }
    }
}
