package com.velderex.util.provider

import android.content.Context

import com.google.gson.JsonParseException
import com.velderex.R
import com.velderex.model.exception.APIException
import com.velderex.model.exception.InternetException

import java.io.IOException

import javax.inject.Inject

import retrofit2.HttpException

/**
 * Turns a failure into the text shown to the user. An empty text means nothing is to be shown.
 */
class ErrorProvider @Inject constructor(private val context: Context) {

    fun convertExceptionToText(throwable: Throwable): String {
        // The first matching branch wins, so a type listed above keeps its own text even if it is
        // also an IOException.
        return when (throwable) {
            // These already carry the text for the user, e.g. the server's error mapped by
            // APIError.
            is InternetException -> throwable.message.orEmpty()
            is APIException -> throwable.localizedMessage
            is IOException -> context.getString(R.string.no_internet_connection)
            is HttpException, is JsonParseException -> context.getString(R.string.server_error)
            else -> context.getString(R.string.unknown_error)
        }
    }
}
