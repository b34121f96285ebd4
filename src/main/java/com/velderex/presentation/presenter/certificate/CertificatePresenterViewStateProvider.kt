/*
 * Supplies the MVP framework with a new CertificateView state object, which records the
 * presenter's view commands and replays them to attached views.
 */
package com.velderex.presentation.presenter.certificate

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.certificate.`CertificateView$$State`

open class `CertificatePresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView?> {
		return `CertificateView$$State`()
	}
}
