/*
 * Tells the MVP library how to create a presenter for ProductListFragment and attach it. Its only
 * field descriptor names the "presenter" property with local scope and creates a new
 * ProductListPresenter when one is needed. It then assigns the presenter into the fragment.
 */
package com.velderex.ui.fragment.store

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.store.ProductListPresenter

class `ProductListFragment$$PresentersBinder`: PresenterBinder<ProductListFragment>() {

    inner class presenterBinder: PresenterField<ProductListFragment>(
        "presenter", PresenterType.LOCAL, null,
        ProductListPresenter::class.java) {

        override fun bind(target: ProductListFragment?, presenter: MvpPresenter<*>?) {
            // Requires a non-null target, and the cast throws if a presenter of another type is
            // passed.
            target!!.presenter = presenter as ProductListPresenter
        }

        override fun providePresenter(target: ProductListFragment?): MvpPresenter<*> =
            ProductListPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<ProductListFragment>> {
        // Capacity 1 matches the single presenter field added below.
        val fields = java.util.ArrayList<PresenterField<ProductListFragment>>(1)
        fields.add(presenterBinder())
        return fields
    }
}
