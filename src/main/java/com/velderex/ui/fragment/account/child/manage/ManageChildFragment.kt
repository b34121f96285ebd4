/*
 * Base fragment for a form that takes a child's first name, last name, optional patronymic and
 * birthday, and shows a toolbar tick button only while all of them pass validation. Every text
 * change in the four fields reruns validateInput, which shows or hides the tick and records the
 * result in isOkBtnVisible. Because of that flag, if setupToolbar runs after edits, the button
 * starts in the matching state. The birthday is filled only by a date picker, whose text change
 * also triggers validation, and subclasses decide what the tick does through onSendBtnClick.
 */
package com.velderex.ui.fragment.account.child.manage

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.presentation.view.account.child.ManageChildView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.canParse
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.fragment_manage_child.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class ManageChildFragment : BaseMvpFragment(), ManageChildView {

    /**
     * Used both to check and to parse the birthday text, and it matches what the picker writes.
     * For example, 5 March 2010 becomes "05/03/2010".
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private var okBtn: ImageView? = null
    /**
     * Holds the last validation result so the tick gets the right visibility even when okBtn did
     * not exist yet when validation ran.
     */
    private var isOkBtnVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manage_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The birthday is only entered through the date picker
        this.view!!.etChildBirthday.apply {
            isFocusable = false
            keyListener = null
        }

        val textWatcherFields = listOf<EditText>(
                this.view!!.etChildFirstName,
                this.view!!.etChildLastName,
                this.view!!.etChildPatronymic,
                this.view!!.etChildBirthday
        )

        textWatcherFields.forEach {
            it.addTextChangedListener {
                after {
                    validateInput()
                }
            }
        }

        this.view!!.etChildBirthday.click(this) {
            onChildBirthdayClicked()
        }
    }

    fun validateInput() {
        // The first name needs at least 2 characters and the last name at least 3.
        val isChildNameValid = view!!.etChildFirstName.length() >= 2
        val isChildSurnameValid = view!!.etChildLastName.length() >= 3

        // The patronymic is optional: an empty field passes, otherwise it needs at least 5
        // characters, so "Ivan" (4) fails.
        val isChildPatronymicValid =
                if (view!!.etChildPatronymic.text.isNotEmpty() && view!!.etChildPatronymic.length() < 5) {
                    false
                } else {
                    true
                }

        // The text must be exactly 10 characters and parse with dateFormat. A year below 1000
        // gives text like "01/01/999" (9 characters) and fails.
        val isChildBirthdayValid = if (view!!.etChildBirthday.length() == 10
                && dateFormat.canParse(view!!.etChildBirthday.text.toString())) {
            true
        } else {
            false
        }

        if (isChildNameValid and isChildSurnameValid and isChildPatronymicValid and isChildBirthdayValid) {
            onValidationSucceeded()
        } else {
            onValidationFailed()
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_edit_info, appBar)
        toolbar.findViewById<TextView>(R.id.title).setText(R.string.add_child)
        toolbar.findViewById<View>(R.id.back_arrow).click(this) {
            activity?.finish()
        }
        // okBtn is only assigned here, so validation before this point only updates the flag.
        okBtn = toolbar.findViewById(R.id.ok_tick_btn)
        okBtn?.click(this) {
            onSendBtnClick()
        }

        okBtn?.visibility = if (isOkBtnVisible) View.VISIBLE else View.INVISIBLE

        appBar.addView(toolbar)
        return toolbar
    }

    private fun onChildBirthdayClicked() {
        context?.let { context ->
            val onBirthdayPicked = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                view!!.etChildBirthday.setText(String.format(Locale.getDefault(),
                        "%02d/%02d/%d",
                        dayOfMonth, month + 1, year))
            }

            if (view!!.etChildBirthday.text.isNullOrEmpty()) {
                // An empty field opens the picker at year 2000 and month index 1, which the
                // zero-based picker shows as February, on day 1.
                val dialog = DatePickerDialog(context, onBirthdayPicked, 2000, 1, 1)
                dialog.show()
            } else {
                val calendar = Calendar.getInstance().apply {
                    // The existing text is parsed back so the picker reopens on the chosen date.
                    time = dateFormat.parse(view!!.etChildBirthday.text.toString())
                }

                DatePickerDialog(context,
                        onBirthdayPicked,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
        }
    }

    private fun onValidationSucceeded() {
        isOkBtnVisible = true
        okBtn?.visibility = View.VISIBLE
    }

    private fun onValidationFailed() {
        isOkBtnVisible = false
        okBtn?.visibility = View.INVISIBLE
    }

    /**
     * Runs from the tick button, which is visible only after the last validation succeeded.
     */
    abstract fun onSendBtnClick()
}
