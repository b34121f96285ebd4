/*
 * Form for recording a child's illness visit: a child chosen by autocomplete, a visit date from a
 * picker, free-text fields and two exemption checkboxes. Each input change runs validateInput,
 * which rebuilds CreateVisitData and enables the create button only when the data is valid and a
 * child is selected. A click repeats that check before handing the child and data to the
 * presenter. The presenter is built from the ids that newInstance stores in the arguments, and it
 * supplies the child list through initChildAutocomplete.
 */
package com.velderex.ui.fragment.disease.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.doctor.CreateVisitData
import com.velderex.model.data.profile.RealTourChild
import com.velderex.presentation.presenter.disease.create.CreateDiseasePresenter
import com.velderex.presentation.view.disease.CreateDiseaseView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import com.velderex.util.helpers.hideSoftKeyboard
import com.jakewharton.rxbinding3.widget.textChanges
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_create_disease.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class CreateDiseaseFragment : BaseMvpFragment(), CreateDiseaseView {

    companion object {
        const val TAG = "CreateDiseaseFragment"

        private const val PRODUCT_ID_ARG = "product id arg"
        private const val PLACE_ID_ARG = "place id arg"

        /**
         * The ids go into the argument bundle so that getProductId and getPlaceId can read them
         * back when providePresenter runs.
         */
        fun newInstance(productId: String, placeId: Int): CreateDiseaseFragment {
            val args = Bundle().apply {
                putString(PRODUCT_ID_ARG, productId)
                putInt(PLACE_ID_ARG, placeId)
            }
            return CreateDiseaseFragment().apply { arguments = args }
        }
    }

    /**
     * The generated binder assigns this from providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: CreateDiseasePresenter

    /**
     * Null means no child is chosen, which keeps the create button disabled.
     */
    private var selectedChild: RealTourChild? = null
    /**
     * Starts as the time the fragment was created and is shown in the field by onViewCreated.
     */
    private var selectedDate: Date = Date()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_disease, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The date field accepts no typing or focus, so selectedDate changes only through the
        // picker.
        etVisitDate.isFocusable = false
        etVisitDate.keyListener = null
        setListeners()
        onVisitDatePicked(selectedDate)
    }

    private fun setListeners() {
        fun EditText.onInputChanged(textChanged: () -> Unit) {
            addTextChangedListener { after { textChanged() } }
        }

        etMedications.onInputChanged { validateInput() }
        etAppointments.onInputChanged { validateInput() }
        etTemperature.onInputChanged { validateInput() }
        etSymptoms.onInputChanged { validateInput() }

        etVisitDate.click(this) { pickVisitDate() }
        btCreate.click(this) { onCreateBtnClick() }
    }

    override fun initChildAutocomplete(children: List<RealTourChild>) {
        val adapter = ChildAutoCompleteAdapter(requireContext(), children)
        etChildFullName.setAdapter(adapter)
        etChildFullName.threshold = 1
        // The item id is used as the index into the full children list
        etChildFullName.setOnItemClickListener { _, _, _, id ->
            selectedChild = children[id.toInt()]
            validateInput()
            hideSoftKeyboard()
        }
        // When a name is typed by hand, the text is read after a 500 ms pause, trimmed, lowercased
        // and matched exactly against each child's trimmed, lowercased full name. A mismatch sets
        // selectedChild to null, so editing the text after a dropdown pick clears that pick. The
        // subscription ends when the view is destroyed.
        etChildFullName.textChanges()
            .map { it.toString() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The update is skipped when the view is no longer available.
                if (etChildFullName == null) return@subscribe

                val text = etChildFullName.text.toString().trim().toLowerCase()
                selectedChild = children.find { it.fullName.trim().toLowerCase() == text }
                validateInput()
            }, Throwable::printStackTrace)
    }

    private fun pickVisitDate() {
         // The picker opens on the current selectedDate and shows 24-hour time without AM/PM.
         SingleDateAndTimePickerDialog.Builder(context)
             .bottomSheet()
             .defaultDate(selectedDate)
             .displayAmPm(false)
             .title(getString(R.string.visit_date))
             .mainColor(ContextCompat.getColor(context!!, R.color.primary))
             .titleTextColor(ContextCompat.getColor(context!!, R.color.primary))
             .listener(object : SingleDateAndTimePickerDialog.Listener {
                 override fun onDateSelected(date: Date?) {
                     // A null date from the picker is ignored.
                     date?.let { onVisitDatePicked(it) }
                 }
             })
             .display()
    }

    private fun onVisitDatePicked(date: Date) {
        selectedDate = date
        // The field shows day.month.year and 24-hour hours:minutes in the device locale.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        etVisitDate.setText(sdf.format(date))
    }

    private fun onCreateBtnClick() {
        val data = getData()
        val child = selectedChild

        // Repeats the button's enable check, so createDisease runs only with valid data and a
        // non-null child.
        if (data.isValid() && child != null)
            presenter.createDisease(child, data)
    }

    private fun validateInput() {
        // Text listeners can fire while the fragment is detached, and the button is left unchanged
        // in that case.
        if (!isAdded) return

        val data = getData()
        btCreate.isEnabled = data.isValid() && selectedChild != null
    }

    /**
     * Takes a snapshot of the form. Temperature stays as raw text, and the validity rules come
     * from CreateVisitData.isValid.
     */
    private fun getData(): CreateVisitData =
        CreateVisitData(
            appointments = etAppointments.text.toString(),
            visitDate = selectedDate,
            medication = etMedications.text.toString(),
            symptoms = etSymptoms.text.toString(),
            temperature = etTemperature.text.toString(),
            exemptEng = cbExemptEng.isChecked,
            exemptClub =  cbExemptClub.isChecked
        )

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val title = getString(R.string.new_disease)
        val toolbar = provideSimpleToolbar(title, appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }

    @ProvidePresenter
    fun providePresenter() = CreateDiseasePresenter(
        productId = getProductId(),
        placeId = getPlaceId()
    )

    /**
     * Throws when there are no arguments or no product id, for example when the fragment was
     * created without newInstance.
     */
    fun getProductId() =
        arguments?.getString(PRODUCT_ID_ARG) ?: throw IllegalArgumentException()

    /**
     * getInt returns 0 for a missing key, so this throws only when the whole bundle is absent.
     */
    fun getPlaceId() =
        arguments?.getInt(PLACE_ID_ARG) ?: throw IllegalArgumentException()

}
