/*
 * Screen contract that receives the contacts response. Only showContacts carries a strategy,
 * AddToEndSingleStrategy, so a reattached view gets just the latest response.
 */
package com.velderex.presentation.view.contacts

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.network.data.response.ContactsResponse
import com.velderex.presentation.view.BaseMvpView

interface ContactsView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showContacts(contactsResponse: ContactsResponse)

}
