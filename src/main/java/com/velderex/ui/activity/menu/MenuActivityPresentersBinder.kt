/*
 * Tells the presenter framework how to fill MenuActivity's menuPresenter field. getPresenterFields
 * reports that single field, its inner class creates a LOCAL MenuPresenter with no tag, and bind
 * casts the provided proxy and assigns it to the activity.
 */
package com.velderex.ui.activity.menu

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.menu.MenuPresenter

import java.util.ArrayList

class `MenuActivity$$PresentersBinder` : PresenterBinder<MenuActivity>() {

    /**
     * The list holds exactly one entry because the activity declares only one injected presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<MenuActivity>> {
        val arrayList: ArrayList<PresenterField<MenuActivity>> = ArrayList(1)
        arrayList.add(menuPresenterBinder())
        return arrayList
    }

    inner class menuPresenterBinder : PresenterField<MenuActivity>("menuPresenter", PresenterType.LOCAL, null, MenuPresenter::class.java) {
        override fun bind(receiver: MenuActivity, proxy: MvpPresenter<*>) {
            receiver.menuPresenter = proxy as MenuPresenter
        }
        /**
         * The delegated activity is ignored, and every call returns a new MenuPresenter.
         */
        override fun providePresenter(delegated: MenuActivity?): MvpPresenter<*> {
            return MenuPresenter()
        }
    }

}
