/*
 * Lets the MVP library manage the presenter of DiseaseJournalFragment. getPresenterFields returns
 * a single local field with no tag. That field's providePresenter calls the fragment's own
 * factory, so the product and place arguments reach the constructor, and its bind stores the
 * result in the fragment's presenter property.
 */
package com.velderex.ui.fragment.disease.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter

class `DiseaseJournalFragment$$PresentersBinder` : PresenterBinder<DiseaseJournalFragment>() {

    /**
     * @return a new list with presenter bind fields
     */
    override fun getPresenterFields(): List<PresenterField<DiseaseJournalFragment>> {
        val presenterBinders = ArrayList<PresenterField<DiseaseJournalFragment>>(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    inner class presenterBinder : PresenterField<DiseaseJournalFragment>("presenter", PresenterType.LOCAL, null, DiseaseJournalPresenter::class.java) {

        override fun bind(target: DiseaseJournalFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if given anything other than a DiseaseJournalPresenter.
            target.presenter = presenter as DiseaseJournalPresenter
        }

        override fun providePresenter(delegated: DiseaseJournalFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
