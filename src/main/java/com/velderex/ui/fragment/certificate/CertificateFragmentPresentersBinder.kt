/*
 * Lets the MVP library create the fragment's presenter and attach it. The single field
 * descriptor's providePresenter calls the fragment's factory method, and bind casts the result and
 * stores it in the presenter property.
 */
package com.velderex.ui.fragment.certificate

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.certificate.CertificatePresenter

class `CertificateFragment$$PresentersBinder` : PresenterBinder<CertificateFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CertificateFragment>> {
        return mutableListOf(presenterBinder())
    }

    /**
     * Describes the property named "presenter" as a LOCAL presenter with a null tag.
     */
    inner class presenterBinder : PresenterField<CertificateFragment>("presenter", PresenterType.LOCAL, null, CertificatePresenter::class.java) {
        override fun bind(target: CertificateFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the provided presenter is a CertificatePresenter.
            target.presenter = presenter as CertificatePresenter
        }

        override fun providePresenter(delegateTarget: CertificateFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
