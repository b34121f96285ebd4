package com.velderex

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velderex.ui.fragment.news.NewsListFragment
import com.velderex.model.manager.InjectionManager
import org.junit.Before
import org.robolectric.android.controller.ActivityController

/** Steps through the news screens shared by the news and post tests. */
abstract class NewsStandTest : StandTest() {

    /** Each test is a fresh start of the app: no DI scope is left over from the test before. */
    @Before
    fun freshScopes() {
        InjectionManager.clearAuthComponent()
        InjectionManager.clearMenuComponent()
        InjectionManager.clearReservationComponent()
    }

    fun fragment(a: Activity): Fragment? = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    /** The visible view showing exactly [text] under [root], or null. */
    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row showing [text]: the text itself or the nearest clickable view around it. */
    fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: throw AssertionError("no \"$text\" on screen")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    private fun drawer(v: View): androidx.drawerlayout.widget.DrawerLayout? =
            v as? androidx.drawerlayout.widget.DrawerLayout ?: (v as? ViewGroup)?.let { g ->
                (0 until g.childCount).firstNotNullOfOrNull { drawer(g.getChildAt(it)) } }

    /** Signed in as [login], starts the app and opens the menu drawer and its news tab. */
    fun openNews(login: String): Activity {
        signInAs(login)
        val menu = startApp()
        drawer(menu.window.decorView)!!.openDrawer(android.view.Gravity.START, false)
        waitUntil { find(menu.window.decorView, app.getString(R.string.news)) != null }
        tap(menu.window.decorView, app.getString(R.string.news))
        waitUntil { fragment(menu) is NewsListFragment }
        return menu
    }

    /** The card of the news item titled [title] in the feed of [menu]. */
    fun card(menu: Activity, title: String): View {
        var v = find(menu.window.decorView, title) ?: throw AssertionError("no card \"$title\"")
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        return v
    }

    /**
     * A finger pulling [v] down from its top, as to refresh it. The layout then runs its spinner
     * animation and calls its refresh listener when the spinner's view ends it, which views only do
     * when drawn on a screen: that call is made here once the pull has set the spinner going.
     */
    fun pullDown(v: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (i in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10f + i * 50, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 510f, 0))
        if (!v.isRefreshing) throw AssertionError("the pull did not start a refresh")
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Taps [v] until [opened] (a tap soon after another one on the same view is ignored). */
    fun tapUntil(v: View, opened: () -> Boolean) = waitUntil { opened() || run { v.performClick(); false } }

    /** [from] has finished itself: the system brings [to] back to the front, as on its return. */
    fun returnTo(from: Activity, to: Activity) {
        waitUntil { from.isFinishing }
        val field = StandTest::class.java.getDeclaredField("controllers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") val controllers = field.get(this) as Map<Activity, ActivityController<*>>
        controllers[from]?.pause()
        controllers[to]!!.restart().resume()
        controllers[from]?.stop()?.destroy()
    }
}
