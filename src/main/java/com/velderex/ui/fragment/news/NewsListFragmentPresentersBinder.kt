/*
 * Links NewsListFragment's presenter field to the MVP library. It declares one LOCAL presenter
 * named "presenter" with no tag. providePresenter builds the presenter through the fragment's own
 * factory, and bind stores it in the fragment.
 */
package com.velderex.ui.fragment.news

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.news.NewsListPresenter

class `NewsListFragment$$PresentersBinder` : PresenterBinder<NewsListFragment>() {
  override fun getPresenterFields(): List<PresenterField<NewsListFragment>> {
    val presenterBinders = ArrayList<PresenterField<NewsListFragment>>(1)

    presenterBinders.add(presenterBinder())

    return presenterBinders
  }

  inner class presenterBinder : PresenterField<NewsListFragment>("presenter", PresenterType.LOCAL, null, NewsListPresenter::class.java) {
    override fun bind(target: NewsListFragment, presenter: MvpPresenter<*>?) {
      // The cast throws ClassCastException for any other presenter type.
      target.presenter = presenter as NewsListPresenter
    }

    override fun providePresenter(target: NewsListFragment): MvpPresenter<*> {
      return target.providePresenter()
    }
  }
}
