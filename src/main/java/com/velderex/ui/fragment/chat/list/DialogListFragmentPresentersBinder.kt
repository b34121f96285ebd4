/*
 * Lets the MVP library attach the fragment's single presenter. getPresenterFields returns one
 * field description. That description's providePresenter asks the fragment to build the presenter,
 * and its bind casts the result and stores it in the fragment's presenter property.
 */
package com.velderex.ui.fragment.chat.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.chat.DialogListPresenter

class `DialogListFragment$$PresentersBinder` : PresenterBinder<DialogListFragment>() {
  override fun getPresenterFields(): List<PresenterField<DialogListFragment>> {
    val presenters: MutableList<PresenterField<DialogListFragment>> = ArrayList<PresenterField<DialogListFragment>>(1)
    presenters.add(presenterBinder())
    return presenters
  }

  /**
   * presenter binder class
   */
  inner class presenterBinder : PresenterField<DialogListFragment>("presenter", PresenterType.LOCAL, null, DialogListPresenter::class.java) {
    override fun bind(target: DialogListFragment, presenter: MvpPresenter<*>) {
      // The cast throws if a presenter of another class is passed in.
      target.presenter = presenter as DialogListPresenter
    }

    override fun providePresenter(delegated: DialogListFragment): MvpPresenter<*> = delegated.providePresenter()
  }
}
