/*
 * Tells the MVP library how to fill the fragment's presenter field: getPresenterFields returns one
 * descriptor, whose providePresenter builds a new EditProfilePresenter and whose bind writes the
 * presenter the library hands back into the target.
 */
package com.velderex.ui.fragment.account

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.account.EditProfilePresenter

import java.util.ArrayList

class `EditProfileFragment$$PresentersBinder` : PresenterBinder<EditProfileFragment>() {

    override fun getPresenterFields(): List<PresenterField<EditProfileFragment>> {
        val presenters = ArrayList<PresenterField<EditProfileFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Declared with the tag "presenter", type LOCAL and a null presenter id; bind casts to
     * EditProfilePresenter, matching the class given here.
     */
    inner class presenterBinder : PresenterField<EditProfileFragment>("presenter", PresenterType.LOCAL, null, EditProfilePresenter::class.java) {

        override fun bind(target: EditProfileFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EditProfilePresenter
        }

        override fun providePresenter(delegateTarget: EditProfileFragment): MvpPresenter<*> {
            return EditProfilePresenter()
        }
    }
}
