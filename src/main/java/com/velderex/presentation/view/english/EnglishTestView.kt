/*
 * Declares the running-test screen: a timer label, the question list, and progress as both a
 * number and text.
 */
package com.velderex.presentation.view.english

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.network.data.response.EnglishTestInfoResponse
import com.velderex.presentation.view.BaseMvpView

/**
 * Applied at interface level, so each method declared here keeps only its latest call for replay.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface EnglishTestView : BaseMvpView {
    fun updateTimer(time: String)
    fun setQuestions(questions: List<EnglishTestInfoResponse.Question>)
    fun setProgress(progress: Int, progressStr: String)
}
