/*
 * Loading-dialog calls shared by every view contract here; both use a one-execution strategy, so
 * they are delivered once and not kept for replay.
 */
package com.velderex.presentation.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface BaseMvpView : MvpView {
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showLoadingDialog()
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun closeLoadingDialog()
}
