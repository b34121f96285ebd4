/*
 * Tells the MVP library about DiseaseDetailedFragment's single presenter field. The binder returns
 * one PresenterField. Its bind step assigns the delivered presenter to the fragment's presenter
 * property, and its provide step asks the fragment to build that presenter. The field is LOCAL and
 * has no tag.
 */
package com.velderex.ui.fragment.disease.detailed

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.disease.detailed.DiseaseDetailedPresenter
import java.util.ArrayList

class `DiseaseDetailedFragment$$PresentersBinder` : PresenterBinder<DiseaseDetailedFragment>() {

	override fun getPresenterFields(): MutableList<PresenterField<DiseaseDetailedFragment>> {
		val presenterFields = ArrayList<PresenterField<DiseaseDetailedFragment>>(1)
		presenterFields.add(presenterBinder())
		return presenterFields
	}

	inner class presenterBinder : PresenterField<DiseaseDetailedFragment>("presenter", PresenterType.LOCAL, null, DiseaseDetailedPresenter::class.java) {
		override fun bind(fragment: DiseaseDetailedFragment?, presenter: MvpPresenter<*>?) {
			// Both methods assert a non-null fragment. The cast assumes the library hands over the
			// DiseaseDetailedPresenter type this field declares.
			fragment!!.presenter = presenter as DiseaseDetailedPresenter
		}

		override fun providePresenter(fragment: DiseaseDetailedFragment?): MvpPresenter<*> = fragment!!.providePresenter()
	}
}
