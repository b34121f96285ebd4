/*
 * Broadcasts integer values synchronously to every subscribed listener, in the order they
 * subscribed.
 */
package com.velderex.model.interactor

import java.util.ArrayList

import javax.inject.Singleton

@Singleton
class ExampleInteractor {

    private val listeners = ArrayList<OnChangedListener>()


    interface OnChangedListener {
        fun onChange(value: Int)
    }

    fun subscribe(onChangedListener: OnChangedListener) {
        listeners.add(onChangedListener)
    }

    /**
     * Removes only the first occurrence; a listener added twice stays subscribed once.
     */
    fun unSubscribe(onChangedListener: OnChangedListener) {
        listeners.remove(onChangedListener)
    }

    fun fireEvent(value: Int) {
        listeners.forEach({listener -> listener.onChange(value) })
    }
}
