/*
 * Tells Moxy that AuthActivity has one presenter field, named "presenter", of LOCAL type with no
 * tag. providePresenter makes a new AuthPresenter, and bind assigns the presenter it is given to
 * the activity's field, casting it to AuthPresenter.
 */
package com.velderex.ui.activity.auth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.auth.AuthPresenter

class `AuthActivity$$PresentersBinder` : PresenterBinder<AuthActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<AuthActivity>> {
        val arr = ArrayList<PresenterField<AuthActivity>>(1)
        arr.add(presenterBinder())
        return arr
    }


    inner class presenterBinder :
        PresenterField<AuthActivity>("presenter", PresenterType.LOCAL, null, AuthPresenter::class.java) {

        override fun bind(target: AuthActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AuthPresenter
        }

        override fun providePresenter(delegateTarget: AuthActivity): MvpPresenter<*> {
            return AuthPresenter()
        }
    }
}
