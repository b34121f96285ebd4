/*
 * Runs the first login screen. The trimmed login text, the selected account-type position and taps
 * on the request-password and first-time controls go to a LoginPresenter. The presenter's only
 * answer is setSendButtonEnabled, which toggles the request-password button. Unlike
 * InputCodeFragment it takes no arguments, so all input reaches the presenter through the
 * listeners wired in onViewCreated.
 */
package com.velderex.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.presentation.presenter.auth.LoginPresenter
import com.velderex.presentation.view.auth.LoginView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import lib.kingja.switchbutton.SwitchMultiButton

class LoginFragment : BaseMvpFragment(), LoginView {

    companion object {
        const val TAG = "LoginFragment"

        /**
         * No arguments bundle is set. The binder constructs the presenter without reading anything
         * from the fragment.
         */
        fun newInstance(): LoginFragment =
             LoginFragment()
    }

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun setupToolbar(appBar: AppBarLayout): Toolbar? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btRequestPassword).click(this) {
            presenter.onGetPasswordBtnClick()
        }
        requireView().findViewById<TextView>(R.id.btFistTimeHere).click(this) {
            presenter.onFirstTimeHereBtnClick()
        }
        requireView().findViewById<EditText>(R.id.etLogin).addTextChangedListener {
            after {
                // Trimmed before reaching the presenter, so surrounding spaces never count. For
                // example, " abc " arrives as "abc".
                presenter.onLoginChanged(it.toString().trim())
            }
        }
        // Only the position index is passed on and the tab text is ignored, so the account type
        // the presenter receives is the tab position, 0 for the first tab.
        requireView().findViewById<SwitchMultiButton>(R.id.swAccountType).setOnSwitchListener { position, tabText ->
            presenter.onAccountTypeChanged(position)
        }
    }

    /**
     * Until the presenter first calls this, the button keeps the enabled state from the layout.
     */
    override fun setSendButtonEnabled(state: Boolean) {
        requireView().findViewById<Button>(R.id.btRequestPassword).isEnabled = state
    }
}
