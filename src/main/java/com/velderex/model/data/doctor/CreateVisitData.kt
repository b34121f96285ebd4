/*
 * Holds input for a new doctor visit; isValid checks the symptoms length and that the temperature
 * parses as a float.
 */
package com.velderex.model.data.doctor

import java.util.Date

data class CreateVisitData(
        val appointments: String,
        val visitDate: Date,
        val medication: String,
        val symptoms: String,
        val temperature: String,
        val exemptEng: Boolean,
        val exemptClub: Boolean
) {

    fun isValid(): Boolean {
        if (symptoms.length < 3) {
            return false
        }
        // Accepts text like "36.6"; empty or non-numeric text returns false.
        if (temperature.toFloatOrNull() == null) {
            return false
        }
        return true
    }
}
