/*
 * Provides the view state for ProductListPresenter by returning a new ProductListView$$State on
 * each getViewState call.
 */
package com.velderex.presentation.presenter.store

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.store.`ProductListView$$State`

class `ProductListPresenter$$ViewStateProvider` : ViewStateProvider(){
	override fun getViewState() : MvpViewState<out MvpView> = `ProductListView$$State`()
}
