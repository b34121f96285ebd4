/*
 * Tells Moxy how to fill EditChildFragment's single presenter field. It describes one local
 * EditChildPresenter with no tag. Unlike the create binder, it obtains the presenter from the
 * fragment's own providePresenter, so the child id in the arguments is used, then casts and
 * assigns it in bind.
 */
package com.velderex.ui.fragment.account.child.manage

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.account.EditChildPresenter

import java.util.ArrayList

// Moxy finds this binder by its class name
class `EditChildFragment$$PresentersBinder` : PresenterBinder<EditChildFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<EditChildFragment>> =
            ArrayList<PresenterField<EditChildFragment>>(1).apply {
                add(presenterBinder())
            }

    inner class presenterBinder : PresenterField<EditChildFragment>(
        "presenter", PresenterType.LOCAL, null, EditChildPresenter::class.java) {

        /**
         * The cast fails if Moxy hands back a presenter of another type.
         */
        override fun bind(target: EditChildFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EditChildPresenter
        }

        /**
         * Delegates to the fragment so the presenter is built with the child id, which throws when
         * arguments are missing.
         */
        override fun providePresenter(target: EditChildFragment): MvpPresenter<*> =
                target.providePresenter()

    }

}
