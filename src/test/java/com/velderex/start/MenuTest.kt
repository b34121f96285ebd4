/*
 * Checks the side menu of signed-in users: which tabs each role sees, what tapping an item opens,
 * and that logging out clears the session. Each test calls signInAs before startApp, so the app
 * opens on the menu. The drawer is handled by openDrawer and tapItem from AuthTest.kt.
 */
package com.velderex.start

import android.content.Intent
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.activity.auth.AuthActivity
import com.velderex.ui.fragment.news.NewsListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest : StartTest() {

    /**
     * The tab labels a parent sees, in drawer order. The doctor test compares against this list
     * with two entries removed.
     */
    private val allTabs = listOf("Туры", "Новости", "Чат", "Уведомления", "Аккаунт", "Сообщить о проблеме", "Магазин", "Контакты", "Выйти")

    @Test
    fun drawerOpensTabsReportsAProblemAndLogsOut() {
        signInAs("79161234567")
        // The token is read before logout so the logout request can be matched to it.
        val key = UserPreferences(app).getAuthToken()
        val menu = startApp()
        openDrawer(menu)
        val seen = texts(menu)
        assertTrue(seen.contains("Anna Ivanova"))
        assertTrue(seen.containsAll(allTabs))

        tapItem(menu, "Новости")
        waitUntil { screen(menu) is NewsListFragment }

        // The drawer is opened again before each tap, because tapItem only finds labels that are
        // shown.
        openDrawer(menu)
        tapItem(menu, "Сообщить о проблеме")
        // Reporting a problem starts a chooser that wraps a mail intent, and the mail text names
        // the signed-in account.
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@mail.example", mail.data!!.schemeSpecificPart)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Аккаунт - 79161234567"))

        openDrawer(menu)
        tapItem(menu, "Выйти")
        assertEquals(AuthActivity::class.java, nextActivity(menu).javaClass)
        assertEquals(key, server.lastRequest("account/logout").param("auth_key"))
        assertFalse(UserPreferences(app).isAuthorized())
    }

    @Test
    fun doctorHasNoShopNorNotifications() {
        signInAs("p.kuznetsov@camp.example")
        val menu = startApp()
        openDrawer(menu)
        val seen = texts(menu)
        assertTrue(seen.contains("Pavel Kuznetsov"))
        // The filter keeps drawer order and distinct drops repeated labels, so this checks both
        // which tabs appear and their order.
        assertEquals(allTabs - listOf("Уведомления", "Магазин"), seen.filter { it in allTabs }.distinct())
    }
}
