package com.velderex.util

/**
 * Russian mobile numbers in the forms the app needs; every function accepts any writing of the
 * number ("+7 (999) 123-45-67", "89991234567", "9991234567", ...).
 */
object PhoneUtil {
    /**
     * The number as eleven digits starting with 7, e.g. "79991234567"; a text that is no such
     * number keeps just its digits.
     */
    fun formatPhone(phone: String?): String {
        // A null phone becomes "", and so does the result.
        val digits = phone.orEmpty().filter { it.isDigit() }
        // "9991234567" and "89991234567" both give "79991234567", while "+7 (999) 123-45-67"
        // already has eleven digits starting with 7 and is kept as is.
        return when {
            digits.length == 10 -> "7$digits"
            digits.length == 11 && digits.startsWith("8") -> "7" + digits.substring(1)
            else -> digits
        }
    }

    /**
     * The number as the server takes it: the eleven digits of [formatPhone].
     */
    fun formatPhoneForSend(phone: String?): String = formatPhone(phone)

    /**
     * The ten digits after the country code, e.g. "9991234567", as the phone input mask takes
     * them.
     */
    fun formatPhoneWithoutStart(phone: String?): String {
        val formatted = formatPhone(phone)
        // Drops the first digit of any eleven-digit result, e.g. "79991234567" gives "9991234567".
        return if (formatted.length == 11) formatted.substring(1) else formatted
    }
}
