/*
 * Keeps the tour, place and group selection behind a tour filter and turns it into request
 * parameters. setFilters rebuilds an ordered map of tours keyed by product id and place id from a
 * filter response, sorts it by start date, then picks an initial tour, preferring the remembered
 * preset key. The getters read that map and the current ids to give picker labels and positions,
 * while onTourChanged and onGroupChanged move the selection.
 */
package com.velderex.model.models.filter

import com.velderex.model.data.profile.UserProfile
import com.velderex.model.data.tour.FilterTour
import com.velderex.model.network.data.response.filter.BaseFilterResponse
import com.velderex.model.network.data.response.filter.FilterResponseLeader

open class TourFilterModel(
    val currentUser: UserProfile,
    private var filterPreset: String? = null
) {

    /**
     * Sentinel group ids that stand for a whole set of groups rather than one group; leaders get
     * them prepended to each tour's group list.
     */
    companion object {
        private const val ALL_GROUPS = 0L
        private const val ALL_OLD_GROUPS = -1L
        private const val ALL_SMALL_GROUPS = -2L
    }

    var currentProductId: String? = null
        protected set

    var currentGroupId: Long? = null
        protected set

    var currentPlaceId: Long? = null
        protected set

    protected var filteredToursMap = linkedMapOf<String, FilterTour>()

    /**
     * Built the same way as the map keys in setFilters, so product "p1" with place 5 gives "p1-5";
     * a null place is written as the text null.
     */
    val currentTourKey: String?
        get() = if (currentProductId == null) {
            null
        } else {
            "${currentProductId}-${currentPlaceId}"
        }

    val currentTour: FilterTour?
        get() = currentTourKey?.let { filteredToursMap[it] }

    /**
     * A missing key yields null and a key not in the map yields -1; both become position 0.
     */
    val currentTourPos: Int
        get() = currentTourKey?.let { filteredToursMap.keys.indexOf(it) }
            .takeIf { it != -1 } ?: 0

    val hasAvailableTours: Boolean
        get() = filteredToursMap.isNotEmpty()

    val tourKeys: List<String>
        get() = filteredToursMap.map { it.key }

    val tourNames: List<String>
        get() = filteredToursMap.map { "${it.value.titleFirst}\n${it.value.placeTitle}" }

    val groupNames: List<String>
        get() = (currentTour?.groupIds ?: listOf()).map {
            when (it) {
                ALL_SMALL_GROUPS -> "Младшие отряды"
                ALL_OLD_GROUPS -> "Старшие отряды"
                ALL_GROUPS -> "Все отряды"
                else -> "$it Отряд"
            }
        }

    val currentGroupPos: Int
        get() = currentGroupId?.let { currentTour?.groupIds?.indexOf(it) }
            .takeIf { it != -1 } ?: 0

    private fun getFilterTour(key: String): FilterTour {
        return filteredToursMap[key] ?: throw NoSuchElementException()
    }

    /**
     * Only set ids are added, so product "p1", place 5 and no group give just product_id and
     * place_id.
     */
    val filters: Map<String, String>
        get() = hashMapOf<String, String>().apply {
            currentProductId?.let { put("product_id", it) }
            currentPlaceId?.let { put("place_id", "$it") }
            currentGroupId?.let { put("group_id", "$it") }
        }

    fun setFilters(filterResponse: BaseFilterResponse) {
        filteredToursMap.clear()

        filterResponse.shiftsInfo
            .map { it.value }
            .forEach { tour ->
                lateinit var tourGroups: ArrayList<Long>
                val key = "${tour.productId}-${tour.placeId}"

                // Only leader responses carry group lists; other responses give each tour an empty
                // list, so onTourChanged falls back to the tour's own groupId.
                if (filterResponse is FilterResponseLeader) {
                    tourGroups = if (filterResponse.shiftsGroups.containsKey(key)) {
                        filterResponse.shiftsGroups[key] ?: arrayListOf()
                    } else arrayListOf()

                    // Prepends the three sentinels, so position 0 is all groups and a new tour
                    // selection starts on it.
                    if (currentUser.isTourLeader) tourGroups.addAll(0, listOf(ALL_GROUPS, ALL_SMALL_GROUPS, ALL_OLD_GROUPS))
                } else {
                    tourGroups = arrayListOf()
                }

                filteredToursMap[key] = FilterTour(tourGroups, tour)
            }

        sortToursByDate()
        setInitialFilterValues()
    }

    /**
     * Looks the group up by position in the tour's list and throws for an unknown key or an
     * out-of-range pos; returns whether the selection changed.
     */
    fun onGroupChanged(tourKey: String, pos: Int): Boolean {
        val filterTour = getFilterTour(tourKey)
        return if (currentGroupId != filterTour.groupIds[pos]) {
            currentGroupId = filterTour.groupIds[pos]
            true
        } else false
    }

    fun onTourChanged(tourKey: String): Boolean {
        return if (tourKey != currentTourKey) {
            onTourChanged(getFilterTour(tourKey))
            // Remembers the chosen key so the next setFilters call reselects this tour if it is
            // still present.
            filterPreset = currentTourKey
            true
        } else false
    }

    private fun onTourChanged(filterTour: FilterTour) {
        currentProductId = filterTour.productId
        currentPlaceId = filterTour.placeId
        // Устанавливаем группу. Если список групп пуст, то берем groupId тура
        currentGroupId = filterTour.groupIds.firstOrNull() ?: filterTour.groupId
    }

    /**
     * Tours without a start date are dropped here, not just moved to the end.
     */
    protected open fun sortToursByDate() {
        filteredToursMap = filteredToursMap.filterValues { it.startDateOfTour != null }
            .toList()
            .sortedBy { it.second.startDateOfTour }
            .toMap()
            .let { LinkedHashMap(it) }
    }

    private fun setInitialFilterValues() {
        if (filterPreset == null) {
            val firstTour = filteredToursMap.values.firstOrNull()
            firstTour?.let { onTourChanged(it) }
        } else {
            // A preset that is missing from the filtered map falls back to the earliest tour; an
            // empty map leaves the current tour unset, as without a preset.
            val initialTour = filteredToursMap[filterPreset!!] ?: filteredToursMap.values.firstOrNull()
            initialTour?.let { onTourChanged(it) }
        }
    }
}
