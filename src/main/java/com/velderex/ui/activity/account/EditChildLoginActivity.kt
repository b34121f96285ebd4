/*
 * Hosts the screen for editing a child's login phone and email. Callers launch it for a result
 * through one of the start methods, which put both values into the intent as extras.
 * providePresenter reads them back into a phone-then-email list and builds the presenter with the
 * screen that takes that list.
 */
package com.velderex.ui.activity.account

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.Screens
import com.velderex.presentation.presenter.SimplePresenter
import com.velderex.ui.activity.base.BaseMvpRootActivity

class EditChildLoginActivity : BaseMvpRootActivity() {

    companion object {
        const val TAG = "EditChildLoginActivity"
        const val CHILD_PHONE_ARG = "child phone arg"
        const val CHILD_EMAIL_ARG = "child email arg"
        /**
         * The caller's onActivityResult receives the outcome with this request code.
         */
        const val REQUEST_CODE = 3418

        @JvmOverloads
        fun start(activity: Activity, phone: String = "", email: String = "") {
            val intent = Intent(activity, EditChildLoginActivity::class.java)
            intent.putExtra(CHILD_EMAIL_ARG, email)
            intent.putExtra(CHILD_PHONE_ARG, phone)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        @JvmOverloads
        fun start(fragment: Fragment, phone: String = "", email: String = "") {
            // The intent is built from the fragment's context. Starting it through the fragment
            // sends the result to that fragment's onActivityResult, not the host activity's.
            val intent = Intent(fragment.context, EditChildLoginActivity::class.java)
            intent.putExtra(CHILD_EMAIL_ARG, email)
            intent.putExtra(CHILD_PHONE_ARG, phone)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    @ProvidePresenter
    override fun providePresenter(): SimplePresenter {
        // The order is phone then email, and the screen reading these arguments relies on that
        // order.
        val args = ArrayList<String>()
        args.add(intent.getStringExtra(CHILD_PHONE_ARG).toString())
        args.add(intent.getStringExtra(CHILD_EMAIL_ARG).toString())
        return SimplePresenter(
            Screens.EditChildLoginDataFragmentScreen(args),
            true
        )
    }
}
