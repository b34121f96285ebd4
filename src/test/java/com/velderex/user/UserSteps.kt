package com.velderex.user

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velderex.R
import com.velderex.StandTest
import com.velderex.ui.activity.tour.TourDetailedActivity
import com.velderex.ui.fragment.tour.OrderedTourFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The steps a signed-in user takes through the screens of tours, leaders' groups and the account. */
abstract class UserSteps : StandTest() {

    fun fragment(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    /** Waits until [activity] shows a fragment of type [T] and returns it. */
    inline fun <reified T : Fragment> shown(activity: Activity): T {
        waitUntil { fragment(activity) is T && fragment(activity)!!.isResumed }
        return fragment(activity) as T
    }

    fun <T : View> find(activity: Activity, id: Int): T = fragment(activity)!!.requireView().findViewById(id)

    private fun withText(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the visible text (its nearest clickable container) once it is on screen. */
    fun tap(activity: Activity, text: String) {
        var view: View? = null
        try { waitUntil { view = withText(activity.window.decorView, text); view != null } } catch (e: AssertionError) { throw AssertionError("no '$text' in ${activity.javaClass.simpleName} ${fragment(activity)}: ${texts(activity)}") }
        while (view != null && !view!!.isClickable) view = view!!.parent as? View
        view!!.performClick()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Signs in, starts the app and opens the tour of the list with this title. */
    fun openTour(login: String, title: String): TourDetailedActivity {
        signInAs(login)
        val menu = startApp()
        tap(menu, title)
        val tour = nextActivity(menu) as TourDetailedActivity
        shown<OrderedTourFragment>(tour)
        return tour
    }

    /** Opens the menu's drawer and picks an item. */
    fun drawerItem(menu: Activity, text: String) {
        menu.findViewById<DrawerLayout>(com.mikepenz.materialdrawer.R.id.material_drawer_layout).openDrawer(Gravity.START, false)
        tap(menu, text)
    }

    /** Picks a date in the picker that a tap on [field] opens. */
    fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * [from] finishes and the system returns to [to] as it would: [from] pauses, [to] gets the
     * result it asked for (if it did), restarts and resumes, then [from] is stopped and destroyed.
     */
    fun back(from: Activity, to: Activity) {
        @Suppress("UNCHECKED_CAST")
        val controllers = StandTest::class.java.getDeclaredField("controllers")
            .apply { isAccessible = true }.get(this) as Map<Activity, ActivityController<*>>
        if (!from.isFinishing) from.finish()
        controllers.getValue(from).pause()
        shadowOf(to).nextStartedActivityForResult?.let {
            shadowOf(to).receiveResult(it.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        }
        controllers.getValue(to).restart().resume()
        controllers.getValue(from).stop().destroy()
    }

    fun assertText(activity: Activity, vararg expected: String) {
        val texts = texts(activity)
        expected.forEach { assertEquals("'$it' in $texts", true, texts.contains(it)) }
    }
}
