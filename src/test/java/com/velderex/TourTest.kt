package com.velderex

import android.app.Activity
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.messaging.RemoteMessage
import com.velderex.gcm.MyFirebaseMessagingService
import com.velderex.model.data.tour.CatalogTour
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.ui.activity.reservation.ReservationActivity
import com.velderex.ui.activity.splash.SplashActivity
import com.velderex.ui.activity.tour.TourDetailedActivity
import com.velderex.ui.fragment.auth.LoginFragment
import com.velderex.ui.fragment.tour.CatalogTourFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment
import com.velderex.ui.fragment.tour.TourListFragment
import com.velderex.ui.views.tour.TourActivityView
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers

/** Screens of the tour area, shared by the tour tests. */
abstract class TourSteps : StandTest() {

    /** Sticky events (finished activities) live in a static bus, which outlives the last test's App. */
    @Before
    fun noStickyEvents() = EventBus.getDefault().removeAllStickyEvents()

    /**
     * This throws, rather than returning null, when the activity shows no screen fragment or has
     * no view with this id.
     */
    fun view(activity: Activity, id: Int): View = screen(activity)!!.requireView().findViewById(id)

    fun str(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** Waits until the screen shows all these texts; a timeout tells what it shows instead. */
    fun waitShown(activity: Activity, vararg wanted: String) =
        waitOn(activity, "${wanted.toList()}") { texts(activity).containsAll(wanted.toList()) }

    /** A guest: from the login screen, "first time here". */
    fun startAsGuest(): Activity {
        val auth = startApp()
        waitOn(auth) { screen(auth) is LoginFragment }
        view(auth, R.id.btFistTimeHere).performClick()
        return nextActivity(auth)
    }

    /** The menu of a signed-in user, with the tour list loaded. */
    fun startSignedIn(login: String): Activity {
        signInAs(login)
        val menu = startApp()
        // The wait covers the adapter being set, not only the fragment being shown, so later
        // lookups in the list find its rows.
        waitOn(menu) { (screen(menu) as? TourListFragment)?.view?.findViewById<RecyclerView>(R.id.rvTours)?.adapter != null }
        return menu
    }

    /** The card of the tour with this title in the tour list. */
    fun card(menu: Activity, title: String): View {
        waitShown(menu, title)
        val rv = view(menu, R.id.rvTours) as RecyclerView
        // Only laid-out cards are children of the list. first() throws if no shown card has this
        // title.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTourTitle)?.text == title }
    }

    fun tapTour(menu: Activity, title: String) = card(menu, title).performClick()

    /** Picks a child in the spinner atop a parent's tour list; [shows] tells that the list followed. */
    fun selectChild(menu: Activity, index: Int, shows: String) {
        (view(menu, R.id.rvTours) as RecyclerView).findViewById<Spinner>(R.id.spChild).setSelection(index)
        waitShown(menu, shows)
    }

    /** The row of an ordered tour's activity (certificate, invoice, English test...) with this name. */
    fun row(detail: Activity, name: String): TourActivityView {
        val block = view(detail, R.id.vActivitiesBlock) as LinearLayout
        return (0 until block.childCount).map { block.getChildAt(it) }.filterIsInstance<TourActivityView>()
            .first { it.findViewById<TextView>(R.id.tvActivityName).text == name }
    }

    val green = Color.parseColor("#94C023")   // the name colour of a done activity
}

/**
 * The 3000dp height lets the tour list and the activities block lay out every card and row at
 * once, so card() and row() find them without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class TourTest : TourSteps() {

    /** A tour handed on whole (as a Serializable extra) still knows its dates; a running one is not finished. */
    @Test
    fun tourHandedOnKeepsItsDates() {
        // The end date is far ahead so isFinished stays false whenever the test runs.
        val tour = CatalogTour().apply { dtStart = "2026-01-10"; dtEnd = "2999-01-20" }
        // This is a Java serialization round trip. A field that is lost or cannot be serialized
        // shows up here.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(tour) }.toByteArray()
        val copy = ObjectInputStream(bytes.inputStream()).readObject() as CatalogTour
        assertEquals(tour.startDateOfTour, copy.startDateOfTour)
        assertEquals(false, copy.isFinished)
    }

    @Test
    fun guestSeesCatalogueAndOpensTour() {
        val menu = startAsGuest()
        assertEquals(MenuActivity::class.java, menu.javaClass)
        waitShown(menu, "Winter Camp")
        val list = texts(menu)
        assertTrue(list.containsAll(listOf("Sea Camp", "English Camp", "Mountain Trip", "Winter Camp")))
        assertTrue(list.contains("61000 ${str(R.string.rub)}"))
        // A guest gets one Buy per catalogue tour, so four in all.
        assertEquals(4, list.count { it == str(R.string.buy) })
        assertTrue(server.requests("product/category").isNotEmpty())

        // Open a catalogue tour: places, price with the subsidy switch, gallery, Buy.
        tapTour(menu, "Sea Camp")
        val detail = nextActivity(menu)
        assertEquals(TourDetailedActivity::class.java, detail.javaClass)
        waitOn(detail) { screen(detail) is CatalogTourFragment }
        settle(300)
        val shown = texts(detail)
        assertTrue(shown.contains(str(R.string.place_name, "Anapa, shift II")))
        assertFalse(shown.contains(str(R.string.place_name, "Anapa, shift I")))   // started already
        assertTrue(shown.contains("52000 ${str(R.string.rub)}"))
        (view(detail, R.id.cbSubsidy) as AppCompatCheckBox).performClick()
        // Ticking the subsidy takes 52000 down to 31000, which is 21000 off.
        assertTrue(texts(detail).contains("31000 ${str(R.string.rub)}"))
        assertEquals(2, (view(detail, R.id.vImageBlock) as LinearLayout).childCount)
        view(detail, R.id.btBuy).performClick()
        // The shadow only records the started intent, so the reservation screen is never really
        // launched.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ReservationActivity::class.java.name, started.component!!.className)
        assertEquals("101", started.getStringExtra(ReservationActivity.PRODUCT_ARG))
    }

    @Test
    fun parentSeesOwnOrdersPerChildAndOpensOne() {
        val menu = startSignedIn("79161234567")
        // First child (Mikhail): his Sea Camp order with its group, and the rest of the catalogue.
        waitShown(menu, "Winter Camp")
        var list = texts(menu)
        assertTrue(list.contains("Ivanov Mikhail"))
        assertTrue(list.contains("${str(R.string.group)} 1"))
        assertEquals(listOf("Sea Camp", "English Camp", "Mountain Trip", "Winter Camp"),
            list.filter { it.endsWith("Camp") || it.endsWith("Trip") })
        // One of the four tours is already ordered for this child, so three Buy buttons remain.
        assertEquals(3, list.count { it == str(R.string.buy) })
        // A non-empty auth_key shows the list was loaded as a signed-in user.
        assertTrue(server.lastRequest("account/history/summary").param("auth_key").isNotEmpty())

        // The spinner switches to Olga: her English Camp order is pending, Sea Camp is for sale.
        selectChild(menu, 1, str(R.string.reservation_pending))
        list = texts(menu)
        // The ordered tour comes before the catalogue ones.
        assertEquals("English Camp", list.first { it.endsWith("Camp") || it.endsWith("Trip") })
        assertFalse(list.contains("${str(R.string.group)} 1"))

        // Open the ordered tour: its status and activities, paid ones ticked.
        tapTour(menu, "English Camp")
        val detail = nextActivity(menu)
        waitOn(detail) { screen(detail) is OrderedTourFragment }
        settle(300)
        val shown = texts(detail)
        assertTrue(shown.containsAll(listOf(str(R.string.reservation_pending), "Invoice", "English test", "Pay by card")))
        assertTrue(shown.contains(str(R.string.place_name, "Moscow region")))
    }

    @Test
    fun pushOpensOrderedTourLoadedById() {
        // The user signs in before the push, so the tap leads to the menu and not to the login
        // screen.
        signInAs("79161234567")
        // A push about order 5001 arrives and the parent taps its notification.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app").addData("title", "Sea Camp").addData("click_action", "TOUR_ONE")
                .addData("item_id", "5001").build())
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() fails if the service posted no notification or more than one. savedIntent is
        // what the tap would start.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        // The splash forwards to the menu, and the menu in turn opens the pushed tour.
        val menu = nextActivity(launch(SplashActivity::class.java, tap))
        val detail = nextActivity(menu)
        assertEquals(TourDetailedActivity::class.java, detail.javaClass)
        waitOn(detail) { screen(detail) is OrderedTourFragment }
        settle(300)
        // The detail is loaded by the pushed id, not taken from a list item.
        assertEquals("5001", server.lastRequest("account/history/get_api").param("order_id"))
        assertTrue(texts(detail).containsAll(listOf("Sea Camp", "${str(R.string.group)} 1", str(R.string.place_name, "Anapa, shift I"))))
        // Done activities (paid, clubs chosen) carry a green tick; open ones do not.
        assertEquals(green, row(detail, "Pay by card").activityNameColor)
        assertEquals(green, row(detail, "Clubs").activityNameColor)
        assertTrue(row(detail, "English test").activityNameColor != green)
    }

    @Test
    fun leaderSeesCurrentAndNextTours() {
        val menu = startSignedIn("e.smirnova@camp.example")
        waitShown(menu, "English Camp")
        val list = texts(menu)
        // Current (started) shift first, then the next one; no catalogue, no Buy.
        assertEquals(listOf("Sea Camp", "English Camp"), list.filter { it.endsWith("Camp") || it.endsWith("Trip") })
        assertFalse(list.contains(str(R.string.buy)))
        // Both tours show group 1.
        assertEquals(2, list.count { it == "${str(R.string.group)} 1" })
    }

    @Test
    fun doctorPullsToRefreshAndSeesPlaceholder() {
        val menu = startSignedIn("p.kuznetsov@camp.example")
        waitShown(menu, "Sea Camp")
        val placeholder = view(menu, R.id.tvNoTourPlaceholder)
        assertEquals(View.GONE, placeholder.visibility)
        val before = server.requests("account/history/summary").size

        // The doctor's only shift is taken off on the server; a pull on the list loads again.
        server.read { s -> s.assignments.removeIf { it.userId == 12L } }
        pullToRefresh(menu, view(menu, R.id.swipeRefreshLayout) as SwipeRefreshLayout)
        waitOn(menu) { !texts(menu).contains("Sea Camp") }
        // Exactly one more summary request proves that the pull reloads once.
        assertEquals(before + 1, server.requests("account/history/summary").size)
        assertTrue(texts(menu).contains(str(R.string.no_tours_placeholder_admin)))
        // The indicator must stop once the reload ends.
        waitOn(menu) { !(view(menu, R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing }
    }

    /**
     * A finger drags the list down from its top and lets go; then the window is drawn for a second,
     * frame by frame with the frame time set as ViewRootImpl sets it, which runs the spinner's real
     * view animation (its end starts the refresh).
     */
    private fun pullToRefresh(activity: Activity, layout: SwipeRefreshLayout) {
        // Robolectric skips view animations unless this flag is set, and the refresh starts only
        // when the spinner's animation ends. The flag is static, so it is turned off again in
        // finally.
        ShadowView.setUseRealViewAnimations(true)
        try {
            val t = SystemClock.uptimeMillis()
            val x = layout.width / 2f
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50f, 0))
            // Ten moves of 80px each, 16ms apart, drag the finger from y=50 to y=850, well past
            // any trigger distance.
            for (i in 1..10) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 50f + i * 80, 0))
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 850f, 0))
            val root = activity.window.decorView
            val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
            // Child views read the frame time from this field when they animate. If the field were
            // left unchanged, the animation would see a frozen time and never end.
            val attachInfo = ReflectionHelpers.getField<Any>(root, "mAttachInfo")
            // Ten rounds of 100ms each give one second of frames.
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis())
                root.draw(canvas)
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false)
        }
    }
}
