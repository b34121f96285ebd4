package com.velderex.presentation.presenter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Keeps the presenter's subscriptions and disposes them when the presenter is destroyed.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    /**
     * Holds every subscription registered through unsubscribeOnDestroy until onDestroy disposes
     * them together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Lets the screen finish opening before the first load shows its loading dialog.
        Completable.timer(FIRST_VIEW_ATTACH_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { onFirstViewAttachDelayed() }
                .unsubscribeOnDestroy()
    }

    /**
     * Called once, [FIRST_VIEW_ATTACH_DELAY_MS] after the first view attached.
     */
    protected open fun onFirstViewAttachDelayed() {
    }

    protected fun unsubscribeOnDestroy(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Without its own JVM name, this would clash with unsubscribeOnDestroy(Disposable), which has
     * the same JVM signature.
     */
    @JvmName("unsubscribeOnDestroyExt")
    protected fun Disposable.unsubscribeOnDestroy() {
        unsubscribeOnDestroy(this)
    }

    /**
     * Disposes every subscription made so far; later ones are still kept.
     */
    protected fun unsubscribeAll() {
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose(), anything still added is disposed at once, so a late subscription cannot
        // outlive the presenter.
        compositeDisposable.dispose()
    }

    companion object {
        /**
         * 300 ms between the first view attach and onFirstViewAttachDelayed.
         */
        const val FIRST_VIEW_ATTACH_DELAY_MS = 300L
    }
}
