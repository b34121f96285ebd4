package com.velderex.ui.activity.base

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.velderex.R
import com.velderex.presentation.presenter.SimplePresenter
import com.velderex.presentation.view.BaseMvpView

/**
 * An activity that only hosts one root screen: the screen of the SimplePresenter that the
 * subclass provides, shown in activity_simple.
 */
abstract class BaseMvpRootActivity : BaseMvpFragmentActivity(), BaseMvpView {

    @InjectPresenter
    lateinit var presenter: SimplePresenter

    /**
     * Called from super.onCreate, before the layout is set, whenever Moxy needs a new presenter.
     */
    abstract fun providePresenter(): SimplePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
    }
}
