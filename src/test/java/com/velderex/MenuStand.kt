package com.velderex

import android.app.Activity
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.shadows.ShadowDialog

/** Steps of a signed-in user who works from the menu drawer (shop, chat, contacts). */
abstract class MenuStand : StandTest() {

    /** Starts the app signed in as [login], opens the drawer and taps its item titled [title]. */
    fun openFromMenu(login: String, title: Int): Activity {
        signInAs(login)
        val menu = startApp()
        waitUntil { screen(menu) != null }
        val drawer = find(menu.window.decorView) { it is DrawerLayout } as DrawerLayout
        drawer.openDrawer(Gravity.START)
        // Gives the drawer time to open before its item is looked for.
        settle(500)
        tap(menu, app.getString(title))
        return menu
    }

    /**
     * Clicks the view showing [text] (trailing no-break spaces aside), or its nearest clickable
     * parent, in the dialog on top or else in the window.
     */
    fun tap(activity: Activity, text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // A showing dialog covers the window, so its text is searched first.
        val root = if (dialog != null && dialog.isShowing) dialog.window!!.decorView else activity.window.decorView
        val shows = { v: View -> v is TextView && v.text.toString().trimEnd('\u00A0') == text }
        var view: View? = find(root, shows)
        // Rows off screen are not laid out. Each list is scrolled one position at a time until the
        // text appears.
        if (view == null) for (list in lists(root)) for (i in 0 until (list.adapter?.itemCount ?: 0)) {   // scrolls to it
            list.scrollToPosition(i)
            settle(100)
            view = find(list, shows) ?: continue
            break
        }
        if (view == null) throw AssertionError("no \"$text\" among ${texts(activity)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        click(view!!)
    }

    private val clicked = HashMap<View, Long>()

    /** Clicks like a finger: the app ignores a second tap on a view within 500 ms. */
    fun click(view: View) {
        // Waits until 550 ms after the last click on this view, just past the app's 500 ms.
        // Clicked 200 ms ago, it sleeps 350 ms; never clicked, it does not wait.
        clicked[view]?.let { Thread.sleep((it + 550 - System.currentTimeMillis()).coerceAtLeast(0)) }
        view.performClick()
        clicked[view] = System.currentTimeMillis()
        settle(300)
    }

    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()

    fun <T : View> view(activity: Activity, id: Int): T = activity.findViewById<T>(id)

    /** The rows of a list, all laid out. */
    fun rows(list: RecyclerView): List<View> {
        // An exact 1080×4000 frame lays out every row, whatever the screen size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString().trimEnd('\u00A0')

    /**
     * A finger pulling [v] down from its top, as to refresh it. The layout then runs its spinner
     * animation and calls its refresh listener when the spinner's view ends it, which views only do
     * when drawn on a screen: that call is made here once the pull has set the spinner going.
     */
    fun pullDown(v: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Ten moves of 50 px, 16 ms apart: a pull of 500 px, well past the distance that starts a
        // refresh.
        for (i in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10f + i * 50, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 510f, 0))
        if (!v.isRefreshing) throw AssertionError("the pull did not start a refresh")
        // The refresh listener is a private field, read by reflection. This breaks if the library
        // renames mListener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
