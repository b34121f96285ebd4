/*
 * Integer status codes of an ordered tour; values skip numbers and declaration order differs from
 * numeric order.
 */
package com.velderex.model.constant

object OrderedTourStatus {
    const val RESERVATION_PENDING = 1
    const val RESERVATION_CONFIRMED = 2
    const val TOUR_PAID = 3
    const val RESERVATION_CANCELED = 7
    const val RESERVATION_RETURNED = 8
    const val RESERVATION_IN_QUEUE = 15
    const val PREPAYMENT_MADE = 14
}
