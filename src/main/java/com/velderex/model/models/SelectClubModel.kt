package com.velderex.model.models

import com.velderex.model.data.club.Club

class SelectClubModel(var selectedClubIds: List<Long>, var clubs: List<Club>) {

    /**
     * Computed on each call, so it follows every reassignment of selectedClubIds.
     */
    fun isAnyClubSelected() : Boolean = selectedClubIds.isNotEmpty()

    val selectedClubs: List<Club>
        get() = clubs.filter { selectedClubIds.contains(it.clubId) }

}
