/*
 * Provides the view state for ProductDetailedPresenter by returning a new
 * ProductDetailedView$$State on each getViewState call.
 */
package com.velderex.presentation.presenter.store

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.store.`ProductDetailedView$$State`

class `ProductDetailedPresenter$$ViewStateProvider` : ViewStateProvider(){
	override fun getViewState() : MvpViewState<out MvpView> = `ProductDetailedView$$State`()
}
