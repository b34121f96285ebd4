/*
 * Registers LoginFragment's single LOCAL field named "presenter" with the MVP library.
 * providePresenter constructs LoginPresenter directly, because the fragment declares no provide
 * method, and bind stores that instance in the field.
 */
package com.velderex.ui.fragment.auth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.auth.LoginPresenter

class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<LoginFragment>> {
        val presentersList: MutableList<PresenterField<LoginFragment>> = ArrayList(1)
        presentersList.add(presenterBinder())
        return presentersList
    }

    inner class presenterBinder : PresenterField<LoginFragment>(
        "presenter", PresenterType.LOCAL, null, LoginPresenter::class.java
    ) {
        override fun bind(target: LoginFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as LoginPresenter
        }

        override fun providePresenter(delegateProvided: LoginFragment): MvpPresenter<*> {
            // A new instance with no inputs, so nothing from the fragment's state or arguments
            // reaches the presenter here.
            return LoginPresenter()
        }
    }

}
