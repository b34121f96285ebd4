/*
 * Lets the Moxy library fill EnglishTestInfoFragment's presenter property. getPresenterFields
 * returns one field. Its providePresenter delegates to the fragment, so the order id from the
 * fragment's arguments reaches the new presenter. Its bind then assigns that instance back to the
 * fragment.
 */
package com.velderex.ui.fragment.english

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.english.EnglishTestInfoPresenter

class `EnglishTestInfoFragment$$PresentersBinder` : PresenterBinder<EnglishTestInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<EnglishTestInfoFragment>>
        = mutableListOf<PresenterField<EnglishTestInfoFragment>>().apply {
            add(presenterBinder())
        }


    /**
     * bind casts to EnglishTestInfoPresenter. This is the class named here and the type that the
     * fragment's providePresenter builds.
     */
    inner class presenterBinder : PresenterField<EnglishTestInfoFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        EnglishTestInfoPresenter::class.java

    ) {
        override fun bind(fragment: EnglishTestInfoFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as EnglishTestInfoPresenter
        }

        override fun providePresenter(fragment: EnglishTestInfoFragment): MvpPresenter<*> =
            fragment.providePresenter()
    }

}
