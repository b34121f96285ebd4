/*
 * Mutable holder of editable profile fields: three name parts, phone, email.
 */
package com.velderex.model.data

data class EditProfileData(
    var firstName: String,
    var lastName: String,
    var patronymic: String,
    var phone: String,
    var email: String
)
