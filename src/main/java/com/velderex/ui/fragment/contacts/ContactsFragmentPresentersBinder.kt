/*
 * Links ContactsFragment's presenter field to Moxy. getPresenterFields reports one field.
 * providePresenter builds a ContactsPresenter with no arguments, and bind writes it into the
 * fragment's lateinit property.
 */
package com.velderex.ui.fragment.contacts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.contacts.ContactsPresenter

// Generated code from Moxy
class `ContactsFragment$$PresentersBinder` : PresenterBinder<ContactsFragment>() {

    inner class presenterBinder : PresenterField<ContactsFragment>(
            "presenter",
            PresenterType.LOCAL, null, ContactsPresenter::class.java) {

        override fun bind(view: ContactsFragment, presenter: MvpPresenter<*>) {
            view.presenter = presenter as ContactsPresenter
        }

        override fun providePresenter(view: ContactsFragment): MvpPresenter<*> {
            // Built directly with no arguments; ContactsFragment has no @ProvidePresenter method
            // and passes nothing in.
            return ContactsPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<ContactsFragment>> {
        val presenters = ArrayList<PresenterField<ContactsFragment>>(1)

        presenters.add(presenterBinder())
        return presenters

    }

}
