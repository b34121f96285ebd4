/*
 * Holds the integer error codes that APIError.convertErrorToMessage matches on to pick a
 * user-facing message; SQL_ERROR is the only negative code.
 */
package com.velderex.model.constant

object ErrorCodes {
    const val SQL_ERROR = -1
    const val PARAMS_ERROR = 1
    const val LOG_PASS_ERROR = 2
    const val NOT_AUTH_ERROR = 3
    const val USER_NOT_FOUND_ERROR = 4
    const val RESERVE_NOT_FOUND_ERROR = 5
    const val USER_WITH_LOGIN_DATA_ALREADY_EXISTS = 6
    const val USER_ALREADY_EXISTS = 7
    const val PERMISSIONS_DENIED = 403
    const val PARAMS_ERROR_DUPLICATE = 400

    const val SERVER_ERROR = 500
}
