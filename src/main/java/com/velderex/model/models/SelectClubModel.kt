package com.velderex.model.models

import com.velderex.model.data.club.Club

class SelectClubModel(var selectedClubIds: List<Long>, var clubs: List<Club>) {

    /**
     * Computed once at construction; reassigning selectedClubIds later does not update it.
     */
    val isAnyClubSelected : Boolean = selectedClubIds.isNotEmpty()

    val selectedClubs: List<Club>
        get() = clubs.filter { selectedClubIds.contains(it.clubId) }

}
