/*
 * Plain exception type whose message is passed straight to Exception.
 */
package com.velderex.model.exception

class InternetException(message: String) : Exception(message)
