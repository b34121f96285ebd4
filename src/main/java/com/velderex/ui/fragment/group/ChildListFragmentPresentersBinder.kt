/*
 * Connects the presenter property of ChildListFragment to the MVP library. It reports one
 * presenter field, asks the fragment to create that presenter, and writes the instance back into
 * the fragment's property.
 */
package com.velderex.ui.fragment.group

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.group.ChildListPresenter

open class `ChildListFragment$$PresentersBinder` : PresenterBinder<ChildListFragment>() {

    override fun getPresenterFields(): List<PresenterField<ChildListFragment>> =
        arrayListOf(presenterBinder())

    /**
     * Describes the field named presenter as a LOCAL presenter with a null tag, of type
     * ChildListPresenter.
     */
    inner class presenterBinder : PresenterField<ChildListFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ChildListPresenter::class.java
    ) {
        override fun bind(target: ChildListFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the instance being one produced by providePresenter below, which
            // builds a ChildListPresenter.
            target.presenter = presenter as ChildListPresenter
        }

        override fun providePresenter(target: ChildListFragment): MvpPresenter<*> {
            // Delegates to the fragment, so the fragment arguments are read at the moment of
            // creation.
            return target.providePresenter()
        }
    }

}
