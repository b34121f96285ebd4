/*
 * Connects AddPostFragment to the MVP library. Its one local field, with no tag, creates
 * AddPostPresenter through the fragment's providePresenter, which carries the filter preset from
 * the arguments. bind stores the result in the fragment's presenter property.
 */
package com.velderex.ui.fragment.news.post.create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.news.AddPostPresenter

class `AddPostFragment$$PresentersBinder` : PresenterBinder<AddPostFragment>() {
  override fun getPresenterFields(): List<PresenterField<AddPostFragment>> {
    val presenterBinders = ArrayList<PresenterField<AddPostFragment>>(1)

    presenterBinders.add(presenterBinder())

    return presenterBinders
  }

  inner class presenterBinder : PresenterField<AddPostFragment>("presenter", PresenterType.LOCAL, null, AddPostPresenter::class.java) {
    override fun bind(target: AddPostFragment, presenter: MvpPresenter<*>?) {
      // The cast matches the presenter class the field declares.
      target.presenter = presenter as AddPostPresenter
    }

    override fun providePresenter(target: AddPostFragment): MvpPresenter<*> {
      return target.providePresenter()
    }
  }
}
