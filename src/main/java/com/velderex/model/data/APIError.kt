/*
 * Maps an ErrorCodes value to a localized string from the Context's resources; some codes yield
 * null instead.
 */
package com.velderex.model.data

import android.content.Context

import com.velderex.R
import com.velderex.model.constant.ErrorCodes

object APIError {
    fun convertErrorToMessage(context: Context, errorCode: Int): String? {
        return when (errorCode) {
            // Four distinct codes share the generic server error text.
            ErrorCodes.SQL_ERROR, ErrorCodes.PARAMS_ERROR_DUPLICATE, ErrorCodes.SERVER_ERROR,
            ErrorCodes.PARAMS_ERROR -> context.getString(
                R.string.server_error
            )
            ErrorCodes.LOG_PASS_ERROR -> context.getString(R.string.user_with_log_pass_not_found)
            // NOT_AUTH_ERROR and PERMISSIONS_DENIED both return null, so callers must handle a
            // missing message.
            ErrorCodes.NOT_AUTH_ERROR -> null
            ErrorCodes.USER_NOT_FOUND_ERROR -> context.getString(R.string.user_not_found_error)
            ErrorCodes.RESERVE_NOT_FOUND_ERROR -> context.getString(R.string.order_not_found)
            ErrorCodes.USER_WITH_LOGIN_DATA_ALREADY_EXISTS -> context.getString(R.string.user_with_login_data_exists)
            ErrorCodes.USER_ALREADY_EXISTS -> context.getString(R.string.user_already_exists)
            ErrorCodes.PERMISSIONS_DENIED -> null

            else -> {
                // Unlisted codes append the number, e.g. code 9 gives the unknown-error text, a
                // space, then 9.
                context.getString(R.string.unknown_error) + " " + errorCode.toString()
            }

        }
    }
}
