/*
 * Connects the fragment's presenter field to the MVP library, which handles one field named
 * "presenter". When the library needs a new instance, providePresenter hands the work to the
 * fragment's own factory. bind then stores the result in the fragment's lateinit field.
 */
package com.velderex.ui.fragment.disease.create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.disease.create.CreateVisitPresenter

class `CreateVisitFragment$$PresentersBinder` : PresenterBinder<CreateVisitFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CreateVisitFragment>> {
        // The capacity of one matches the single presenter field.
        val presenters = ArrayList<PresenterField<CreateVisitFragment>>(1)
        presenters.add(presenterBinder())

        return presenters
    }

    inner class presenterBinder : PresenterField<CreateVisitFragment>(
        "presenter", PresenterType.LOCAL, null, CreateVisitPresenter::class.java
    ) {
        override fun bind(receiver: CreateVisitFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the library passing an instance of the class declared in the
            // constructor above.
            receiver.presenter = presenter as CreateVisitPresenter
        }

        override fun providePresenter(delegated: CreateVisitFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

}
