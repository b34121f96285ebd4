/*
 * Simulates push messages reaching the messaging service and follows the tap on the resulting
 * notification, from the splash screen to the screen it targets. Item ids carry one number, or two
 * joined by a dash. The tests check that each part reaches the request made by the opened screen.
 * A signed-out user goes through login before the pushed screen opens.
 */
package com.velderex.start

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.google.firebase.messaging.RemoteMessage
import com.velderex.R
import com.velderex.gcm.MyFirebaseMessagingService
import com.velderex.model.constant.PushAction
import com.velderex.ui.activity.auth.AuthActivity
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.ui.activity.news.NewsDetailedActivity
import com.velderex.ui.activity.splash.SplashActivity
import com.velderex.ui.activity.tour.TourDetailedActivity
import com.velderex.ui.fragment.auth.InputCodeFragment
import com.velderex.ui.fragment.chat.list.DialogListFragment
import com.velderex.ui.fragment.news.NewsListFragment
import com.velderex.ui.fragment.tour.TourListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : StartTest() {

    /** A push arrives, its notification is tapped: the app starts from the splash with its extras. */
    private fun tapPush(action: String, itemId: String, next: Class<*> = MenuActivity::class.java): Activity {
        // setupService creates the service, and the built message is handed straight to
        // onMessageReceived.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("app").addData("title", "Velderex").addData("body", action)
                .addData("click_action", action).addData("item_id", itemId).build())
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted. Its content intent is what a
        // tap would launch.
        val tapped = shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent
        // Clearing the notifications means the next tapPush again finds only its own.
        notifications.cancelAll()
        // The splash forwards to the next activity, and the assertion checks it is the expected
        // one.
        val screen = nextActivity(launch(SplashActivity::class.java, tapped))
        assertEquals(next, screen.javaClass)
        return screen
    }

    @Test
    fun pushOpensItsTourOrNewsItem() {
        signInAs("79161234567")
        // A tour push opens the menu and then the tour detail on top of it, which loads the order
        // by the pushed id.
        val tour = nextActivity(tapPush(PushAction.TOUR_DETAILED, "5001"))
        assertEquals(TourDetailedActivity::class.java, tour.javaClass)
        // The safe call covers the moment before the detail has sent its request.
        waitUntil { server.lastRequest("account/history/get_api")?.param("order_id") == "5001" }

        val news = nextActivity(tapPush(PushAction.NEWS_DETAILED, "802"))
        assertEquals(NewsDetailedActivity::class.java, news.javaClass)
        waitUntil { texts(news).contains("Group 1 at the beach") }
        assertEquals("802", server.lastRequest("product/news/get").param("news_id"))
    }

    @Test
    fun pushOpensItsListOrChat() {
        signInAs("79161234567")
        val tours = tapPush(PushAction.TOUR_LIST, "")
        waitUntil { screen(tours) is TourListFragment }

        val news = tapPush(PushAction.NEWS_LIST, "2")
        waitUntil { screen(news) is NewsListFragment }
        waitUntil { server.lastRequest("product/news")?.param("child_id") == "2" }

        // "10-50" splits into object_id 10 and object_type 50, as the asserts below check.
        val chat = tapPush(PushAction.NEW_MESSAGE, "10-50")
        waitUntil { screen(chat) is DialogListFragment }
        // The pushed dialog opens as a separate activity over the dialog list.
        nextActivity(chat)   // the pushed dialog opens over the list
        waitUntil { server.lastRequest("account/chats/get_dialog")?.param("object_id") == "10" }
        assertEquals("50", server.lastRequest("account/chats/get_dialog").param("object_type"))
    }

    /** A leader's news push names a tour (product-place): the feed opens on it, or says there are no tours. */
    @Test
    fun leaderNewsPushOpensTheFeedOfItsTour() {
        signInAs("e.smirnova@camp.example")
        val news = tapPush(PushAction.NEWS_LIST, "102-203")
        // In "102-203" the first part goes out as product_id, and the tour spinner selects
        // position 1.
        waitUntil { server.lastRequest("product/news")?.param("product_id") == "102" }
        assertEquals(1, news.findViewById<Spinner>(R.id.spTours).selectedItemPosition)

        // Saves each place's start date so it can be put back afterwards.
        val starts = server.read { s -> s.tours.flatMap { it.places }.associateWith { it.dtStart } }
        // With every start date blank, the leader's feed finds no tour.
        server.read { starts.keys.forEach { it.dtStart = "" } }       // no tour has a start date any more
        try {
            val none = tapPush(PushAction.NEWS_LIST, "102-203")
            waitUntil { texts(none).contains(app.getString(R.string.no_tours_leader)) }
        } finally {
            // Restoring in finally puts the dates back even if the wait fails.
            server.read { starts.forEach { (place, start) -> place.dtStart = start } }
        }
    }

    @Test
    fun pushToASignedOutUserOpensItsScreenAfterLogin() {
        // A signed-out tap lands on AuthActivity. After login the menu opens on the pushed news
        // list.
        val auth = tapPush(PushAction.NEWS_LIST, "2", AuthActivity::class.java)
        requestCode(auth, "79161234567", 0)
        waitUntil { screen(auth) is InputCodeFragment }
        auth.findViewById<EditText>(R.id.etCode).setText(server.codeFor("79161234567"))
        auth.findViewById<Button>(R.id.btLogin).performClick()
        val menu = nextActivity(auth)
        assertEquals(MenuActivity::class.java, menu.javaClass)
        waitUntil { screen(menu) is NewsListFragment }
    }
}
