/*
 * Form for creating a new child. On send it collects the four text fields into an UpdateChildData
 * and passes it to a CreateChildPresenter, which Moxy creates and injects through the generated
 * binder.
 */
package com.velderex.ui.fragment.account.child.manage

import android.widget.EditText

import com.arellomobile.mvp.presenter.InjectPresenter
import com.velderex.R
import com.velderex.model.data.UpdateChildData
import com.velderex.presentation.presenter.account.CreateChildPresenter
import com.velderex.presentation.view.account.child.CreateChildView

class CreateChildFragment : ManageChildFragment(), CreateChildView {

    /**
     * Assigned by the binder's bind method; it is not available before Moxy attaches the
     * presenter.
     */
    @InjectPresenter
    lateinit var presenter: CreateChildPresenter

    companion object {

        const val TAG: String = "CreateChildFragment"

        fun newInstance(): CreateChildFragment = CreateChildFragment()

    }

    /**
     * Uses view!!, so it throws if called after the view is destroyed. Field order is first name,
     * last name, patronymic, birthday and must match the UpdateChildData constructor.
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
