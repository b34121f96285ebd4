/*
 * Tracks which tour children are selected, by their order ids, against the tourChildren list.
 * addChild and removeChild keep childOrderIds free of repeats and return whether they changed it.
 * The name and id getters split tourChildren into selected and not selected.
 */
package com.velderex.model.models

import com.velderex.model.data.profile.TourChild

class GroupPrefsModel(
    var childOrderIds: ArrayList<Long>
) {
    var tourChildren: List<TourChild> = arrayListOf()

    fun addChild(tourChild: TourChild): Boolean {
        if (!childOrderIds.contains(tourChild.orderId)) {
            childOrderIds.add(tourChild.orderId)
            return true
        }
        return false
    }

    fun removeChild(tourChild: TourChild): Boolean {
        if (childOrderIds.contains(tourChild.orderId)) {
            childOrderIds.remove(tourChild.orderId)
            return true
        }
        return false
    }

    /**
     * single throws unless exactly one tour child has this order id, so selectedChildNames fails
     * if childOrderIds holds an id that is missing from tourChildren.
     */
    fun getChildWithOrderId(orderId: Long): TourChild {
        return tourChildren.single { it.orderId == orderId }
    }

    val selectedChildNames: List<String>
        get() = childOrderIds.map { getChildWithOrderId(it).getName() }

    val notSelectedChildNames: List<String>
        get() = tourChildren.filterNot { childOrderIds.contains(it.orderId) }.map { it.getName() }

    val notSelectedChildOrderIds: List<Long>
        get() = tourChildren.filterNot { childOrderIds.contains(it.orderId) }.map { it.orderId }
}
