/*
 * Runs the form for creating a visit: a bottom-sheet picker sets the visit date, and the text
 * fields and two checkboxes are read into a CreateVisitData. Each edit to the four text fields
 * rebuilds that data and enables or disables btCreate by its isValid result. Clicking create
 * validates again and passes the data to presenter.createVisit. The presenter gets firstVisitId,
 * which newInstance stores in the arguments. selectedDate is the state shared by the picker, the
 * date field's text and getData.
 */
package com.velderex.ui.fragment.disease.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.doctor.CreateVisitData
import com.velderex.presentation.presenter.disease.create.CreateVisitPresenter
import com.velderex.presentation.view.disease.CreateVisitView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.fragment_create_visit.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateVisitFragment : BaseMvpFragment(), CreateVisitView {

    @InjectPresenter
    lateinit var presenter: CreateVisitPresenter

    /**
     * Reads the id written by newInstance. It throws if the fragment has no arguments bundle and
     * yields 0 if the key is absent.
     */
    private val firstVisitId: Int
        get() {
            val arguments = this.arguments ?: throw IllegalArgumentException()

            return arguments.getInt(FIRST_VISIT_ID, 0)
        }

    /**
     * The presenter binder calls this, so firstVisitId is read when the presenter is built, and
     * the arguments must be set by then.
     */
    @ProvidePresenter
    fun providePresenter() = CreateVisitPresenter(firstVisitId)

    /**
     * Starts as the moment the fragment is created and changes only through onVisitDatePicked.
     */
    private var selectedDate = Date()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_create_visit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no focus and no key listener, the date field cannot be typed into, so its text
        // changes only through onVisitDatePicked and matches selectedDate.
        etVisitDate.isFocusable = false
        etVisitDate.keyListener = null

        setListeners()
        // Shows the default date at once, so the field is never blank.
        onVisitDatePicked(selectedDate)
    }

    private fun setListeners() {
        // Only these four text fields trigger validation; the checkboxes and the date picker do
        // not change the button state.
        arrayOf(etMedications, etAppointments, etTemperature, etSymptoms)
            .forEach { it.addTextChangedListener { after { validateInput() } } }

        etVisitDate.click(this) { pickVisitDate() }
        btCreate.click(this) { onCreateBtnClick() }
    }

    private fun pickVisitDate() {
        SingleDateAndTimePickerDialog
            .Builder(context)
            .bottomSheet()
            .defaultDate(selectedDate)
            .displayAmPm(false)
            .title(getString(R.string.visit_date))
            .mainColor(ContextCompat.getColor(context!!, R.color.primary))
            .titleTextColor(ContextCompat.getColor(context!!, R.color.primary))
            .listener {
                // A null result is ignored, so the previous date stays in place.
                if (it != null) {
                    onVisitDatePicked(it)
                }
            }
            .display()
    }

    private fun onVisitDatePicked(date: Date) {
        selectedDate = date
        // The pattern gives day.month.year with 24-hour time, which fits displayAmPm(false) in the
        // picker.
        val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        etVisitDate.setText(format.format(date))
    }

    private fun onCreateBtnClick() {
        getData().apply {
            // The data is checked again at click time, and nothing happens when it is invalid.
            if (isValid()) {
                presenter.createVisit(this)
            }
        }
    }

    internal fun validateInput() {
        // Skips validation while the fragment is not attached to an activity.
        if (!isAdded) return

        getData().apply {
            btCreate.isEnabled = isValid()
        }
    }

    /**
     * Builds a fresh snapshot of the current inputs on each call; temperature is passed as raw
     * text, not parsed.
     */
    private fun getData(): CreateVisitData {
        return CreateVisitData(
            appointments = etAppointments.text.toString(),
            visitDate = selectedDate,
            medication = etMedications.text.toString(),
            symptoms = etSymptoms.text.toString(),
            temperature = etTemperature.text.toString(),
            exemptEng = cbExemptEng.isChecked,
            exemptClub = cbExemptClub.isChecked
        )
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.new_visit), appBar, true)

        appBar.addView(toolbar)
        return toolbar
    }

    companion object {
        const val TAG = "CreateVisitFragment"

        /**
         * The same key is used to write the id in newInstance and to read it in firstVisitId.
         */
        private const val FIRST_VISIT_ID = "first visit arg"

        fun newInstance(firstVisitId: Int) =
            CreateVisitFragment().apply {
                arguments = Bundle().apply {
                    putInt(FIRST_VISIT_ID, firstVisitId)
                }
            }
    }
}
