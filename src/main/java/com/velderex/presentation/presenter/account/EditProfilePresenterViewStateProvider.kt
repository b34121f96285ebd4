/*
 * Supplies a new EditProfileView$$State as the view state for the profile-editing presenter.
 */
package com.velderex.presentation.presenter.account

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.account.`EditProfileView$$State`

open class `EditProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditProfileView$$State`()
    }
}
