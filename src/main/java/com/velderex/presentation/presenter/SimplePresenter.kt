/*
 * Presenter that only navigates. Its Router is injected at construction, and on the first view
 * attach it either makes routeScreen the new root screen or pushes it, depending on isRoot.
 */
package com.velderex.presentation.presenter

import com.velderex.App
import com.velderex.presentation.view.BaseMvpView
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import javax.inject.Inject

class SimplePresenter(private val routeScreen: SupportAppScreen,
                      private val isRoot: Boolean) : BasePresenter<BaseMvpView>() {

    @Inject
    lateinit var router: Router

    init {
        App.component.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        if (isRoot) router.newRootScreen(routeScreen)
        else router.navigateTo(routeScreen)
    }

}
