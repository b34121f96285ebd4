/*
 * Lets the user edit a child's login phone and email, starting from a two-item list in the
 * fragment arguments. Every edit to either field re-runs validate, which stores the result in
 * okBtnVisible and shows or hides the toolbar tick. The tick checks the values against the current
 * user's own phone and email, and only if there is no clash returns both through the activity
 * result and finishes. The delete button returns empty values under the same keys. setupToolbar
 * applies okBtnVisible again, so the tick matches the latest validation whichever of the two runs
 * first.
 */
package com.velderex.ui.fragment.account.child.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.activity.account.EditChildLoginActivity
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.PhoneUtil
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.applyPhoneInputMask
import com.velderex.util.helpers.click
import com.velderex.util.helpers.isEmail
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.isPhone
import com.velderex.util.helpers.showErrorToast
import kotlinx.android.synthetic.main.fragment_edit_child_login_data.*
import javax.inject.Inject

class EditChildLoginDataFragment : BaseMvpFragment() {
    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Null until setupToolbar finds the tick view, so every access uses a safe call.
     */
    private var okBtn: ImageView? = null
    private var okBtnVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edit_child_login_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is read as phone at index 0 and email at index 1. Missing arguments fall back
        // to two empty strings so both reads succeed.
        val loginData = arguments?.getStringArrayList(LOGIN_DATA_ARG) ?: arrayListOf("", "")

        val phone = loginData[0]
        val email = loginData[1]

        etChildEmail.setText(email)
        etChildPhone.applyPhoneInputMask()
        // An empty phone is skipped, so the masked field stays blank instead of holding formatted
        // empty input.
        if (phone.isNotEmpty()) {
            etChildPhone.setText(PhoneUtil.formatPhoneWithoutStart(phone))
        }

        btDeleteChildAccount.click(this) {
            onDeleteChildAccountBtnClicked()
        }

        // Both fields share one listener body, so a change to either re-checks the pair as a
        // whole.
        listOf(etChildPhone, etChildEmail).forEach {
            it.addTextChangedListener {
                after {
                    validate()
                }
            }
        }
    }

    private fun onDeleteChildAccountBtnClicked() {
        val data = Intent()
        // Both extras hold empty strings under the same keys the tick button fills with the
        // entered values.
        data.putExtra(EditChildLoginActivity.CHILD_EMAIL_ARG, "")
        data.putExtra(EditChildLoginActivity.CHILD_PHONE_ARG, "")
        activity?.let {
            it.setResult(Activity.RESULT_OK, data)
            it.finish()
        }
    }

    internal fun validate() {
        val childEmail = etChildEmail.text.toString()
            .takeIf { it.isEmail() }
        val childPhone = etChildPhone.text.toString()
            .takeIf { it.isPhone() }

        // The tick is visible only when both fields pass. For example, a valid email with phone
        // "123" gives false, so the tick is GONE.
        okBtnVisible = if(childEmail != null) childPhone != null else false
        okBtn?.visibility = if (okBtnVisible) View.VISIBLE else View.GONE
    }

    private fun hasCollisions(childPhone: String, childEmail: String): Boolean {
        // The stored user is read synchronously inside the tick's click handler.
        val user = userPreferences.getUserLocalBlocking()

        // Both numbers are formatted before comparing, so one number typed in two layouts still
        // counts as a clash. Phone is checked first, so at most one toast appears.
        if (PhoneUtil.formatPhone(childPhone) == PhoneUtil.formatPhone(user.telephone)) {
            showErrorToast(R.string.phone_collision)
            return true
        }
        if (user.email.toLowerCase() == childEmail.toLowerCase()) {
            showErrorToast(R.string.email_collision)
            return true
        }
        return false
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar =
        inflateToolbar(R.layout.toolbar_edit_login_data, appBar).apply {
            findViewById<TextView>(R.id.title).setText(R.string.login_data)

            okBtn = findViewById<ImageView>(R.id.ok_tick_btn)?.apply {
                click(this@EditChildLoginDataFragment) {
                    val childPhone = etChildPhone.text.toString()
                    val childEmail = etChildEmail.text.toString()

                    if (!hasCollisions(childPhone, childEmail)) {
                        val data = Intent()
                        data.putExtra(EditChildLoginActivity.CHILD_EMAIL_ARG, childEmail)
                        data.putExtra(EditChildLoginActivity.CHILD_PHONE_ARG, childPhone)
                        activity?.let {
                            it.setResult(Activity.RESULT_OK, data)
                            it.finish()
                        }
                    }
                }
            }
            okBtn?.visibility = if (okBtnVisible) View.VISIBLE else View.GONE
            appBar.addView(this)
        }


    companion object {
        const val TAG = "EditChildLoginDataFragment"

        const val LOGIN_DATA_ARG = "login data arg"

        /**
         * A null list is stored as-is, and onViewCreated then uses the empty fallback.
         */
        fun newInstance(loginData: ArrayList<String>?) = EditChildLoginDataFragment().apply {
            val args = Bundle()
            args.putStringArrayList(LOGIN_DATA_ARG, loginData)
            arguments = args
        }
    }
}
