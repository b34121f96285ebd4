/*
 * Language levels as ascending integers 1 to 6, higher meaning more advanced.
 */
package com.velderex.model.constant

object LanguageLevel {
    const val BEGINNER = 1
    const val ELEMENTARY = 2
    const val PRE_INTERMEDIATE = 3
    const val INTERMEDIATE = 4
    const val UPPER_INTERMEDIATE = 5
    const val ADVANCED = 6
}
