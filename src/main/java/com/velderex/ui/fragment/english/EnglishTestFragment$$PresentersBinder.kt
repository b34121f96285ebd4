/*
 * Connects EnglishTestFragment to the Moxy library. The library reads the list from
 * getPresenterFields. It asks each field to create a presenter through the fragment's own
 * providePresenter, then passes the result to bind, which stores it in the fragment's presenter
 * property.
 */
package com.velderex.ui.fragment.english

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.english.EnglishTestPresenter

class `EnglishTestFragment$$PresentersBinder` : PresenterBinder<EnglishTestFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<EnglishTestFragment>>
        = mutableListOf<PresenterField<EnglishTestFragment>>().apply {
            add(presenterBinder())
        }


    /**
     * The field is LOCAL with a null presenter id, and its class argument names
     * EnglishTestPresenter.
     */
    inner class presenterBinder : PresenterField<EnglishTestFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        EnglishTestPresenter::class.java

    ) {
        /**
         * The cast matches the type that the fragment's providePresenter returns and the class
         * passed above.
         */
        override fun bind(fragment: EnglishTestFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as EnglishTestPresenter
        }

        override fun providePresenter(fragment: EnglishTestFragment): MvpPresenter<*> =
            fragment.providePresenter()
    }

}
