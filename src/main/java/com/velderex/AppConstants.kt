package com.velderex

object AppConstants {
    const val HOST_API = "https://www.service.example/api/key/"
    // Scheme and host part of HOST_API, without the trailing path
    val HOST = HOST_API.substring(0, HOST_API.indexOf("/", HOST_API.indexOf("://") + 3))


    // Макс. кол-во клубов в "ваш"
    const val MAX_CLUBS_PER_YOUR = 5

    // Почта
    const val FEEDBACK_MAIL = "support@service.example"
    const val REPORT_ERROR_MAIL = "support@service.example"
}
