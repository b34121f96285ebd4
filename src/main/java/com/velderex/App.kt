package com.velderex

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.velderex.di.AppComponent
import com.velderex.di.DaggerAppComponent
import com.velderex.di.module.AppModule
import com.velderex.model.manager.MessageManager

import javax.inject.Inject

/**
 * Builds the app-wide graph and keeps the chat socket open only while the app is in the
 * foreground (App_LifecycleAdapter routes the process ON_START / ON_STOP here).
 */
class App : Application(), LifecycleObserver {

    @Inject
    lateinit var messageManager: MessageManager

    override fun onCreate() {
        super.onCreate()
        Logger.addLogAdapter(AndroidLogAdapter())

        // The component is set before anything else runs. Reading App.component before this line
        // throws UninitializedPropertyAccessException.
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
        // messageManager must be injected before the observer is added, because ON_START calls it.
        appComponent.inject(this)

        // ON_STOP here is for the whole process, not for one activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        messageManager.connect()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        messageManager.disconnect()
    }

    companion object {
        private lateinit var appComponent: AppComponent

        // Kotlin callers read App.component, the others call App.getComponent()
        val component: AppComponent @JvmName("component") get() = appComponent

        @JvmStatic
        fun getComponent(): AppComponent = appComponent
    }
}
