/*
 * Holds the res string returned by both chat upload endpoints, plus BaseResponse's fields.
 */
package com.velderex.model.network.data.response

class UploadFileResponse(
    val res: String
) : BaseResponse()
