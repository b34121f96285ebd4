/*
 * Tells Moxy how to fill CreateChildFragment's single presenter field. It declares one local
 * presenter of type CreateChildPresenter with no tag, builds it with a no-argument constructor
 * when Moxy requests one, and bind casts and stores it into the fragment.
 */
package com.velderex.ui.fragment.account.child.manage

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.account.CreateChildPresenter

import java.util.ArrayList

// Moxy finds this binder by its class name
class `CreateChildFragment$$PresentersBinder` : PresenterBinder<CreateChildFragment>() {

    /**
     * Exactly one field is described, so the list is sized for one entry.
     */
    override fun getPresenterFields(): MutableList<PresenterField<CreateChildFragment>> =
            ArrayList<PresenterField<CreateChildFragment>>(1).apply {
                add(presenterBinder())
            }

    inner class presenterBinder : PresenterField<CreateChildFragment>(
        "presenter", PresenterType.LOCAL, null, CreateChildPresenter::class.java) {

        override fun bind(target: CreateChildFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy hands back a presenter of another type.
            target.presenter = presenter as CreateChildPresenter
        }

        /**
         * No fragment state is needed, so a fresh presenter is built directly.
         */
        override fun providePresenter(target: CreateChildFragment): MvpPresenter<*> =
                CreateChildPresenter()

    }

}
