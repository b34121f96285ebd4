/*
 * Narrows the inherited filteredToursMap to tours that have a start date less than 15 days from
 * now. It puts unfinished tours (isFinished false or null) before finished ones and orders each
 * group by start date. A LinkedHashMap stores the result, so iteration keeps this order.
 */
package com.velderex.model.models.filter

import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.FilterTour
import com.velderex.util.service.UtilService
import java.util.Date

open class PostFilterModel (currentUser: UserProfile, filterPreset: String? = null) : TourFilterModel(currentUser, filterPreset) {

    override fun sortToursByDate() {
        var filteredTours: Map<String, FilterTour> = this.filteredToursMap
        filteredTours = filteredTours.filter{ (_, tour: FilterTour) -> tour.startDateOfTour != null }.toMutableMap()
        filteredTours = filteredTours.filter{ (_, tour: FilterTour) -> UtilService.daysBetween(Date(), tour.startDateOfTour!!) < 15 }.toMutableMap()
        val tourEntries = filteredTours.toList().sortedWith(
            compareBy<Pair<String, FilterTour>> { (_, tour: FilterTour) -> tour.isFinished == true }
                .thenBy { (_, tour: FilterTour) -> tour.startDateOfTour }
        )
        filteredTours = tourEntries.toMap()
        this.filteredToursMap = LinkedHashMap(filteredTours)
        print(this.filteredToursMap)
    }
}
