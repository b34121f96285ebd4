/*
 * Exception with optional HTTP code and body; errorMessage is exposed only via
 * getLocalizedMessage.
 */
package com.velderex.model.exception

class APIException(
        private val errorMessage: String,
        val httpCode: Int? = null,
        val body: String? = null) : Exception() {

    override fun getLocalizedMessage(): String {
        return errorMessage
    }
}
