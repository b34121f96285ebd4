/*
 * Connects EnglishTestResultFragment to the Moxy library. The single field creates its presenter
 * through the fragment's providePresenter, which reads the test result and the order id from the
 * arguments. bind then stores that presenter in the fragment's englishTestResultPresenter
 * property.
 */
package com.velderex.ui.fragment.english

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.english.EnglishTestResultPresenter

class `EnglishTestResultFragment$$PresentersBinder` : PresenterBinder<EnglishTestResultFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<EnglishTestResultFragment>>
        = mutableListOf<PresenterField<EnglishTestResultFragment>>().apply {
            add(englishTestResultPresenterBinder())
        }


    /**
     * The tag here is englishTestResultPresenter, the same as this fragment's property name,
     * whereas the other binders use presenter. As elsewhere, the field is LOCAL with a null id.
     */
    inner class englishTestResultPresenterBinder : PresenterField<EnglishTestResultFragment>(
        "englishTestResultPresenter",
        PresenterType.LOCAL,
        null,
        EnglishTestResultPresenter::class.java
    ) {
        override fun bind(fragment: EnglishTestResultFragment, presenter: MvpPresenter<*>) {
            fragment.englishTestResultPresenter = presenter as EnglishTestResultPresenter
        }

        override fun providePresenter(fragment: EnglishTestResultFragment): MvpPresenter<*> =
            fragment.providePresenter()
    }

}
