/*
 * Screen for editing the user's own profile: name, last name, patronymic, phone and email fields,
 * shown with a toolbar that has back and tick buttons. The presenter fills the fields through
 * bindData, and every edit reruns validateInput, which shows the tick only while all five fields
 * pass their checks. Pressing the tick collects the current texts into EditProfileData and passes
 * them to the presenter's onSendBtnClick. The toolbar must be set up before the tick's visibility
 * can change, since okBtn is only assigned in setupToolbar.
 */
package com.velderex.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.EditProfileData
import com.velderex.model.data.profile.UserProfile
import com.velderex.presentation.presenter.account.EditProfilePresenter
import com.velderex.presentation.view.account.EditProfileView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.applyPhoneInputMask
import com.velderex.util.helpers.click
import com.velderex.util.helpers.isEmail
import com.velderex.util.helpers.isPhone

class EditProfileFragment : BaseMvpFragment(), EditProfileView {

    companion object {
        const val TAG = "EditProfileFragment"

        fun newInstance(): EditProfileFragment = EditProfileFragment()
    }

    /**
     * Filled in by the generated PresentersBinder, which creates a fresh EditProfilePresenter for
     * this fragment.
     */
    @InjectPresenter
    lateinit var presenter: EditProfilePresenter

    /**
     * Null until setupToolbar runs, and stays null if the toolbar layout has no ok_tick_btn; the
     * visibility changes below then do nothing.
     */
    private var okBtn: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.etProfileEmail).isEnabled = true
        // The phone field cannot be edited, so its text comes only from bindData, yet
        // validateInput still needs it to pass isPhone for the tick to appear.
        requireView().findViewById<EditText>(R.id.etProfilePhone).isEnabled = false

        arrayOf<EditText>(
            requireView().findViewById(R.id.etProfileFirstName),
            requireView().findViewById(R.id.etProfileLastName),
            requireView().findViewById(R.id.etProfilePatronymic),
            requireView().findViewById(R.id.etProfilePhone),
            requireView().findViewById(R.id.etProfileEmail),
        ).forEach {
            // Each field reruns the whole check after its text changes, so the tick reflects all
            // five fields at once, not just the one edited.
            it.addTextChangedListener {
                after {
                    validateInput()
                }
            }
        }

        // The phone mask is applied after the listener is added to the same field.
        requireView().findViewById<EditText>(R.id.etProfilePhone).applyPhoneInputMask()

    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_edit_info, appBar)
        toolbar.findViewById<TextView>(R.id.title).setText(R.string.account_data)
        toolbar.findViewById<View>(R.id.back_arrow)
            .click(this) {
                // Back closes the whole host activity, not just this fragment.
                activity?.finish()
            }
        okBtn = toolbar.findViewById<ImageView>(R.id.ok_tick_btn)?.apply {
            click(this@EditProfileFragment) {
                onSendBtnClick()
            }
        }
        appBar.addView(toolbar)
        return toolbar
    }

    /**
     * Reads the texts at click time without checking them again, relying on the tick being visible
     * only after the last validation passed.
     */
    private fun onSendBtnClick() {
        val firstName = requireView().findViewById<EditText>(R.id.etProfileFirstName).text.toString()
        val lastName = requireView().findViewById<EditText>(R.id.etProfileLastName).text.toString()
        val patronymic = requireView().findViewById<EditText>(R.id.etProfilePatronymic).text.toString()
        val phone = requireView().findViewById<EditText>(R.id.etProfilePhone).text.toString()
        val email = requireView().findViewById<EditText>(R.id.etProfileEmail).text.toString()

        presenter.onSendBtnClick(
            editProfileData = EditProfileData(
                firstName = firstName,
                lastName = lastName,
                patronymic = patronymic,
                phone = phone,
                email = email
            )
        )
    }

    /**
     * Null profile values are passed to setText as they are.
     */
    override fun bindData(profile: UserProfile) {
        requireView().findViewById<EditText>(R.id.etProfileEmail).setText(profile.email)
        requireView().findViewById<EditText>(R.id.etProfilePhone).setText(profile.telephone)
        requireView().findViewById<EditText>(R.id.etProfileFirstName).setText(profile.firstname)
        requireView().findViewById<EditText>(R.id.etProfileLastName).setText(profile.lastname)
        requireView().findViewById<EditText>(R.id.etProfilePatronymic).setText(profile.middlename)
    }

    /**
     * Example: first name "Al" has 2 characters and passes, but last name "Li" has 2 and needs 3,
     * so the tick is hidden whatever the other fields hold.
     */
    private fun validateInput(){
        val isFirstNameValid = requireView().findViewById<EditText>(R.id.etProfileFirstName).length() >= 2
        val isLastNameValid = requireView().findViewById<EditText>(R.id.etProfileLastName).length() >= 3
        // An empty patronymic is allowed; otherwise it needs 5 or more characters, so "Ivan" (4)
        // fails and "Ivano" (5) passes.
        val isPatronymicValid = requireView().findViewById<EditText>(R.id.etProfilePatronymic).text.isEmpty()
                || requireView().findViewById<EditText>(R.id.etProfilePatronymic).length() >= 5
        val isEmailValid = requireView().findViewById<EditText>(R.id.etProfileEmail).text.toString().isEmail()
        val isPhoneValid = requireView().findViewById<EditText>(R.id.etProfilePhone).text.toString().isPhone()

        // The infix and on Boolean does not short-circuit, but every value was already computed
        // above, and the when on true and false covers both outcomes.
        when(isFirstNameValid
                and isLastNameValid
                and isPatronymicValid
                and isEmailValid
                and isPhoneValid){
            true -> onValidationSucceeded()
            false -> onValidationFailed()
        }
    }

    private fun onValidationSucceeded() {
        okBtn?.visibility = View.VISIBLE
    }

    private fun onValidationFailed() {
        // INVISIBLE rather than GONE keeps the tick's space in the toolbar, so the layout does not
        // shift as validation changes.
        okBtn?.visibility = View.INVISIBLE
    }
}
