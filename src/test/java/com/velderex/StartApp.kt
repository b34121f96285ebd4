package com.velderex

import android.app.Activity
import com.velderex.ui.activity.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * README's start command: the app as a new user starts it, against the API stand-in server. Prints
 * each screen's texts and writes its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : StandTest() {

    @Test
    fun start() {
        // Printed so the requests seen in the output can be matched to the server that answered
        // them.
        println("API stand-in server: ${server.apiUrl()}")
        val splash = launch(SplashActivity::class.java)
        show(splash, "1-splash")
        show(nextActivity(splash), "2-next")
    }

    /**
     * Settling first lets the picture and the printed texts show the screen after its pending work
     * has run, not halfway through loading.
     */
    private fun show(activity: Activity, name: String) {
        settle()
        val file = screenshot(activity, name)
        println("== ${activity.javaClass.simpleName} ($file)")
        texts(activity).forEach { println("   $it") }
    }
}
