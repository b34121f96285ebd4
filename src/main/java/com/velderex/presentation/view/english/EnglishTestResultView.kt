/*
 * Declares the screen contract for the last test's score, time, level, canStart and inDays; only
 * the latest call is kept for restoring a view.
 */
package com.velderex.presentation.view.english

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.presentation.view.BaseMvpView

interface EnglishTestResultView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showLastTestInfo(
        scoreStr: String,
        elapsedTimeStr: String, levelStr: String, canStart: Boolean, inDays: Long
    )
}
