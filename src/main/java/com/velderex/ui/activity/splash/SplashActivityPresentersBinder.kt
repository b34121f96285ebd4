/*
 * Links SplashActivity's presenter property to Moxy through one LOCAL field named "presenter".
 * bind stores the instance into the activity.
 */
package com.velderex.ui.activity.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.splash.SplashPresenter

class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<SplashActivity>> {
        val arr = ArrayList<PresenterField<SplashActivity>>(1)
        arr.add(presenterBinder())
        return arr
    }


    inner class presenterBinder :
        PresenterField<SplashActivity>("presenter", PresenterType.LOCAL, null, SplashPresenter::class.java) {

        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegateTarget: SplashActivity): MvpPresenter<*> {
            // The presenter is built directly with no arguments, so nothing from the activity or
            // its Intent reaches it here.
            return SplashPresenter()
        }
    }
}
