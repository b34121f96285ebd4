package com.velderex.util.helpers

import android.text.TextUtils
import android.util.Patterns

import androidx.annotation.StringRes

import com.arellomobile.mvp.MvpPresenter
import com.velderex.App

import java.text.DateFormat
import java.text.ParseException

/**
 * A string from the app's resources, for code that holds no context.
 */
fun getString(@StringRes resId: Int): String = App.component.context().getString(resId)

/**
 * Presenters get their texts the same way, from the application context.
 */
fun MvpPresenter<*>.getString(@StringRes resId: Int): String = App.component.context().getString(resId)

/**
 * Null counts as empty.
 */
fun String?.isEmpty(): Boolean = this == null || length == 0

/**
 * Null is never "not empty"; the inverse of [isEmpty].
 */
fun String?.isNotEmpty(): Boolean = this != null && length > 0

/**
 * Renamed on the JVM, where it would clash with the extension above, which compiles to
 * isNotEmpty(String).
 */
@JvmName("isNotEmptyString")
fun isNotEmpty(text: String?): Boolean = text.isNotEmpty()

/**
 * The string itself, or [value] when it is empty.
 */
fun String.ifEmptySet(value: String): String = if (length == 0) value else this

/**
 * An empty string counts as digits only, since there is no character to fail the check.
 */
fun String.isDigitsOnly(): Boolean = TextUtils.isDigitsOnly(this)

/**
 * True when the string is a whole number that fits an Int, so toInt() will not throw.
 */
fun String.isNumeric(): Boolean = toIntOrNull() != null

/**
 * Null is never an email; the whole string must match, not just a part of it.
 */
fun String?.isEmail(): Boolean = this != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Renamed on the JVM for the same clash with the extension's isEmail(String).
 */
@JvmName("isEmailString")
fun isEmail(text: String?): Boolean = text.isEmail()

/**
 * A Russian mobile number: ten digits, optionally after +7, 7 or 8; spaces, brackets and dashes
 * (as the phone input mask writes them) are ignored.
 */
fun String?.isPhone(): Boolean = this != null && replace(Regex("[\\s()-]"), "").matches(Regex("^(\\+7|7|8)?\\d{10}$"))

/**
 * Renamed on the JVM for the same clash with the extension's isPhone(String).
 */
@JvmName("isPhoneString")
fun isPhone(text: String?): Boolean = text.isPhone()

/**
 * Collapses runs of spaces into one.
 */
fun String.removeSpaces(): String = replace(Regex(" {2,}"), " ")

/**
 * Line breaks are removed, not turned into spaces: "a\nb" becomes "ab".
 */
fun String.removeLineBreaks(): String = replace("\r", "").replace("\n", "")

/**
 * True when the text parses with this format.
 */
fun DateFormat.canParse(text: String): Boolean =
        try {
            // DateFormat.parse may read only a leading part of the text, so trailing text still
            // counts as parsable.
            parse(text) != null
        } catch (e: ParseException) {
            false
        }

/**
 * Each byte as two lowercase hex digits: bytes 10 and -1 give "0aff".
 */
fun ByteArray.bytes2Hex(): String = joinToString("") { String.format("%02x", it) }
