/*
 * Checks the news feed as three kinds of user see it, through the NewsStandTest helpers: a group
 * leader's feed with refresh and delete, a tour leader's group and tour filters, and a parent's
 * child filter with the day counter. Each test reads both what the screen shows and the parameters
 * of the last product/news request, so every filter is proved by the list and by the request.
 */
package com.velderex

import android.view.View
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsFeedTest : NewsStandTest() {

    @Test
    fun leaderSeesGroupFeedRefreshesItAndDeletesPost() {
        val menu = openNews("e.smirnova@camp.example")
        waitUntil { texts(menu).contains("Group 1 at the beach") }
        val shown = texts(menu)
        assertTrue(shown.containsAll(listOf("Sea Camp\nAnapa, shift I", "1 Отряд", "Welcome to the Sea Camp!")))
        assertFalse(shown.contains("Drawing contest"))
        val feed = server.lastRequest("product/news")
        // The leader's feed asks for group 1 of product 101 and place 201.
        assertEquals(listOf("101", "201", "1"), listOf("product_id", "place_id", "group_id").map { feed.param(it) })

        // Counted before the pull, so exactly one more feed request proves the refresh.
        val count = server.requests("product/news").size
        settle(500)
        pullDown(menu.findViewById(R.id.swipeRefreshLayout))
        waitUntil { server.requests("product/news").size == count + 1 }

        card(menu, "Group 1 at the beach").findViewById<View>(R.id.btMore).performClick()
        // The more button opens a dialog, and tap finds the remove entry inside it.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(menu, app.getString(R.string.remove))
        waitUntil { !texts(menu).contains("Group 1 at the beach") }
        assertEquals("802", server.lastRequest("product/news/delete").param("news_id"))
        // The server no longer has news 802, while the other post stays on screen.
        assertNull(server.read { s -> s.news(802) })
        assertTrue(texts(menu).contains("Welcome to the Sea Camp!"))

        // After the view is rebuilt, the feed must fill it again.
        rebuildView(menu)          // the feed shows again in a view made anew
        waitUntil { texts(menu).contains("Welcome to the Sea Camp!") }
    }

    /** A tour leader's filters: a group aggregate or another tour is what the server is asked for. */
    @Test
    fun tourLeaderFiltersAreSentToServer() {
        val menu = openNews("s.petrov@camp.example")
        waitUntil { texts(menu).contains("Drawing contest") }
        val groups = menu.findViewById<Spinner>(R.id.spGroups)
        assertEquals(listOf("Все отряды", "Младшие отряды", "Старшие отряды", "1 Отряд", "2 Отряд"),
                (0 until groups.adapter.count).map { groups.adapter.getItem(it) })
        // The first group entry sends group 0.
        assertEquals("0", server.lastRequest("product/news").param("group_id"))

        groups.setSelection(1)
        // The second entry is sent as the negative id -2, and group 1's post leaves the list.
        waitUntil { server.lastRequest("product/news").param("group_id") == "-2" }
        waitUntil { !texts(menu).contains("Group 1 at the beach") }
        assertTrue(texts(menu).containsAll(listOf("Drawing contest", "Welcome to the Sea Camp!")))

        menu.findViewById<Spinner>(R.id.spTours).setSelection(1)
        waitUntil { texts(menu).contains("Getting ready for the English Camp") }
        val feed = server.lastRequest("product/news")
        // Another tour sends its own product and place, and the group goes back to 0.
        assertEquals(listOf("102", "203", "0"), listOf("product_id", "place_id", "group_id").map { feed.param(it) })
        assertFalse(texts(menu).contains("Drawing contest"))
    }

    /** A parent's feed follows the chosen child; a child whose tour is far off gets the day counter. */
    @Test
    fun parentChildFilterAndDayCounter() {
        val menu = openNews("79161234567")
        waitUntil { texts(menu).contains("Welcome to the Sea Camp!") }
        assertTrue(texts(menu).contains("Ivanov Mikhail"))
        // The first child sends child_id 2; after the switch, the second child sends 3.
        assertEquals("2", server.lastRequest("product/news").param("child_id"))

        menu.findViewById<Spinner>(R.id.spChild).setSelection(1)
        waitUntil { menu.findViewById<View>(R.id.vTourDayCounter).visibility == View.VISIBLE }
        assertEquals("3", server.lastRequest("product/news").param("child_id"))
        assertTrue(texts(menu).containsAll(listOf("Ivanova Olga", app.getString(R.string.days_before_tour))))
        // The three digit views read 0, 1 and 0 in order, joined as 010.
        assertEquals("010", listOf(R.id.tvFirstDayDigit, R.id.tvSecondDayDigit, R.id.tvThirdDayDigit)
                .joinToString("") { menu.findViewById<android.widget.TextView>(it).text })
        assertFalse(texts(menu).contains("Welcome to the Sea Camp!"))
    }
}
