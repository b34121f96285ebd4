/*
 * Connects GroupPreferencesFragment to its presenter for the MVP library. getPresenterFields hands
 * over one field, which creates the presenter through the fragment and stores it in the fragment's
 * presenter property. The field is local and has no tag, so the presenter belongs to this fragment
 * and is not shared by tag.
 */
package com.velderex.ui.fragment.group

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.group.GroupPreferencesPresenter

open class `GroupPreferencesFragment$$PresentersBinder` : PresenterBinder<GroupPreferencesFragment>() {

    override fun getPresenterFields(): List<PresenterField<GroupPreferencesFragment>> =
        arrayListOf(presenterBinder())

    inner class presenterBinder : PresenterField<GroupPreferencesFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        GroupPreferencesPresenter::class.java
    ) {
        override fun bind(target: GroupPreferencesFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with GroupPreferencesPresenter's class.
            target.presenter = presenter as GroupPreferencesPresenter
        }

        override fun providePresenter(target: GroupPreferencesFragment): MvpPresenter<*> {
            // Delegates to the fragment, so the order id and child order ids are read from its
            // arguments here.
            return target.providePresenter()
        }
    }

}
