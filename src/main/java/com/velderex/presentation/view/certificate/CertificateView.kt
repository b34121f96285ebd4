/*
 * Declares the certificate view; the send-button state and the bound child profile are each kept
 * once, as their newest value, for replay to new views.
 */
package com.velderex.presentation.view.certificate

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.profile.ChildProfile
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface CertificateView : BaseMvpView {
    fun setSendButtonEnabled(state: Boolean)
    fun bindChildData(childProfile: ChildProfile)
}
