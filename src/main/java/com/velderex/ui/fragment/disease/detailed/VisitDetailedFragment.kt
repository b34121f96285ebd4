/*
 * Read-only screen for one doctor visit. The visit comes from the fragment arguments, is bound to
 * text views once the view exists, and supplies the toolbar title. No presenter is attached; data
 * flows from newInstance through the arguments into bindData.
 */
package com.velderex.ui.fragment.disease.detailed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.doctor.DoctorVisit
import com.velderex.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_visit_detailed.*

class VisitDetailedFragment : BaseMvpFragment() {

    // Parsed from the arguments on every access. Missing arguments or a missing visit throw
    // IllegalArgumentException.
    private val visit: DoctorVisit
        get() = arguments?.getParcelable(VISIT_ARG) ?: throw IllegalArgumentException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_visit_detailed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits until the view is created because the synthetic view references need the
        // inflated layout.
        bindData(visit)
    }

    fun bindData(visit: DoctorVisit) {
        // Blank text becomes a dash, so "  " shows "-". Appointments use the same rule, written
        // with isNotBlank.
        tvMedications.text = visit.medication.run {
            if (isBlank()) "-" else this
        }
        tvSymptoms.text = visit.symptoms
        tvTemperature.text = visit.temperature.toString()
        tvVisitDate.text = visit.visitDate
        tvAppointments.text = visit.appointments.run {
            if (isNotBlank()) this else "-"
        }
        // The boolean exemptions become localized yes or no strings.
        tvExemptEng.text = if (visit.exemptEnglish) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }
        tvExemptClubs.text = if (visit.exemptClubs) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // The toolbar title uses the short visit date, and the toolbar is attached to the given
        // app bar.
        val toolbar = provideSimpleToolbar(visit.visitDateShort, appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }

    companion object {
        const val TAG = "VisitDetailedFragment"
        private const val VISIT_ARG = "visit arg"

        /**
         * Use this to create the fragment, since visit reads only this argument.
         */
        fun newInstance(visit: DoctorVisit) = VisitDetailedFragment().apply {
            arguments = Bundle().apply {
                putParcelable(VISIT_ARG, visit)
            }
        }
    }
}
