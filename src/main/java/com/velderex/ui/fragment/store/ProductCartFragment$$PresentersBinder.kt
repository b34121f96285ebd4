/*
 * Tells the Moxy MVP library how to supply and attach ProductCartFragment's single presenter.
 * getPresenterFields returns one field descriptor. Its providePresenter builds a new
 * ProductCartPresenter, and its bind stores that presenter in the fragment's productCartPresenter
 * property.
 */
package com.velderex.ui.fragment.store

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.store.ProductCartPresenter

class `ProductCartFragment$$PresentersBinder` : PresenterBinder<ProductCartFragment>() {
    /**
     * Lists the presenter fields of [ProductCartFragment] to be injected.
     */
    override fun getPresenterFields(): MutableList<PresenterField<ProductCartFragment>> {
        val fields = ArrayList<PresenterField<ProductCartFragment>>(1)
        fields.add(productCartPresenterBinder())
        return fields
    }


    /**
     * Registers the presenter under the tag productCartPresenter as a LOCAL presenter of class
     * ProductCartPresenter.
     */
    inner class productCartPresenterBinder : PresenterField<ProductCartFragment>(
        "productCartPresenter",
        PresenterType.LOCAL,
        null,
        ProductCartPresenter::class.java
    ) {

        override fun bind(
            target: ProductCartFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if the library hands over a presenter of any
            // other type.
            target.productCartPresenter =
                presenter as ProductCartPresenter
        }

        override fun providePresenter(fragment: ProductCartFragment): MvpPresenter<*> {
            return ProductCartPresenter()
        }
    }

}
