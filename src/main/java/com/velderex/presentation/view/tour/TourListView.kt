/*
 * Declares three tour display commands, named for parent, leader and guest, plus the inherited
 * loading calls. The class-level strategy keeps only the latest call of each command for replay.
 */
package com.velderex.presentation.view.tour

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.data.tour.CatalogTour
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface TourListView : BaseMvpView {
    fun showToursParent(tours: List<CatalogTour>, childProfileList: List<ChildProfile>, childId: Long)
    fun showToursLeader(tours: List<CatalogTour>)
    fun showToursGuest(tours: List<CatalogTour>)
}
