/*
 * Holds catalog and ordered tours, dropping past tours on each assignment, and chooses which tours
 * to show for the current user. getTours routes by role. Anonymous users get the catalog. Parents
 * or children get the catalog merged with the selected child's orders. Leaders and doctors get the
 * ordered tours sorted by start date. selectedChildId is shared state: it defaults to the first
 * child and is copied into RuntimeData.
 */
package com.velderex.model.models

import com.velderex.RuntimeData
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.Activity
import com.velderex.model.data.tour.CatalogTour
import com.velderex.model.data.tour.OrderedTour
import java.util.Date

class TourListModel {

    var catalogTours: List<CatalogTour> = emptyList()
        set(value) {
            // Filtering runs on a copy, so the caller's list is left unchanged; a catalog tour
            // counts as past once its start date has passed.
            val list = value.toMutableList()
            removePastCatalogTours(list)
            field = list
        }
    
    var orderedTours: List<OrderedTour> = emptyList()
        set(value) {
            // Ordered tours stay until their end date has passed, so tours still in progress
            // remain.
            val list = value.toMutableList()
            removePastOrderedTours(list)
            field = list
        }

    private fun removePastCatalogTours(tours: MutableList<CatalogTour>) {
        // Time is read only at assignment, so kept tours do not expire until the list is assigned
        // again.
        tours.removeAll { Date().after(it.startDateOfTour) }
    }

    private fun removePastOrderedTours(tours: MutableList<OrderedTour>) {
        tours.removeAll { Date().after(it.endDateOfTour) }
    }

    /**
     * Changes the first matching activity in place. It does nothing when no ordered tour or
     * activity matches, and a null specific keeps the old value.
     */
    fun onActivityFinished(orderId: Long, type: Long, specific: Activity.Specific?) {
        val tour = orderedTours.firstOrNull { it.orderId == orderId }
        if (tour != null) {
            val activity = tour.activities.firstOrNull { it.type.toLong() == type }
            if (activity != null) {
                activity.isSend = true
                specific?.let { activity.specific = it }
            }
        }
    }

    var selectedChildId: Long? = null

    fun getTours(currentUser: UserProfile?): List<CatalogTour> {
        return when {
            currentUser == null -> getToursForAnonym()
            currentUser.isParentOrChild() -> getToursForParentOrChild(currentUser)
            currentUser.isLeader() -> getToursForLeader()
            // Doctors share the leader path; a user with none of these roles gets an empty list.
            currentUser.isDoctor() -> getToursForLeader()
            else -> listOf()
        }
    }

    private fun getToursForParentOrChild(user: UserProfile): List<CatalogTour> {
        val userChildrens = user.childrens
        // childrens must not be null here, or !! throws.
        if(userChildrens!!.isNotEmpty()) {

            if (selectedChildId == null) {
                selectedChildId =
                        user.childrens!![0].childId
                }
            // With no children, selectedChildId keeps its earlier value and RuntimeData is not
            // updated.
            RuntimeData.selectedChildId = selectedChildId!!
        }
        return getToursForSelectedChild(catalogTours, orderedTours)
    }

    private fun getToursForSelectedChild(
        catalogTours: List<CatalogTour>,
        orderedTours: List<OrderedTour>
    ): List<CatalogTour> {

        // With no child selected, the catalog is returned unfiltered.
        val childId = selectedChildId ?: return catalogTours

        if (orderedTours.isEmpty()) {
            return catalogTours
        }

        // Удаляем туры, которые уже заказаны выбранным ребенком
        val filteredCatalogTours = ArrayList(catalogTours)
        // Example: if the child ordered product 5, the catalog entry for product 5 is removed, and
        // the child's order for it takes its place.
        filteredCatalogTours.removeAll { tour -> orderedTours.any { it.productId == tour.productId && it.childId == childId } }

        // Добавляем заказанные туры выбранного ребенка
        val childOrderedTours = orderedTours.filter { it.childId == childId }
        // The child's orders go to the front, keeping their order, ahead of the remaining catalog
        // tours.
        filteredCatalogTours.addAll(0, childOrderedTours)

        return filteredCatalogTours
    }

    private fun getToursForLeader(): List<CatalogTour> {
        return formatLeadTours(orderedTours)
    }

    private fun formatLeadTours(orderedTours: List<OrderedTour>): List<CatalogTour> {
        return orderedTours.sortedWith { tour1, tour2 ->
            val dateTour1 = tour1.startDateOfTour
            val dateTour2 = tour2.startDateOfTour
            // A tour with no start date ties with every other tour.
            if (dateTour1 != null && dateTour2 != null) {
                dateTour1.compareTo(dateTour2)
            } else {
                // Если одна из дат равна null, порядок не меняется
                0
            }
        }
    }

    private fun getToursForAnonym(): List<CatalogTour> {
        return catalogTours
    }
}
