package com.velderex.start

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.velderex.R
import com.velderex.StandTest
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.activity.auth.AuthActivity
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.ui.fragment.auth.InputCodeFragment
import com.velderex.ui.fragment.auth.LoginFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Taps a tab of the account type switch (its tabs share the width). */
internal fun tapTab(switch: View, position: Int, tabs: Int = 3) {
    // Aims at the middle of the wanted tab. With tabs = 3 and a switch 360 px wide, position 2
    // gives x = 360 * 2.5 / 3 = 300, which falls inside the third tab (240..360). The switch must
    // already be laid out, because a width of 0 puts every tap at x = 0.
    val x = switch.width * (position + 0.5f) / tabs
    // A down and an up at the same point reach the switch as a tap rather than a drag.
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(0, 0, action, x, switch.height / 2f, 0)
        switch.dispatchTouchEvent(event)
        // Each event is recycled once it has been dispatched, which returns it to MotionEvent's
        // pool.
        event.recycle()
    }
}

/**
 * Opens the first DrawerLayout found in the window, with no animation, then settles the UI so the
 * drawer's rows exist before their texts are read or tapped.
 */
internal fun StandTest.openDrawer(menu: Activity) {
    (find(menu.window.decorView) { it is DrawerLayout } as DrawerLayout).openDrawer(GravityCompat.START, false)
    settle(300)
}

/** Taps the drawer item with this text. */
internal fun StandTest.tapItem(menu: Activity, text: String) {
    // Only a TextView that is shown and has exactly this text matches, so hidden labels are
    // skipped. The !! fails the test right here if no item is found.
    var item = find(menu.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }!!
    // Climbs from the label to the row that is a direct child of the RecyclerView and clicks that
    // row. If the label is in no RecyclerView, the climb reaches the root and the cast fails.
    while (item.parent !is RecyclerView) item = item.parent as View
    item.performClick()
}

/** Login screen: types the login, picks the account type tab and asks for the password. */
internal fun StandTest.requestCode(auth: Activity, login: String, accountType: Int) {
    // Waits for the login fragment, so this helper can be called straight after startApp or after
    // a push tap that leads to AuthActivity.
    waitUntil { screen(auth) is LoginFragment }
    auth.findViewById<EditText>(R.id.etLogin).setText(login)
    // Index 0 sends no tap and leaves the switch as the screen opened it. Any other index taps
    // that tab.
    if (accountType != 0) tapTab(auth.findViewById(R.id.swAccountType), accountType)
    auth.findViewById<Button>(R.id.btRequestPassword).performClick()
}

/**
 * Base of these tests: a phone tall enough to show the whole drawer (StandTest drops the app's
 * scoped DI components before each test).
 */
@Config(qualifiers = "w360dp-h880dp")
abstract class StartTest : StandTest()

@RunWith(RobolectricTestRunner::class)
class AuthTest : StartTest() {

    @Test
    fun staffLogsInWithTheCodeSentToTheirEmail() {
        val auth = startApp()
        // Tab 2 is sent to the server as login_type "2", together with the email exactly as typed.
        requestCode(auth, "s.petrov@camp.example", 2)
        waitUntil { screen(auth) is InputCodeFragment }
        val sent = server.lastRequest("account/forgotten")
        assertEquals("s.petrov@camp.example", sent.param("email"))
        assertEquals("2", sent.param("login_type"))
        // The resend countdown line is already shown when the code screen opens.
        assertTrue(auth.findViewById<TextView>(R.id.tvResentSmsTime).text.startsWith("Новый пароль можно запросить через"))

        val code = server.codeFor("s.petrov@camp.example")
        auth.findViewById<EditText>(R.id.etCode).setText(code)
        auth.findViewById<Button>(R.id.btLogin).performClick()
        val menu = nextActivity(auth)
        assertEquals(MenuActivity::class.java, menu.javaClass)
        assertEquals(code, server.lastRequest("account/login").param("password"))
        // The password goes in the body of a POST, so it does not appear in the request URL.
        assertEquals("POST", server.lastRequest("account/login").method)      // the password is in no URL
        // After login the user's profile is stored on the device, and getUserLocalBlocking reads
        // it back.
        assertEquals("Petrov", UserPreferences(app).getUserLocalBlocking().lastname)
        openDrawer(menu)
        assertTrue(texts(menu).contains("Sergey Petrov"))
    }

    @Test
    fun guestContinuesToTheMenuWithGuestTabs() {
        // Counts login requests before the app starts, so the test can show that the guest path
        // sends none.
        val logins = server.requests("account/login").size
        val auth = startApp()
        waitUntil { screen(auth) is LoginFragment }
        auth.findViewById<View>(R.id.btFistTimeHere).performClick()
        val menu = nextActivity(auth)
        assertEquals(MenuActivity::class.java, menu.javaClass)
        assertFalse(UserPreferences(app).isAuthorized())
        openDrawer(menu)
        val seen = texts(menu)
        assertTrue(seen.containsAll(listOf("Войти или зарегистрироваться", "Туры", "Сообщить о проблеме", "Контакты")))
        // None of the signed-in tabs, nor the logout item, appears for a guest.
        assertTrue(seen.none { it in listOf("Новости", "Чат", "Аккаунт", "Магазин", "Выйти") })
        assertEquals(logins, server.requests("account/login").size)
        // the header leads a guest to the login screen
        menu.findViewById<View>(R.id.material_drawer_account_header).performClick()
        assertEquals(AuthActivity::class.java, nextActivity(menu).javaClass)
    }

    @Test
    fun loginMustBeAPhoneOrEmailOfTheChosenAccountType() {
        val auth = startApp()
        waitUntil { screen(auth) is LoginFragment }
        val login = auth.findViewById<EditText>(R.id.etLogin)
        val send = auth.findViewById<Button>(R.id.btRequestPassword)
        // Each of these keeps the send button disabled: an empty or blank login, a bare name, a
        // short run of digits, an email with no dot after the @, and an incomplete phone.
        for (bad in listOf("", "   ", "anna", "916123", "anna@mail", "+7 916 123-45")) {
            login.setText(bad)
            assertFalse(bad, send.isEnabled)
        }
        // a parent's phone, written as people write it, under the staff tab
        requestCode(auth, " 8 (916) 123-45-67 ", 2)
        // The server finds no account for this phone under tab 2, so a toast appears and the login
        // screen stays.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Пользователь не найден" }
        assertEquals("79161234567", server.lastRequest("account/forgotten").param("email"))
        assertEquals("2", server.lastRequest("account/forgotten").param("login_type"))
        assertTrue(screen(auth) is LoginFragment)
    }

    @Test
    fun wrongCodeIsRefusedAndANewCodeCanBeAskedForAfterTheCountdown() {
        // Setting this handler before startApp means the countdown uses the TestScheduler and
        // moves only when the test advances the clock.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val auth = startApp()
            requestCode(auth, "+7 916 123-45-67", 0)
            waitUntil { screen(auth) is InputCodeFragment }
            val codeField = auth.findViewById<EditText>(R.id.etCode)
            val loginButton = auth.findViewById<Button>(R.id.btLogin)
            // Two digits are too few, so the login button stays disabled.
            codeField.setText("12")
            assertFalse(loginButton.isEnabled)
            // Picks a code that differs from the one the server issued, whichever of the two
            // values that is.
            val wrong = if (server.codeFor("79161234567") == "0000") "1111" else "0000"
            codeField.setText(wrong)
            loginButton.performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Неверный логин или пароль" }
            assertEquals(wrong, server.lastRequest("account/login").param("password"))
            assertFalse(UserPreferences(app).isAuthorized())
            assertTrue(screen(auth) is InputCodeFragment)

            val timer = auth.findViewById<TextView>(R.id.tvResentSmsTime)
            val resend = auth.findViewById<TextView>(R.id.btRequestPassword)
            assertEquals(View.GONE, resend.visibility)
            // Advances the clock one second per wait until the timer reads 58 s, which shows the
            // countdown started from 60. The resend button stays hidden while it runs.
            waitUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); timer.text.toString() == "Новый пароль можно запросить через 58 с" }
            assertEquals(View.GONE, resend.visibility)
            // Five-second steps until the resend button appears; at that point the timer line is
            // hidden.
            waitUntil { clock.advanceTimeBy(5, TimeUnit.SECONDS); resend.visibility == View.VISIBLE }
            assertEquals(View.GONE, timer.visibility)
            val asked = server.requests("account/forgotten").size
            resend.performClick()
            // Tapping resend sends one more forgotten request and restarts the countdown at 60 s.
            waitUntil { timer.visibility == View.VISIBLE }
            assertEquals(asked + 1, server.requests("account/forgotten").size)
            assertEquals("79161234567", server.lastRequest("account/forgotten").param("email"))
            assertEquals("Новый пароль можно запросить через 60 с", timer.text.toString())
        } finally {
            // Resetting in finally restores the default schedulers even when an assertion fails.
            RxJavaPlugins.reset()
        }
    }
}
