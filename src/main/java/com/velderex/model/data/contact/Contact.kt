/*
 * Plain contact record holding avatar, email, position and name strings.
 */
package com.velderex.model.data.contact

data class Contact(
    var avatar: String,
    var email: String,
    var position: String,
    var name: String
)
