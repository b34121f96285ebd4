package com.velderex

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.ui.activity.reservation.ReservationActivity
import com.velderex.ui.activity.tour.TourDetailedActivity
import com.velderex.ui.fragment.auth.LoginFragment
import com.velderex.ui.fragment.tour.CatalogTourFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment
import com.velderex.ui.fragment.tour.TourListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Screens of the tour area, shared by the tour tests. */
abstract class TourSteps : StandTest() {

    fun fragment(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    fun view(activity: Activity, id: Int): View = fragment(activity)!!.requireView().findViewById(id)

    fun str(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** A guest: from the login screen, "first time here". */
    fun startAsGuest(): Activity {
        val auth = startApp()
        waitUntil { fragment(auth) is LoginFragment }
        view(auth, R.id.btFistTimeHere).performClick()
        return nextActivity(auth)
    }

    /** The menu of a signed-in user, with the tour list loaded. */
    fun startSignedIn(login: String): Activity {
        signInAs(login)
        val menu = startApp()
        waitUntil { (fragment(menu) as? TourListFragment)?.view?.findViewById<RecyclerView>(R.id.rvTours)?.adapter != null }
        return menu
    }

    /** Taps the tour card with this title in the tour list. */
    fun tapTour(menu: Activity, title: String) {
        waitUntil { texts(menu).contains(title) }
        val rv = view(menu, R.id.rvTours) as RecyclerView
        val card = (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tvTourTitle)?.text == title }
        card.performClick()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class TourTest : TourSteps() {

    @Test
    fun guestSeesCatalogueAndOpensTour() {
        val menu = startAsGuest()
        assertEquals(MenuActivity::class.java, menu.javaClass)
        waitUntil { texts(menu).contains("Winter Camp") }
        val list = texts(menu)
        assertTrue(list.containsAll(listOf("Sea Camp", "English Camp", "Mountain Trip", "Winter Camp")))
        assertTrue(list.contains("61000 ${str(R.string.rub)}"))
        assertEquals(4, list.count { it == str(R.string.buy) })
        assertTrue(server.requests("product/category").isNotEmpty())

        // Open a catalogue tour: places, price with the subsidy switch, gallery, Buy.
        tapTour(menu, "Sea Camp")
        val detail = nextActivity(menu)
        assertEquals(TourDetailedActivity::class.java, detail.javaClass)
        waitUntil { fragment(detail) is CatalogTourFragment }
        settle(300)
        val shown = texts(detail)
        assertTrue(shown.contains(str(R.string.place_name, "Anapa, shift II")))
        assertFalse(shown.contains(str(R.string.place_name, "Anapa, shift I")))   // started already
        assertTrue(shown.contains("52000 ${str(R.string.rub)}"))
        (view(detail, R.id.cbSubsidy) as AppCompatCheckBox).performClick()
        assertTrue(texts(detail).contains("31000 ${str(R.string.rub)}"))
        assertEquals(2, (view(detail, R.id.vImageBlock) as LinearLayout).childCount)
        view(detail, R.id.btBuy).performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ReservationActivity::class.java.name, started.component!!.className)
        assertEquals("101", started.getStringExtra(ReservationActivity.PRODUCT_ARG))
    }

    @Test
    fun parentSeesOwnOrdersPerChildAndOpensOne() {
        val menu = startSignedIn("79161234567")
        // First child (Mikhail): his Sea Camp order with its group, and the rest of the catalogue.
        waitUntil { texts(menu).contains("Winter Camp") }
        var list = texts(menu)
        assertTrue(list.contains("Ivanov Mikhail"))
        assertTrue(list.contains("${str(R.string.group)} 1"))
        assertEquals(listOf("Sea Camp", "English Camp", "Mountain Trip", "Winter Camp"),
            list.filter { it.endsWith("Camp") || it.endsWith("Trip") })
        assertEquals(3, list.count { it == str(R.string.buy) })
        assertTrue(server.lastRequest("account/history/summary").param("auth_key").isNotEmpty())

        // The spinner switches to Olga: her English Camp order is pending, Sea Camp is for sale.
        (view(menu, R.id.rvTours) as RecyclerView).findViewById<Spinner>(R.id.spChild).setSelection(1)
        waitUntil { texts(menu).contains(str(R.string.reservation_pending)) }
        list = texts(menu)
        assertEquals("English Camp", list.first { it.endsWith("Camp") || it.endsWith("Trip") })
        assertFalse(list.contains("${str(R.string.group)} 1"))

        // Open the ordered tour: its status and activities, paid ones ticked.
        tapTour(menu, "English Camp")
        val detail = nextActivity(menu)
        waitUntil { fragment(detail) is OrderedTourFragment }
        settle(300)
        val shown = texts(detail)
        assertTrue(shown.containsAll(listOf(str(R.string.reservation_pending), "Invoice", "English test", "Pay by card")))
        assertTrue(shown.contains(str(R.string.place_name, "Moscow region")))
    }

    @Test
    fun leaderSeesCurrentAndNextTours() {
        val menu = startSignedIn("e.smirnova@camp.example")
        waitUntil { texts(menu).contains("English Camp") }
        val list = texts(menu)
        // Current (started) shift first, then the next one; no catalogue, no Buy.
        assertEquals(listOf("Sea Camp", "English Camp"), list.filter { it.endsWith("Camp") || it.endsWith("Trip") })
        assertFalse(list.contains(str(R.string.buy)))
        assertEquals(2, list.count { it == "${str(R.string.group)} 1" })
    }

    @Test
    fun doctorPullsToRefreshAndSeesPlaceholder() {
        val menu = startSignedIn("p.kuznetsov@camp.example")
        waitUntil { texts(menu).contains("Sea Camp") }
        val placeholder = view(menu, R.id.tvNoTourPlaceholder)
        assertEquals(View.GONE, placeholder.visibility)
        val before = server.requests("account/history/summary").size

        // The doctor's only shift is taken off on the server; a pull on the list loads again.
        server.read { s -> s.assignments.removeIf { it.userId == 12L } }
        pullToRefresh(view(menu, R.id.swipeRefreshLayout) as SwipeRefreshLayout)
        waitUntil { !texts(menu).contains("Sea Camp") }
        assertEquals(before + 1, server.requests("account/history/summary").size)
        assertTrue(texts(menu).contains(str(R.string.no_tours_placeholder_admin)))
        waitUntil { !(view(menu, R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing }
    }

    /** A finger drags the list down from its top and lets go. */
    private fun pullToRefresh(layout: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50f, 0))
        for (i in 1..10) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 50f + i * 80, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 850f, 0))
    }
}
