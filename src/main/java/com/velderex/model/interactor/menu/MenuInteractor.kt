/*
 * Relays a tab selection to every subscribed listener in subscription order; listeners must not
 * subscribe or unsubscribe inside the callback, since the list is iterated directly.
 */
package com.velderex.model.interactor.menu

class MenuInteractor {

    private val listeners = mutableListOf<OnMenuEventListener>()

    fun subscribe(onMenuEventListener: OnMenuEventListener) {
        listeners.add(onMenuEventListener)
    }

    fun unSubscribe(onMenuEventListener: OnMenuEventListener) {
        listeners.remove(onMenuEventListener)
    }

    fun selectTab(tabId: Long) {
        listeners.forEach { it.selectMenuTab(tabId) }
    }

    interface OnMenuEventListener {
        fun selectMenuTab(tabId: Long)
    }
}
