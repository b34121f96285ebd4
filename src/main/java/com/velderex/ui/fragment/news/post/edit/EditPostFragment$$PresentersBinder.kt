/*
 * Connects EditPostFragment to the MVP library. Its one field is local and has no tag. It creates
 * the presenter through the fragment and puts it into the fragment's presenter property.
 */
package com.velderex.ui.fragment.news.post.edit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.news.EditPostPresenter

class `EditPostFragment$$PresentersBinder` : PresenterBinder<EditPostFragment>() {
  override fun getPresenterFields(): List<PresenterField<EditPostFragment>> {
    val presenterBinders = ArrayList<PresenterField<EditPostFragment>>(1)

    presenterBinders.add(presenterBinder())

    return presenterBinders
  }

  inner class presenterBinder : PresenterField<EditPostFragment>("presenter", PresenterType.LOCAL, null, EditPostPresenter::class.java) {
    override fun bind(target: EditPostFragment, presenter: MvpPresenter<*>?) {
      // The cast matches EditPostPresenter, the class the field is declared with.
      target.presenter = presenter as EditPostPresenter
    }

    override fun providePresenter(target: EditPostFragment): MvpPresenter<*> {
      // Delegates to the fragment so the presenter receives the post to edit.
      return target.providePresenter()
    }
  }
}
