/*
 * Tells the MVP library how to supply AccountFragment's single presenter. getPresenterFields lists
 * that one field, providePresenter builds a new AccountPresenter, and bind stores it in the
 * fragment's presenter property.
 */
package com.velderex.ui.fragment.account

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.account.AccountPresenter

import java.util.ArrayList

// Generated file. Do not modify! 
class `AccountFragment$$PresentersBinder` : PresenterBinder<AccountFragment>() {
    override fun getPresenterFields(): List<PresenterField<AccountFragment>> {
        val presenters = ArrayList<PresenterField<AccountFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Describes the field named presenter as a LOCAL presenter of class AccountPresenter, with a
     * null tag.
     */
    inner class presenterBinder : PresenterField<AccountFragment>("presenter", PresenterType.LOCAL, null, AccountPresenter::class.java) {
        override fun bind(target: AccountFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AccountPresenter
        }

        override fun providePresenter(delegateTarget: AccountFragment): MvpPresenter<*> {
            return AccountPresenter()
        }
    }
}
