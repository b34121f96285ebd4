package com.velderex

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velderex.ui.fragment.news.NewsListFragment

/** Steps through the news screens shared by the news and post tests. */
abstract class NewsStandTest : MenuStand() {

    /** Signed in as [login], starts the app and opens the news tab from the menu drawer. */
    fun openNews(login: String): Activity {
        val menu = openFromMenu(login, R.string.news)
        waitUntil { screen(menu) is NewsListFragment }
        return menu
    }

    /** The card of the news item titled [title] in the feed of [menu]. */
    fun card(menu: Activity, title: String): View {
        var v = find(menu.window.decorView) { it is TextView && it.text.toString() == title } ?: throw AssertionError("no card \"$title\"")
        while (v.parent !is RecyclerView) v = v.parent as View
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

    /** [top] has finished itself: the system brings [below] back to the front. */
    fun returnTo(top: Activity, below: Activity) {
        waitUntil { top.isFinishing }
        back(top, below)
    }
}
