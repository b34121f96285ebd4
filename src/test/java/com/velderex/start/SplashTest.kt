/*
 * Robolectric tests of where the splash screen leads: a new user goes to AuthActivity after the
 * logo, a signed-in user goes to MenuActivity with the profile stored, a forced update stops at a
 * dialog that opens the store, and an unreachable API shows a dialog that retries the sync.
 * SplashOfflineTest points the API address at a port with no listener in @BeforeClass, before its
 * test launches the app. It starts its own StubServer on that port only partway through the test.
 */
package com.velderex.start

import android.content.Intent
import android.os.SystemClock
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.velderex.model.preference.UserPreferences
import com.velderex.stubserver.StubServer
import com.velderex.ui.activity.auth.AuthActivity
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SplashTest : StartTest() {

    /**
     * The nullable cast gives null while no dialog has been shown, so the waits below can poll it.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog?

    @Test
    fun newUserIsSentToLoginAfterTheLogo() {
        // Both clocks are read before launch. If the sync took 700 ms of real time and the main
        // clock then advanced 1500 ms, the sum is 2200 and the check passes.
        val realStart = System.currentTimeMillis()
        val clockStart = SystemClock.uptimeMillis()
        val splash = launch(SplashActivity::class.java)
        val next = nextActivity(splash)
        assertEquals(AuthActivity::class.java, next.javaClass)
        assertTrue(splash.isFinishing)
        // the logo stays 2.2 s, counted partly in real time (sync) and partly on the main clock
        assertTrue(System.currentTimeMillis() - realStart + SystemClock.uptimeMillis() - clockStart >= 2200)
        // The sync is sent even for a user who never signed in, and its auth_key parameter is then
        // present but empty.
        assertEquals("", server.lastRequest("account/login/sync").param("auth_key"))
    }

    @Test
    fun signedInUserGoesToTheMenuWithTheProfileStored() {
        signInAs("m.sidorova@mail.example")
        val key = UserPreferences(app).getAuthToken()
        assertEquals(MenuActivity::class.java, startApp().javaClass)
        assertEquals(key, server.lastRequest("account/login/sync").param("auth_key"))
        assertEquals(key, server.lastRequest("account/edit/get").param("auth_key"))
        assertEquals("Sidorova", UserPreferences(app).getUserLocalBlocking().lastname)
    }

    @Test
    fun forcedUpdateStopsAtTheUpdateDialogThatOpensTheStore() {
        server.setForceUpdate(true)
        try {
            val splash = launch(SplashActivity::class.java)
            waitUntil { dialog()?.isShowing == true }
            assertTrue(texts(splash).contains("Нужно обновление"))
            // No activity may have started even after settle(3000), which is longer than the 2200
            // ms logo time, so the dialog holds back the routing.
            settle(3000)
            assertNull(shadowOf(splash).nextStartedActivity)
            dialog()!!.getActionButton(DialogAction.POSITIVE).performClick()
            val store = shadowOf(splash).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertTrue(store.dataString!!.endsWith("id=com.velderex"))
            assertTrue(splash.isFinishing)
        } finally {
            // Turned off even when an assertion fails, so the stub server is not left forcing
            // updates.
            server.setForceUpdate(false)
        }
    }
}

/** The app starts while its API server cannot be reached: the address is a closed port. */
@RunWith(RobolectricTestRunner::class)
class SplashOfflineTest : StartTest() {

    companion object {
        private var port = 0

        @JvmStatic
        @BeforeClass
        fun serverUnreachable() {
            // Port 0 lets the system pick a free loopback port, and use closes the socket at once,
            // so the port number is known but nothing listens there.
            port = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
            System.setProperty("velderex.api", "http://127.0.0.1:$port${StubServer.API_PATH}")
        }
    }

    @Test
    fun noConnectionDialogRetriesTheSync() {
        // Created but not started, so the first sync cannot connect.
        val back = StubServer()
        try {
            val splash = launch(SplashActivity::class.java)
            waitUntil { (ShadowDialog.getLatestDialog() as MaterialDialog?)?.isShowing == true }
            assertTrue(texts(splash).contains("Ошибка соединения"))
            back.start(port)   // the connection is back
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
            assertEquals(AuthActivity::class.java, nextActivity(splash).javaClass)
            // Exactly one sync reached this server, because the first attempt failed before it
            // started and only the retry got through.
            assertEquals(1, back.requests("account/login/sync").size)
        } finally {
            back.shutdown()
        }
    }
}
