/*
 * Form for editing an existing child, identified by the id stored in the arguments. Moxy gets the
 * presenter from providePresenter, so that id reaches the presenter. The presenter then fills the
 * fields through bindData and shows or hides the two account buttons. Both buttons launch
 * EditChildLoginActivity, and activity results are forwarded back to the presenter. Sending
 * collects the same four fields as the create form.
 */
package com.velderex.ui.fragment.account.child.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.R
import com.velderex.model.data.UpdateChildData
import com.velderex.model.data.profile.ChildProfile
import com.velderex.presentation.presenter.account.EditChildPresenter
import com.velderex.presentation.view.account.child.EditChildView
import com.velderex.ui.activity.account.EditChildLoginActivity
import com.velderex.util.helpers.click

class EditChildFragment : ManageChildFragment(), EditChildView {

    @InjectPresenter
    lateinit var presenter: EditChildPresenter

    companion object {

        const val TAG: String = "EditChildFragment"
        const val CHILD_ID_ARG: String = "child id arg"

        /**
         * The child id set here is what providePresenter later reads.
         */
        fun newInstance(childId: Long) = EditChildFragment().apply {
            arguments = Bundle().apply {
                putLong(CHILD_ID_ARG, childId)
            }
        }

    }

    @ProvidePresenter
    fun providePresenter(): EditChildPresenter {
        // getLong yields 0 for a missing key, so the exception only fires when arguments is null.
        return EditChildPresenter(arguments?.getLong(CHILD_ID_ARG) ?: throw IllegalArgumentException())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the presenter can handle what EditChildLoginActivity returns.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btCreateChildAccount).click(this) {
            // Creating an account starts with empty phone and email.
            EditChildLoginActivity.start(this@EditChildFragment, "", "") }
        // Editing pre-fills the login screen with the phone and email currently held by the
        // presenter's model.
        view.findViewById<Button>(R.id.btEditChildAccount).click(this) { EditChildLoginActivity.start(
            this@EditChildFragment, presenter.model.childPhone, presenter.model.childEmail) }
    }

    /**
     * Called by the presenter, and needs the view to exist because of view!!.
     */
    override fun bindData(childProfile: ChildProfile) {
        view!!.findViewById<EditText>(R.id.etChildFirstName).setText(childProfile.childFirstname)
        view!!.findViewById<EditText>(R.id.etChildLastName).setText(childProfile.childLastname)
        view!!.findViewById<EditText>(R.id.etChildPatronymic).setText(childProfile.childPatronimic)
        view!!.findViewById<EditText>(R.id.etChildBirthday).setText(childProfile.childBirthday)
    }

    override fun setCreateAccountBtnVisible(visible: Boolean) {
        // GONE also removes the button from layout, not just from sight.
        view!!.findViewById<Button>(R.id.btCreateChildAccount).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEdtAccountBtnVisible(visible: Boolean) {
        view!!.findViewById<Button>(R.id.btEditChildAccount).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reads the fields in the order first name, last name, patronymic, birthday, matching
     * UpdateChildData.
     */
    override fun onSendBtnClick() {
        val childData = UpdateChildData(
                view!!.findViewById<EditText>(R.id.etChildFirstName).text.toString(),
                view!!.findViewById<EditText>(R.id.etChildLastName).text.toString(),
                view!!.findViewById<EditText>(R.id.etChildPatronymic).text.toString(),
                view!!.findViewById<EditText>(R.id.etChildBirthday).text.toString())
        presenter.onSendBtnClick(childData)
    }

}
