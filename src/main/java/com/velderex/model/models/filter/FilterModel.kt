package com.velderex.model.models.filter

import com.velderex.model.data.profile.UserProfile
import com.velderex.model.network.data.response.filter.BaseFilterResponse
import com.velderex.model.network.data.response.filter.FilterResponseLeader

class FilterModel (val currentUser: UserProfile, filterPreset: String? = null) {

    val leaderFilterModel = TourFilterModel(currentUser, filterPreset)
    /**
     * The same preset is read as a child id; a non-numeric preset (a leader's tour key) gives no
     * child preset.
     */
    val parentFilterModel = ChildFilterModel(currentUser, filterPreset?.toLongOrNull())

    fun getFilters(): Map<String, String> {
        // Leaders and doctors filter by tour; every other user filters by child.
        if (currentUser.isLeader || currentUser.isDoctor) {
            return leaderFilterModel.filters
        } else {
            return parentFilterModel.getFilters()
        }
    }

    /**
     * Only leader responses are applied; any other response type is ignored.
     */
    fun setFilters(filterResponse: BaseFilterResponse) {
        if (filterResponse is FilterResponseLeader) {
            this.leaderFilterModel.setFilters(filterResponse)
        }
    }
}
