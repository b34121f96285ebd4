/*
 * Tells the MVP framework how to fill DialogFragment's presenter field. getPresenterFields reports
 * one field. For that field, the framework calls providePresenter to create the presenter through
 * the fragment's own factory method, then calls bind to store the result in the fragment.
 */
package com.velderex.ui.fragment.chat.detailed

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.chat.DialogPresenter

class `DialogFragment$$PresentersBinder` : PresenterBinder<DialogFragment>() {
    override fun getPresenterFields(): List<PresenterField<DialogFragment>> {
        val presenters = ArrayList<PresenterField<DialogFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The field is registered as LOCAL with a null tag and DialogPresenter as its class.
     */
    inner class presenterBinder : PresenterField<DialogFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        DialogPresenter::class.java) {

        override fun bind(target: DialogFragment, presenter: MvpPresenter<*>) {
            // The cast expects providePresenter to have returned a DialogPresenter; any other type
            // throws ClassCastException here.
            target.presenter = presenter as DialogPresenter
        }

        override fun providePresenter(delegateTarget: DialogFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
