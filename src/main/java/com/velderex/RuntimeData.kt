package com.velderex

/**
 * Вспомогательные данные (ID выбранного ребенка)
 */
object RuntimeData {
    /**
     * Holds 0 until a child is selected; shared process-wide by every caller.
     */
    var selectedChildId: Long = 0
}
