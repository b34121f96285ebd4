/*
 * Tells the Moxy MVP library how to create and attach ProductDetailedFragment's only presenter.
 * providePresenter delegates to the fragment's own providePresenter, so the presenter is built
 * from the product and key held in the fragment's arguments. bind then stores that presenter in
 * productDetailedPresenter.
 */
package com.velderex.ui.fragment.store

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.store.ProductDetailedPresenter

class `ProductDetailedFragment$$PresentersBinder` : PresenterBinder<ProductDetailedFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ProductDetailedFragment>> {
        val fields = ArrayList<PresenterField<ProductDetailedFragment>>(1)
        fields.add(productDetailedPresenterBinder())
        return fields
    }


    inner class productDetailedPresenterBinder : PresenterField<ProductDetailedFragment>(
        "productDetailedPresenter",
        PresenterType.LOCAL,
        null,
        ProductDetailedPresenter::class.java
    ) {

        override fun bind(
            target: ProductDetailedFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if the library hands over a presenter of another
            // type.
            target.productDetailedPresenter =
                presenter as ProductDetailedPresenter
        }

        override fun providePresenter(fragment: ProductDetailedFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

}
