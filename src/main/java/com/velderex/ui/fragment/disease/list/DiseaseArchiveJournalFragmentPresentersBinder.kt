/*
 * Connects the fragment's presenter property to the MVP library. It reports one local presenter
 * field, creates the presenter by calling the fragment's providePresenter, and assigns the
 * instance back to the lateinit property.
 */
package com.velderex.ui.fragment.disease.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter

class `DiseaseArchiveJournalFragment$$PresentersBinder` : PresenterBinder<DiseaseArchiveJournalFragment>() {

    /**
     * @return a new list with presenter bind fields
     */
    override fun getPresenterFields(): List<PresenterField<DiseaseArchiveJournalFragment>> {
        val presenterBinders = ArrayList<PresenterField<DiseaseArchiveJournalFragment>>(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    inner class presenterBinder : PresenterField<DiseaseArchiveJournalFragment>("presenter", PresenterType.LOCAL, null, DiseaseJournalPresenter::class.java) {

        override fun bind(target: DiseaseArchiveJournalFragment, presenter: MvpPresenter<*>) {
            // The cast expects the presenter this field created; any other type throws
            // ClassCastException.
            target.presenter = presenter as DiseaseJournalPresenter
        }

        override fun providePresenter(delegated: DiseaseArchiveJournalFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
