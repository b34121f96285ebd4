/*
 * Receives clicks from visit lists: the add button or a chosen visit.
 */
package com.velderex.ui.adapter.disease.visit

import com.velderex.model.data.doctor.DoctorVisit

interface OnVisitClickListener {
    fun onAddVisitClick()
    fun onVisitClick(visit: DoctorVisit)
}
