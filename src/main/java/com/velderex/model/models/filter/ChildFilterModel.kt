/*
 * Tracks one selected child of the user, taken from a preset id or else the user's first child.
 * From that child it derives the upcoming tours, the days to the nearest one, a request parameter
 * map and the child's index in the user's list. Each result is recomputed from currentUser on
 * every call, so the selected id is the only state.
 */
package com.velderex.model.models.filter

import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.OrderedTour
import com.velderex.util.service.UtilService
import java.util.Date

class ChildFilterModel (val currentUser: UserProfile, childIdPreset: Long? = null ) {
    private var currentChildId: Long? = childIdPreset

    init {
        // A preset wins over the first child. With no children the id stays null, and the queries
        // below give null, an empty list or an empty child_id.
        if (childIdPreset == null) {
            this.currentChildId = currentUser.childrens?.firstOrNull()?.childId
        }
    }

    private fun getChildActualTours(): List<OrderedTour> {
        val childTours = arrayListOf<OrderedTour>()
        if (currentChildId != null) {
            var actualChildTours = this.currentUser.orderedTours.filter { orderedTour -> orderedTour.childId == currentChildId }
            // A tour with no end date is dropped, since the comparison yields null rather than
            // true.
            actualChildTours = actualChildTours.filter {orderedTour -> orderedTour.endDateOfTour?.after(Date()) == true }
            // Tours without a start date come first
            childTours.addAll(actualChildTours.sortedWith { orderedTour1: OrderedTour, orderedTour2: OrderedTour ->
                when {
                    orderedTour1.startDateOfTour == null && orderedTour2.startDateOfTour == null -> return@sortedWith 0
                    orderedTour1.startDateOfTour == null -> return@sortedWith -1
                    orderedTour2.startDateOfTour == null -> return@sortedWith 1
                    else -> return@sortedWith orderedTour1.startDateOfTour!! compareTo orderedTour2.startDateOfTour!!
                }
            })
        }
        return childTours
    }

    fun getDaysToNearestTour(): Int? {
        if (currentChildId != null) {
            val childTours = getChildActualTours()
            return if (childTours.isNotEmpty()) {
                // The first tour may lack a start date, because such tours sort first; the current
                // time is then passed as the end as well.
                UtilService.daysBetween(Date(), childTours.first().startDateOfTour ?: Date())
            } else {
                null
            }

        } else {
            return null
        }
    }

    fun getFilters(): Map<String, String> {
        val map = hashMapOf<String, String>()
        map["child_id"] = this.currentChildId?.toString() ?: ""
        return map
    }

    fun getCurrentChildPos(): Int? {
        if (this.currentChildId != null) {
            this.currentUser.childrens.forEachIndexed { index, child ->
                if (child.childId == this.currentChildId)
                    // Gives the index of the first child with this id, or null if none matches.
                    return index
            }
        }
        return null
    }

    fun onChildChanged(childId: Long) {
        // The id is not checked against the user's children, so getCurrentChildPos may then return
        // null.
        this.currentChildId = childId
    }

}
