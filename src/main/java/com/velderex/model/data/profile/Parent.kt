/*
 * Holds a parent profile read from JSON through Gson's SerializedName keys and passable between
 * components as Parcelable. The raw phone and access strings stay private, and callers read them
 * only through the formatting getters.
 */
package com.velderex.model.data.profile

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.velderex.util.PhoneUtil
import kotlinx.android.parcel.Parcelize
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

@Parcelize
data class Parent(
    val id: String,
    @SerializedName("is_app")
    val appIsInstalled: Boolean,

    @SerializedName("access")
    private val _lastAccess: String?,

    @SerializedName("lname")
    val lastname: String,

    @SerializedName("fname")
    val firstname: String,

    @SerializedName("mname")
    val middlename: String,

    @SerializedName("phone")
    private val _phone: String?
) : Parcelable, Serializable {

    /**
     * Prefixes "+" to the PhoneUtil result; a missing raw phone stays null instead of turning into
     * a "+" string.
     */
    val phone: String?
        get() = if (_phone == null) null else "+${PhoneUtil.formatPhone(_phone)}"

    // Reformats the server timestamp for display; "-" if it is missing or can't be parsed.
    val lastAccess: String
        get() = try {
            val formatterIn = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = formatterIn.parse(_lastAccess)

            // Month names come out in the device's default locale, so the displayed text changes
            // with language settings.
            val formatterOut = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault())
            formatterOut.format(date)

        } catch (e: Exception) {
            "-"
        }
}
