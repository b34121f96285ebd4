/*
 * Connects the presenter property of GroupListFragment to the MVP library. It reports a single
 * presenter field, lets the fragment build the presenter, and assigns the result back to the
 * fragment.
 */
package com.velderex.ui.fragment.group

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.group.GroupListPresenter

open class `GroupListFragment$$PresentersBinder` : PresenterBinder<GroupListFragment>() {

    override fun getPresenterFields(): List<PresenterField<GroupListFragment>> =
        arrayListOf(presenterBinder())

    /**
     * Declares the field named presenter as a LOCAL presenter with a null tag, typed
     * GroupListPresenter.
     */
    inner class presenterBinder : PresenterField<GroupListFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        GroupListPresenter::class.java
    ) {
        override fun bind(target: GroupListFragment, presenter: MvpPresenter<*>) {
            // The cast depends on the instance coming from providePresenter below, which returns a
            // GroupListPresenter.
            target.presenter = presenter as GroupListPresenter
        }

        override fun providePresenter(target: GroupListFragment): MvpPresenter<*> {
            // Creation is delegated to the fragment, which reads its arguments at this point.
            return target.providePresenter()
        }
    }

}
