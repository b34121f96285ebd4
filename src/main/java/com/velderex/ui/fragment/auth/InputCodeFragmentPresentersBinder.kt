/*
 * Connects InputCodeFragment's presenter field to the MVP library. getPresenterFields reports one
 * LOCAL field named "presenter". providePresenter builds it through the fragment's
 * provideInputCodePresenter so the arguments bundle is used, and bind stores the instance back in
 * the field.
 */
package com.velderex.ui.fragment.auth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.auth.InputCodePresenter

class `InputCodeFragment$$PresentersBinder` : PresenterBinder<InputCodeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<InputCodeFragment>> {
        val presentersList: MutableList<PresenterField<InputCodeFragment>> = ArrayList(1)
        presentersList.add(presenterBinder())
        return presentersList
    }

    inner class presenterBinder : PresenterField<InputCodeFragment>(
        "presenter", PresenterType.LOCAL, null, InputCodePresenter::class.java
    ) {
        override fun bind(target: InputCodeFragment, presenter: MvpPresenter<*>?) {
            // A null or differently typed presenter makes this cast throw.
            target.presenter = presenter as InputCodePresenter
        }

        override fun providePresenter(delegateProvided: InputCodeFragment): MvpPresenter<*> {
            return delegateProvided.provideInputCodePresenter()
        }
    }

}
