/*
 * Mutable holder of a child's names and a String-typed birthday.
 */
package com.velderex.model.data

data class UpdateChildData(
    var firstName: String,
    var lastName: String,
    var patronymic: String,
    var birthday: String
)
