/*
 * Lets the MVP framework create and attach this fragment's presenter: getPresenterFields describes
 * the single presenter property, providePresenter builds the instance and bind writes it into the
 * fragment.
 */
package com.velderex.ui.fragment.disease.create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.disease.create.CreateDiseasePresenter

class `CreateDiseaseFragment$$PresentersBinder` : PresenterBinder<CreateDiseaseFragment>() {
    override fun getPresenterFields() = listOf<PresenterField<CreateDiseaseFragment>>(
        presenterBinder()
    )

    inner class presenterBinder :
        PresenterField<CreateDiseaseFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            CreateDiseasePresenter::class.java
        ) {

        override fun bind(fragment: CreateDiseaseFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as CreateDiseasePresenter
        }

        // Construction goes through the fragment, so the presenter gets the product and place ids
        // from the fragment's arguments.
        override fun providePresenter(fragment: CreateDiseaseFragment) =
            fragment.providePresenter()
    }
}
