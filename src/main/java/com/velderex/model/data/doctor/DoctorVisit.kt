/*
 * Holds one doctor's visit as Gson reads and writes it, and lets it travel between Android
 * components as a Parcelable or a Serializable. The parcel constructor and writeToParcel have to
 * agree on the field order. The two date getters reformat the raw dt string each time they are
 * read, and nothing is cached.
 */
package com.velderex.model.data.doctor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One doctor's visit; the JSON names are the ones the app sends when it adds a visit.
 */
data class DoctorVisit(
        val id: Int,
        @SerializedName("dt")
        private val _dt: String,
        @SerializedName("temp")
        val temperature: Float,
        @SerializedName("prescription_medication")
        val medication: String,
        val appointments: String,
        val symptoms: String,
        @SerializedName("exemption_english")
        val exemptEnglish: Boolean,
        @SerializedName("exemption_clubs")
        val exemptClubs: Boolean
) : Parcelable, Serializable {

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() as String,
            parcel.readFloat(),
            parcel.readString() as String,
            parcel.readString() as String,
            parcel.readString() as String,
            parcel.readInt() != 0,
            parcel.readInt() != 0)

    /**
     * Writes in the same order the parcel constructor reads, so adding or moving a field means
     * changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(_dt)
        parcel.writeFloat(temperature)
        parcel.writeString(medication)
        parcel.writeString(appointments)
        parcel.writeString(symptoms)
        // Each flag is written as an int, 1 or 0, and the reader takes any nonzero value as true.
        parcel.writeInt(if (exemptEnglish) 1 else 0)
        parcel.writeInt(if (exemptClubs) 1 else 0)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The server's "yyyy-MM-dd HH:mm:ss" as dd.MM.yyyy HH:mm; other input makes parse throw
     * ParseException.
     */
    val visitDate: String
        get() = formatDate("dd.MM.yyyy HH:mm")

    /**
     * dd.MM.yyyy
     */
    val visitDateShort: String
        get() = formatDate("dd.MM.yyyy")

    private fun formatDate(pattern: String): String {
        // Both formats use the device locale. Each call builds new formatters, so every read of
        // visitDate or visitDateShort parses _dt again.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(_dt)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /**
     * Android finds this object by the CREATOR name when it rebuilds visits from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DoctorVisit> {
        override fun createFromParcel(parcel: Parcel): DoctorVisit {
            return DoctorVisit(parcel)
        }

        override fun newArray(size: Int): Array<DoctorVisit?> {
            return arrayOfNulls(size)
        }
    }
}
