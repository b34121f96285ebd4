package com.velderex.ui.activity.base

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.velderex.presentation.presenter.SimplePresenter

/**
 * Tells Moxy the presenter field of every root activity; the subclass's providePresenter creates
 * the presenter.
 */
class `BaseMvpRootActivity$$PresentersBinder` : PresenterBinder<BaseMvpRootActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<BaseMvpRootActivity>> {
        val presenters = ArrayList<PresenterField<BaseMvpRootActivity>>(1)
        // One entry only, for the single presenter field.
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL type with a null tag: one presenter per activity.
     */
    inner class presenterBinder : PresenterField<BaseMvpRootActivity>("presenter", PresenterType.LOCAL, null, SimplePresenter::class.java) {
        override fun bind(delegated: BaseMvpRootActivity, presenter: MvpPresenter<*>) {
            // The activity's field is typed SimplePresenter, so whatever the subclass provides
            // must be one.
            delegated.presenter = presenter as SimplePresenter
        }

        override fun providePresenter(delegated: BaseMvpRootActivity): MvpPresenter<*> {
            // Asks the activity itself, so each root activity subclass decides which
            // SimplePresenter it gets, and with which screen.
            return delegated.providePresenter()
        }
    }
}
