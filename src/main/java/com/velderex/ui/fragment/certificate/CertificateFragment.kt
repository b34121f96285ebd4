/*
 * Shows a form for entering certificate details for an order and passes them to a
 * CertificatePresenter built from the order id stored in the arguments. Every edit in the five
 * certificate fields rebuilds a CertificateData through getCertificateData and sends it to
 * presenter.validate. The send button forwards the same kind of snapshot to onSendBtnClick. The
 * expiry field is filled only through a date picker, and its text must round-trip through
 * dateFormat. The presenter drives the view back through setSendButtonEnabled and bindChildData.
 */
package com.velderex.ui.fragment.certificate

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.profile.ChildProfile
import com.velderex.presentation.presenter.certificate.CertificatePresenter
import com.velderex.presentation.view.certificate.CertificateView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import com.velderex.util.helpers.isNumeric
import com.velderex.util.service.UtilService
import kotlinx.android.synthetic.main.fragment_certificate.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CertificateFragment : BaseMvpFragment(), CertificateView {
    companion object {
        const val ORDER_ID_ARG = "order id arg"

        /**
         * Build instances through this factory, because providePresenter reads the order id from
         * these arguments.
         */
        fun newInstance(orderId: Long) = CertificateFragment().apply {
            arguments = Bundle().apply {
                putLong(ORDER_ID_ARG, orderId)
            }
        }

        const val TAG = "CertificateFragment"
    }

    /**
     * Injection runs in the constructor, so injected members are set before any lifecycle
     * callback.
     */
    init {
        App.component.inject(this)
    }

    @InjectPresenter
    lateinit var presenter: CertificatePresenter

    /**
     * Must match the "%02d/%02d/%d" text written by the date listener, so a stored date parses
     * back to the same day.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    /**
     * Reads all five fields fresh and trimmed on each call, so validation and sending always see
     * the current screen contents.
     */
    fun getCertificateData(): CertificatePresenter.CertificateData {
        val code = etCertificateCode.text.toString().trim()
        val tour = etCertificateTour.text.toString().trim()
        val expired = etCertificateExpired.text.toString().trim()
        val number = etCertificateNumber.text.toString().trim()
        val year = etCertificateYear.text.toString().trim()

        // Blank or non-numeric years become 0. For example, "" or "20a" give 0, while "2019" gives
        // 2019.
        val yearInt = when {
            year.isEmpty() -> {
                0
            }
            year.isNumeric() -> {
                year.toInt()
            }
            else -> {
                0
            }
        }

        return CertificatePresenter.CertificateData(code, yearInt, tour, number, expired)
    }


    @ProvidePresenter
    fun providePresenter(): CertificatePresenter {
        // Throws if the fragment was not created through newInstance, since arguments would then
        // be null.
        val orderId = arguments!!.getLong(ORDER_ID_ARG)
        return CertificatePresenter(orderId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_certificate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The expiry date is entered only through the date picker
        etCertificateExpired.isFocusable = false
        // Clearing the key listener also keeps a keyboard from editing the text.
        etCertificateExpired.keyListener = null

        btSubsidyInfo.click(this) { UtilService.openUrl(context, "https://www.camps.example/lager/lenoblast#!/compensation") }

        btSend.click(this) { presenter.onSendBtnClick(getCertificateData()) }
        etCertificateExpired.click(this) { onCertificateDateClicked() }

        // A change in any of these fields re-runs validation on the whole form, not just on the
        // edited field.
        arrayOf(
            etCertificateCode,
            etCertificateTour,
            etCertificateYear,
            etCertificateNumber,
            etCertificateExpired
        ).forEach { editText -> editText.addTextChangedListener { after { presenter.validate(getCertificateData()) } } }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.certificate), appBar, true)
        // Replaces the back arrow icon with a cross on this screen.
        toolbar.findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross_white)
        appBar.addView(toolbar)
        return toolbar
    }

    private fun onCertificateDateClicked() {
        val context = this.context ?: return

        // Picker months are zero-based, so a picked month index of 2 is written as 03 to match the
        // dd/MM/yyyy pattern.
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            this.etCertificateExpired.setText(String.format(Locale.getDefault(), "%02d/%02d/%d", dayOfMonth, month + 1, year))
        }

        // With no date entered yet, the picker opens at a fixed starting position. Otherwise it
        // opens at the stored date.
        if (this.etCertificateExpired.text.toString().isEmpty()) {
            DatePickerDialog(
                context,
                listener,
                2000,
                1,
                1
            ).show()
        } else {
            val calendar = Calendar.getInstance()
            // Parsing turns the stored text back into a Calendar whose MONTH is zero-based again.
            // A null result falls back to the current time.
            calendar.time = dateFormat.parse(this.etCertificateExpired.text.toString()) ?: Date()

            DatePickerDialog(
                context,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    override fun setSendButtonEnabled(state: Boolean) {
        btSend.isEnabled = state
    }

    /**
     * Fills the child's names from the profile and disables the fields, so they are shown
     * read-only.
     */
    override fun bindChildData(childProfile: ChildProfile) {
        this.etChildFirstName.setText(childProfile.childFirstname)
        this.etChildLastName.setText(childProfile.childLastname)
        this.etChildPatronymic.setText(childProfile.childPatronimic)

        this.etChildFirstName.isEnabled = false
        this.etChildLastName.isEnabled = false
        this.etChildPatronymic.isEnabled = false
    }
}
