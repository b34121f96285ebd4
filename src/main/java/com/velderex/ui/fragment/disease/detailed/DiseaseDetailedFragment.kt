/*
 * Shows one disease case: the child's details, the first visit's findings, the list of later
 * visits, and buttons for the parent chat and for closing the case. The disease travels in the
 * fragment arguments. The presenter is built from it and pushes it back through bindData. Button
 * clicks and visit-list callbacks go to the presenter, and the chat click also rewrites the
 * arguments so the chat flag persists. Which buttons and which visit adapter appear depends on
 * whether the case is open and on the user's manage-disease permission.
 */
package com.velderex.ui.fragment.disease.detailed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.doctor.Disease
import com.velderex.model.data.doctor.DoctorVisit
import com.velderex.presentation.presenter.disease.detailed.DiseaseDetailedPresenter
import com.velderex.presentation.view.disease.DiseaseDetailedView
import com.velderex.ui.adapter.disease.visit.OnVisitClickListener
import com.velderex.ui.adapter.disease.visit.VisitAdapter
import com.velderex.ui.adapter.disease.visit.VisitArchiveAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.fragment_disease_detailed.*

class DiseaseDetailedFragment : BaseMvpFragment(), DiseaseDetailedView, OnVisitClickListener {

    @InjectPresenter lateinit var presenter: DiseaseDetailedPresenter

    // Re-read from the arguments on every access. It throws IllegalArgumentException when the
    // arguments or the parcelable are absent, so the fragment must be created through newInstance.
    val disease: Disease
        get() = arguments?.getParcelable(DISEASE_ARG) ?: throw IllegalArgumentException()

    // Called through the presenter binder to create the presenter, so the arguments must already
    // hold the disease by then.
    @ProvidePresenter
    fun providePresenter(): DiseaseDetailedPresenter = DiseaseDetailedPresenter(disease)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_disease_detailed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvVisits.layoutManager = LinearLayoutManager(context)

        btChatButton.click(this) {
            // Read once so that the flag set here, the stored arguments and the bound views all
            // use the same object.
            val disease = disease
            disease.isChat = true

            // Store the updated disease so later reads of the arguments see the chat flag
            arguments = Bundle().apply {
                putParcelable(DISEASE_ARG, disease)
            }
            bindData(disease)

            // The presenter is told only after the view already shows the button text for an
            // existing chat.
            presenter.onGoToChatClick()
        }
        btCloseDisease.click(this) {
            presenter.onCloseDiseaseClick()
        }
    }

    override fun onVisitClick(visit: DoctorVisit) {
        presenter.onVisitClick(visit)
    }

    override fun onAddVisitClick() {
        presenter.onAddVisitClick()
    }

    // Called by the presenter. It fills the views from the disease and its first visit, then
    // chooses the button visibility and the visit adapter.
    override fun bindData(disease: Disease) {
        tvChildFirstName.text = disease.child.firstname
        tvChildLastName.text = disease.child.lastname
        tvChildPatronymic.text = disease.child.middlename
        tvChildBirthday.text = disease.child.birthday
        tvChildGroupId.text = disease.child.groupId.toString()

        val firstVisit = disease.firstVisit
        // Blank medication text, such as an empty or all-space string, shows as a dash.
        // Appointments below follow the same rule with the test inverted.
        tvMedications.text = firstVisit.medication.run {
            if (isBlank()) "-" else this
        }
        tvSymptoms.text = firstVisit.symptoms
        tvTemperature.text = firstVisit.temperature.toString()
        tvVisitDate.text = firstVisit.visitDate
        tvAppointments.text = firstVisit.appointments.run {
            if (isNotBlank()) this else "-"
        }
        tvExemptEng.text = if (firstVisit.exemptEnglish) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }
        tvExemptClubs.text = if (firstVisit.exemptClubs) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }

        if (disease.isChat) {
            btChatButton.setText(R.string.go_to_chat_with_parent)
        } else {
            btChatButton.setText(R.string.create_chat_with_parent)
        }

        // The permission is read from the presenter's user preferences on each bind rather than
        // kept in the fragment.
        val manageDiseasePermitted = presenter.userPreferences.userLocalBlocking.isManageDiseasePermitted

        // An open case with permission shows the close button and uses VisitAdapter; the chat
        // button's visibility is left as it was in this branch.
        if (!disease.isClosed && manageDiseasePermitted) {
            btCloseDisease.visibility = View.VISIBLE
            rvVisits.adapter = VisitAdapter(disease.subVisits, this)
        } else {
            // Example: a closed case with permission and no chat yet hides the chat and close
            // buttons and uses VisitArchiveAdapter. If a chat already exists, the chat button
            // stays visible so it can be opened.
            btChatButton.visibility = if (!disease.isChat) View.GONE else View.VISIBLE
            btCloseDisease.visibility = View.GONE
            rvVisits.adapter = VisitArchiveAdapter(disease.subVisits, this)
        }

        // Without permission both buttons are hidden whatever the branch above set. Because the
        // branch condition failed in that case, the archive adapter is the one in use.
        if (!manageDiseasePermitted) {
            btChatButton.visibility = View.GONE
            btCloseDisease.visibility = View.GONE
        }
    }

    // The title is the child's full name, and the toolbar is added to the supplied app bar before
    // it is returned.
    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(disease.child.fullName, appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }

    companion object {
        const val TAG = "DiseaseDetailedFragment"
        private const val DISEASE_ARG = "disease arg"

        /**
         * The supported way to create the fragment, since the disease property requires this
         * argument.
         */
        fun newInstance(disease: Disease) = DiseaseDetailedFragment().apply {
            arguments = Bundle().apply {
                putParcelable(DISEASE_ARG, disease)
            }
        }
    }
}
