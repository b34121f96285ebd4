/*
 * String push-action identifiers; some values differ from their constant names, so compare the
 * values.
 */
package com.velderex.model.constant

object PushAction {
    const val NEWS_DETAILED = "NEWS_ONE"
    const val NEWS_LIST = "NEWS_LIST"
    const val TOUR_DETAILED = "TOUR_ONE"
    const val TOUR_LIST = "TOUR_LIST"
    const val NEW_MESSAGE = "NEW_MSG"
}
