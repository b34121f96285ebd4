package com.velderex

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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

    /** The screen's view is destroyed and made anew while the fragment stays, as on a return from the back stack. */
    fun rebuildView(activity: Activity) {
        val manager = (activity as FragmentActivity).supportFragmentManager
        val fragment = screen(activity)!!
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
    }

    /** [top] has finished itself: the system brings [below] back to the front. */
    fun returnTo(top: Activity, below: Activity) {
        waitUntil { top.isFinishing }
        back(top, below)
    }
}
