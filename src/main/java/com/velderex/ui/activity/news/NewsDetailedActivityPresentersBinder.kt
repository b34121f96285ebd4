/*
 * Links NewsDetailedActivity's presenter property to Moxy. getPresenterFields reports exactly one
 * field. That field's providePresenter creates the instance through the activity's
 * @ProvidePresenter method, and its bind writes the result back into the lateinit property.
 */
package com.velderex.ui.activity.news

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.news.NewsDetailedPresenter

class `NewsDetailedActivity$$PresentersBinder` : PresenterBinder<NewsDetailedActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<NewsDetailedActivity>> {
        val arr = ArrayList<PresenterField<NewsDetailedActivity>>(1)
        arr.add(presenterBinder())
        return arr
    }


    /**
     * The field is named "presenter" to match the activity property, and it is registered as LOCAL
     * with no explicit tag.
     */
    inner class presenterBinder :
        PresenterField<NewsDetailedActivity>("presenter", PresenterType.LOCAL, null, NewsDetailedPresenter::class.java) {

        override fun bind(target: NewsDetailedActivity, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares NewsDetailedPresenter as its presenter
            // class.
            target.presenter = presenter as NewsDetailedPresenter
        }

        override fun providePresenter(delegateTarget: NewsDetailedActivity): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
