/*
 * Runs the code-entry step of login. Taps on the login, resend and back controls and each edit of
 * the code field go to an InputCodePresenter, and the presenter answers through the
 * ConfirmPhoneView methods: swapping the timer label and resend button, updating the countdown
 * text and enabling the login button. The login string and account type move through the
 * fragment's arguments bundle: newInstance writes them and provideInputCodePresenter reads them
 * back to build the presenter. Views are looked up with requireView on every call, so the view
 * methods throw if they run while the fragment has no view.
 */
package com.velderex.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.presentation.presenter.auth.InputCodePresenter
import com.velderex.presentation.view.auth.ConfirmPhoneView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click

class InputCodeFragment : BaseMvpFragment(), ConfirmPhoneView {

    companion object {
        const val TAG = "InputCodeFragment"
        const val ARG_LOGIN = "login"
        /**
         * The key contains a space. It only has to match between newInstance and
         * provideInputCodePresenter.
         */
        const val ARG_ACCOUNT_TYPE = "account type"

        /**
         * Use this rather than the bare constructor. Android restores the arguments bundle when it
         * recreates the fragment, so the login and account type survive.
         */
        fun newInstance(login: String, accountType: Int): InputCodeFragment {
            val fragment = InputCodeFragment()
            val args = Bundle()
            args.putString(ARG_LOGIN, login)
            args.putInt(ARG_ACCOUNT_TYPE, accountType)
            fragment.arguments = args
            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: InputCodePresenter

    @ProvidePresenter
    fun provideInputCodePresenter(): InputCodePresenter {
        // Missing arguments fall back to defaults, so a presenter is always built. For example, a
        // fragment made with the bare constructor yields InputCodePresenter("", 0).
        val login = arguments?.getString(ARG_LOGIN) ?: ""
        val accountType = arguments?.getInt(ARG_ACCOUNT_TYPE, 0) ?: 0

        return InputCodePresenter(login, accountType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_confirm_phone, container, false)

    override fun setupToolbar(appBar: AppBarLayout): Toolbar? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each control only reports to the presenter. Enablement and visibility are decided there
        // and come back through the view methods below.
        requireView().findViewById<Button>(R.id.btLogin).click(this) { presenter.onLoginBtnClick() }
        requireView().findViewById<TextView>(R.id.btRequestPassword).click(this) {
            presenter.onSendCodeBtnClick()
        }
        requireView().findViewById<ImageView>(R.id.btBackArrow).click(this) { presenter.onBackBtnClick() }
        // Every edit sends the whole current text, untrimmed, not just the changed part.
        requireView().findViewById<EditText>(R.id.etCode).addTextChangedListener {
            after {
                presenter.onCodeChanged(it.toString())
            }
        }
    }

    /**
     * This and showResendSmsButton each show one of tvResentSmsTime and btRequestPassword and hide
     * the other with GONE, so exactly one of them takes layout space.
     */
    override fun showSmsCounter() {
        requireView().findViewById<TextView>(R.id.tvResentSmsTime).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btRequestPassword).visibility = View.GONE
    }

    override fun showResendSmsButton() {
        requireView().findViewById<TextView>(R.id.btRequestPassword).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvResentSmsTime).visibility = View.GONE
    }

    /**
     * Fills the string resource's placeholder with secondsLeft, for example 42. It never changes
     * visibility, so the label only shows after showSmsCounter.
     */
    override fun updateSmsTimer(secondsLeft: Int) {
        requireView().findViewById<TextView>(R.id.tvResentSmsTime).text =
            getString(R.string.new_password_can_be_requested_in, secondsLeft)
    }

    override fun setLoginButtonEnabled(state: Boolean) {
        requireView().findViewById<Button>(R.id.btLogin).isEnabled = state
    }

}
