/*
 * Keeps the full dialog list and refills filteredDialogs with the subset that matches the tour
 * filter's current product and place. It re-filters whenever the dialogs or the tour filter
 * change. A sub-filter choice is only recorded here; its dialogs arrive through
 * onFilteredDialogsLoaded, which narrows the stored list by id before the tour filter applies.
 */
package com.velderex.model.models.chat

import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.SubFilter
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.models.filter.TourFilterModel
import com.velderex.model.network.data.response.filter.BaseFilterResponse

class DialogListModel(user: UserProfile, dialogs: List<Dialog>) {

    private var dialogs: MutableList<Dialog> = ArrayList(dialogs)
    val filterModel = TourFilterModel(user)
    /**
     * Cleared and refilled in place by applyFilters, so any holder of this reference sees each new
     * result.
     */
    val filteredDialogs : MutableList<Dialog> = mutableListOf()
    var selectedSubFilter: SubFilter? = null
    var subFilters: List<SubFilter> = listOf()

    /**
     * Runs after the property initializers above, so filterModel and filteredDialogs already
     * exist.
     */
    init {
        applyFilters(dialogs)
    }

    fun updateDialogs(dialogs: List<Dialog>) {
        this.dialogs = dialogs.toMutableList()
        this.applyFilters(dialogs)
    }

    fun isEmpty(): Boolean {
        return this.dialogs.isEmpty()
    }

    fun onTourChanged(tourKey: String): Boolean {
        val isTourChanged = filterModel.onTourChanged(tourKey)
        this.applyFilters(this.dialogs)
        return isTourChanged
    }

    fun setFilters(filterResponse: BaseFilterResponse) {
        this.filterModel.setFilters(filterResponse)
        this.applyFilters(this.dialogs)
    }

    fun updateSubFilters(subFilters: List<SubFilter>) {
        this.subFilters = subFilters
    }

    fun dropSubFilter() {
        this.selectedSubFilter = null;
    }

    /**
     * Returns true only when the new choice differs by equals and has replaced the old one.
     */
    fun onSubFilterChanged(subFilter: SubFilter): Boolean {
        if (selectedSubFilter != subFilter) {
            selectedSubFilter = subFilter
            return true
        }
        return false
    }

    fun onFilteredDialogsLoaded(subFilterDialogs: List<Dialog>) {
        val subFilterDialogIds = subFilterDialogs.map { dialog -> dialog.id }
        // Keeps the stored order and ignores loaded dialogs that are not in the stored list.
        this.applyFilters(dialogs.filter { dialog ->  subFilterDialogIds.contains(dialog.id)})
    }

    private fun applyFilters(dialogs: List<Dialog>) {
        val currentProductId = filterModel.currentProductId
        val currentPlaceId = filterModel.currentPlaceId
        var finalDialogs = dialogs
        // With no product selected, nothing is filtered, place included. Example: product "5" and
        // no place keeps a dialog with product 5 and place 0 but drops one with place 3; product 0
        // matches any product.
        if (currentProductId != null) {
            finalDialogs = finalDialogs.filter { dialog -> dialog.productId == 0L || dialog.productId?.toString() == currentProductId }
            finalDialogs = finalDialogs.filter { dialog -> dialog.placeId == 0L || (currentPlaceId != null && dialog.placeId == currentPlaceId) }
        }
        filteredDialogs.clear()
        filteredDialogs.addAll(finalDialogs)
    }
}
