/*
 * Screen contract for picking clubs: the presenter pushes the club list together with the ids
 * already chosen, and switches whether the send button can be pressed.
 */
package com.velderex.presentation.view.club

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.club.Club
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface SelectClubsView : BaseMvpView {

    fun showClubs(clubs: List<Club>, selectedClubIds: List<Long>)

    fun setSendButtonEnabled(state: Boolean)

}
