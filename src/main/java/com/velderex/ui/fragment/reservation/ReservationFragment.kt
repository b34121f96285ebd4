/*
 * Shows a reservation form with a child block and a parent block, and hands the entered values to
 * the reservation interactor. `onCreate` injects the dependencies. `onViewCreated` then wires the
 * listeners, fills the parent block from the stored profile when the user is authorized, and may
 * offer a dialog to pick one of the profile's children. Every edit of a watched field, and every
 * tap on the consent checkbox, reruns validation. Validation alone decides whether the Next button
 * is enabled, and Next packs the fields into `ReservationData`.
 */
package com.velderex.ui.fragment.reservation

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.ReservationData
import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.data.profile.UserProfile
import com.velderex.model.interactor.reservation.ReservationInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.adapter.child.ChildSimpleAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.PhoneUtil
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.applyPhoneInputMask
import com.velderex.util.helpers.canParse
import com.velderex.util.helpers.click
import com.velderex.util.helpers.isEmail
import com.velderex.util.helpers.isPhone
import com.velderex.util.service.UtilService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class ReservationFragment : BaseMvpFragment() {

    /**
     * Set once a child is picked from the dialog, so a later call to `showSelectChildDialog` locks
     * the child block again instead of offering the dialog a second time.
     */
    private var childSelected = false
    /**
     * Becomes true as soon as the dialog is shown, whether or not a child is picked, so the dialog
     * appears at most once per fragment instance.
     */
    private var dialogShown = false
    /**
     * Shared by the date picker, which parses the field, and by child validation, so both use the
     * same day/month/year layout that the field displays.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    @Inject
    lateinit var reservationInteractor: ReservationInteractor

    @Inject
    lateinit var userPreferences: UserPreferences

    companion object {
        const val TAG = "ReservationFragment"

        fun newInstance() = ReservationFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before `onViewCreated`, because `bindData` and `showSelectChildDialog` read the
        // lateinit `userPreferences`, which would throw if left unset.
        InjectionManager.getReservationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reservation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before `bindData` and `selectChild` fill the fields, so the
        // prefilled text is seen by the same change listeners as typed text.
        setListeners()

        // The birthday field accepts no typing, so its text comes only from the date picker or
        // from a picked child's profile date.
        requireView().findViewById<EditText>(R.id.etChildBirthday).also {
            it.isFocusable = false
            it.keyListener = null
        }

        requireView().findViewById<EditText>(R.id.etParentPhone).applyPhoneInputMask()

        bindData()
        showSelectChildDialog()
    }

    private fun setListeners() = requireView().run {
        listOf(
            findViewById<EditText>(R.id.etChildFirstName),
            findViewById<EditText>(R.id.etChildLastName),
            findViewById<EditText>(R.id.etChildPatronymic),
            findViewById<EditText>(R.id.etChildBirthday),
            findViewById<EditText>(R.id.etParentFirstName),
            findViewById<EditText>(R.id.etParentLastName),
            findViewById<EditText>(R.id.etParentPatronymic),
            findViewById<EditText>(R.id.etParentEmail),
            findViewById<EditText>(R.id.etParentPhone)
        ).forEach { textView ->
            textView.addTextChangedListener {
                // Each change to any of the nine fields rechecks the whole form, not just the
                // field that changed.
                after {
                    validateInput()
                }
            }
        }
        findViewById<EditText>(R.id.etChildBirthday).click(this@ReservationFragment) { onChildBirthdayClicked() }
        // Consent is part of `validateInput`, so ticking or unticking the checkbox must also
        // update the Next button.
        findViewById<AppCompatCheckBox>(R.id.cbPersonalData).click(this@ReservationFragment) { validateInput() }
        // Tapping the consent text opens a fixed external page through `UtilService`.
        findViewById<TextView>(R.id.tvPersonalDataInfo).click(this@ReservationFragment) {
            UtilService.openUrl(this@ReservationFragment.context, "https://www.privacy-policy.example/privacy.htm")
        }
        findViewById<Button>(R.id.btNext).click(this@ReservationFragment) { onNextBtnClicked() }
    }

    private fun bindData() {
        // The hint about editing parent data is hidden by default and shown only on the authorized
        // path below.
        requireView().findViewById<TextView>(R.id.tvEditParentDataInfo).visibility = View.GONE

        if (userPreferences.isAuthorized()) {
            // The block is disabled before the profile is filled in, which enables the fields the
            // profile lacks.
            disableBlock(requireView().findViewById<ViewGroup>(R.id.vParentBlock))
            // Fills the parent fields from the locally stored profile.
            bindProfileData(userPreferences.getUserLocalBlocking())
            requireView().findViewById<TextView>(R.id.tvEditParentDataInfo).visibility = View.VISIBLE
        }

        // Joins the two consent strings into HTML with a different font color for each part, so
        // the second part stands out as the tappable one.
        val personalDataInfo = String.format(
            "<font color=#000000>%s</font> <font color=#246DB1>%s</font>",
            getString(R.string.personal_data_part_1),
            getString(R.string.personal_data_part_2))
        requireView().findViewById<TextView>(R.id.tvPersonalDataInfo).text = Html.fromHtml(personalDataInfo)
    }

    private fun bindProfileData(userProfile: UserProfile) {
        requireView().findViewById<EditText>(R.id.etParentFirstName).setText(userProfile.firstname)
        requireView().findViewById<EditText>(R.id.etParentLastName).setText(userProfile.lastname)
        // A null or empty middle name becomes an empty string, which leaves the field empty.
        requireView().findViewById<EditText>(R.id.etParentPatronymic)
            .setText(if (userProfile.middlename.isNullOrEmpty()) "" else userProfile.middlename)
        // A missing phone re-enables only this field after `disableBlock`, so the user can type
        // it. A stored phone is filled in and stays locked. For example, a profile with an email
        // but no phone leaves only the phone editable.
        if (userProfile.telephone.isNullOrEmpty()) requireView().findViewById<EditText>(R.id.etParentPhone).isEnabled =
            true
        else requireView().findViewById<EditText>(R.id.etParentPhone)
            .setText(PhoneUtil.formatPhoneWithoutStart(userProfile.telephone))

        if (userProfile.email.isNullOrEmpty()) requireView().findViewById<EditText>(R.id.etParentEmail).isEnabled =
            true
        else requireView().findViewById<EditText>(R.id.etParentEmail).setText(userProfile.email)
    }

    /**
     * Three cases. If a child is already picked, the child block is locked again. If the dialog
     * has not been shown, the user is authorized and the profile has children, the dialog opens.
     * Otherwise nothing happens and the child fields stay editable.
     */
    private fun showSelectChildDialog() {
        if (childSelected) disableBlock(requireView().findViewById(R.id.vChildBlock))
        else if (!dialogShown && userPreferences.isAuthorized()) userPreferences.getUserLocalBlocking()
            .also { userProfile ->
                if (userProfile.childrens.isNotEmpty()) {
                    val childAdapter = ChildSimpleAdapter(userProfile.childrens, null)
                    val dialog = MaterialDialog.Builder(context!!)
                        .title(R.string.select_child)
                        .adapter(childAdapter, LinearLayoutManager(context))
                        .negativeText(R.string.cancel_)
                        .negativeColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                        .autoDismiss(true)
                        .show()
                    // The click listener is attached after `show()`. A tap fills the child fields,
                    // then closes the dialog.
                    childAdapter.setOnChildClickListener { childProfile ->
                        selectChild(
                            childProfile
                        )
                        dialog?.dismiss()
                    }
                    // Cancelling the dialog still counts as shown, so the user then fills the
                    // child block by hand.
                    dialogShown = true
                }
            }
    }

    /**
     * Converts the profile's birthday from year-month-day to the field's day/month/year layout,
     * for example "2015-03-09" becomes "09/03/2015". `SimpleDateFormat.parse` throws if the
     * profile date does not match the pattern.
     */
    private fun selectChild(childProfile: ChildProfile) {
        val originalFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val targetFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        requireView().findViewById<EditText>(R.id.etChildFirstName).setText(childProfile.childFirstname)
        requireView().findViewById<EditText>(R.id.etChildLastName).setText(childProfile.childLastname)
        requireView().findViewById<EditText>(R.id.etChildPatronymic)
            .setText(if (childProfile.childPatronimic.isNullOrEmpty()) "" else childProfile.childPatronimic)

        val date = originalFormat.parse(childProfile.childBirthday)
        requireView().findViewById<EditText>(R.id.etChildBirthday).setText(targetFormat.format(date))

        disableBlock(requireView().findViewById(R.id.vChildBlock))
        // Set after locking, so a recreated view locks the child block through
        // `showSelectChildDialog`.
        childSelected = true
    }

    /**
     * Recursively disables every descendant view, but not `viewGroup` itself.
     */
    private fun disableBlock(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            with(viewGroup.getChildAt(i)) {
                isEnabled = false
                if (this is ViewGroup) disableBlock(this)
            }
        }
    }

    /**
     * Builds the titled toolbar, swaps the back arrow icon for a cross, adds it to the app bar and
     * returns it.
     */
    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val simpleToolbar = provideSimpleToolbar(getString(R.string.reserve), appBar, true)

        simpleToolbar.findViewById<ImageView>(R.id.back_arrow).let {
            it.setImageResource(R.drawable.ic_cross_white)
        }

        appBar.addView(simpleToolbar)
        return simpleToolbar
    }

    private fun onChildBirthdayClicked() {
        val context = this.context
        if (context != null) {
            // The picker's month is zero-based, hence the +1. Picking 5 March 2012 gives
            // monthOfYear 2 and the text "05/03/2012", which has the 10 characters that validation
            // expects.
            val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                requireView().findViewById<EditText>(R.id.etChildBirthday)
                    .setText(String.format(Locale.getDefault(), "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year))
            }

            val childBirthday = requireView().findViewById<EditText>(R.id.etChildBirthday).text
            if (childBirthday.isNullOrEmpty())
                // With no birthday yet, the picker opens at 1 February 2000, because month index 1
                // is February in zero-based months.
                DatePickerDialog(context, onDateSetListener, 2000, 1, 1).show()
            else {
                // An existing birthday is parsed back so the picker opens on it. `Calendar.MONTH`
                // is already zero-based, so it goes to the picker unchanged.
                Calendar.getInstance().also { calendar ->
                    calendar.time = dateFormat.parse(requireView().findViewById<EditText>(R.id.etChildBirthday).text.toString())
                    DatePickerDialog(
                        context,
                        onDateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }
            }
        }
    }

    /**
     * Reachable only while Next is enabled, that is, after the last validation passed. The field
     * values are read in the order the `ReservationData` constructor takes them.
     */
    private fun onNextBtnClicked() {
        requireView().run {
            ReservationData(
                findViewById<EditText>(R.id.etChildFirstName).text.toString(),
                findViewById<EditText>(R.id.etChildLastName).text.toString(),
                findViewById<EditText>(R.id.etChildPatronymic).text.toString(),
                findViewById<EditText>(R.id.etParentFirstName).text.toString(),
                findViewById<EditText>(R.id.etParentLastName).text.toString(),
                findViewById<EditText>(R.id.etParentPatronymic).text.toString(),
                findViewById<EditText>(R.id.etParentPhone).text.toString(),
                findViewById<EditText>(R.id.etParentEmail).text.toString(),
                findViewById<EditText>(R.id.etChildBirthday).text.toString(),
                findViewById<AppCompatCheckBox>(R.id.cbSubsidy).isChecked,
                false
            ).also {
                reservationInteractor.onDataEntered(it)
            }
        }
    }

    fun validateInput() {
        // The non-short-circuit `and` evaluates both the child and parent checks. The consent
        // checkbox is checked last. Any failure disables Next.
        if (validateChildInput() and validateParentInput() &&
            requireView().findViewById<AppCompatCheckBox>(R.id.cbPersonalData).isChecked) onValidationSucceeded()
        else onValidationFailed()
    }

    /**
     * Child rules: first name at least 2 characters, last name at least 3, patronymic empty or at
     * least 5. The birthday must be exactly 10 characters and parse with `dateFormat`. For
     * example, "1/2/2010" has 8 characters and fails without being parsed.
     */
    private fun validateChildInput(): Boolean = requireView().run {
        var isChildValid = true
        val etFirstName = findViewById<EditText>(R.id.etChildFirstName)
        val etLastName = findViewById<EditText>(R.id.etChildLastName)
        val etPatronymic = findViewById<EditText>(R.id.etChildPatronymic)
        val etBirthday = findViewById<EditText>(R.id.etChildBirthday)
        isChildValid = isChildValid and (etFirstName.length() >= 2)
        isChildValid = isChildValid and (etLastName.length() >= 3)
        isChildValid =
            isChildValid and (etPatronymic.text.isEmpty() || etPatronymic.length() >= 5)
        if (etBirthday.length() == 10) isChildValid = isChildValid and
                dateFormat.canParse(etBirthday.text.toString()) else isChildValid = false
        isChildValid
    }

    /**
     * Parent name rules match the child ones. In addition, the email text must pass `isEmail` and
     * the phone text must pass `isPhone`, and all checks must hold.
     */
    private fun validateParentInput(): Boolean = requireView().run {
        var isValid = true
        val etFirstName = findViewById<EditText>(R.id.etParentFirstName)
        val etLastName = findViewById<EditText>(R.id.etParentLastName)
        val etPatronymic = findViewById<EditText>(R.id.etParentPatronymic)
        val etEmail = findViewById<EditText>(R.id.etParentEmail)
        val etPhone = findViewById<EditText>(R.id.etParentPhone)

        isValid = isValid and (etFirstName.length() >= 2)
        isValid = isValid and (etLastName.length() >= 3)
        isValid = isValid and (etPatronymic.text.isEmpty() || etPatronymic.length() >= 5)
        isValid = isValid and  etEmail.text.toString().isEmail()
        isValid = isValid and  etPhone.text.toString().isPhone()

        isValid
    }

    private fun onValidationSucceeded() {
        // Enabling Next here and disabling it in `onValidationFailed` are the only places this
        // fragment changes the button's state.
        requireView().findViewById<Button>(R.id.btNext)?.isEnabled = true
    }

    private fun onValidationFailed() {
        requireView().findViewById<Button>(R.id.btNext)?.isEnabled = false
    }

}
