/*
 * Models a disease case: a child, a first visit and later visits, which can be passed between
 * Android components through Parcel or Java serialization. writeToParcel and the Parcel
 * constructor must keep the same field order: child, first visit, chat flag, status, visit count,
 * then the visits.
 */
package com.velderex.model.data.doctor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Disease(
        val child: DiseaseChild,
        @SerializedName("firstVisit")
        val firstVisit: DoctorVisit,
        var isChat: Boolean,
        val status: Int,
        @SerializedName("subVisits")
        val subVisits: List<DoctorVisit>
) : Parcelable, Serializable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch would misread
     * every value after it.
     */
    constructor(parcel: Parcel) : this(
            DiseaseChild.CREATOR.createFromParcel(parcel),
            DoctorVisit.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt(),
            // sub visits are stored as a count followed by the items
            List(parcel.readInt()) {
                DoctorVisit.CREATOR.createFromParcel(parcel)
            }) {
    }

    val lastVisitDate: String get() {
        // Falls back to the first visit's date when there are no subvisits; otherwise takes the
        // head of the list.
        return if (subVisits.isEmpty()) {
            firstVisit.visitDate
        } else {
            subVisits.first().visitDate
        }
    }

    val isClosed: Boolean get() {
        return status == 2
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        child.writeToParcel(parcel, 0)
        firstVisit.writeToParcel(parcel, 0)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isChat) 1 else 0)
        parcel.writeInt(status)
        parcel.writeInt(subVisits.size)
        for (t in subVisits) {
            t.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Disease> {
        override fun createFromParcel(parcel: Parcel): Disease {
            return Disease(parcel)
        }

        override fun newArray(size: Int): Array<Disease?> {
            return arrayOfNulls(size)
        }
    }
}
