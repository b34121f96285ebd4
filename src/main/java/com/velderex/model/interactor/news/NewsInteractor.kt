/*
 * Asks all subscribed listeners to refresh their news through one updateNews call; it holds no
 * news itself, only a listener list that keeps duplicates.
 */
package com.velderex.model.interactor.news

class NewsInteractor {

    private val listeners = mutableListOf<OnNewsEventListener>()

    fun subscribe(onNewsEventListener: OnNewsEventListener) {
        listeners.add(onNewsEventListener)
    }

    fun unSubscribe(onNewsEventListener: OnNewsEventListener) {
        listeners.remove(onNewsEventListener)
    }

    fun updateNews() {
        listeners.forEach { it.onNeedUpdateNews() }
    }

    interface OnNewsEventListener {
        fun onNeedUpdateNews()
    }
}
