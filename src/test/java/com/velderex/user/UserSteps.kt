package com.velderex.user

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.velderex.TourSteps
import com.velderex.ui.fragment.tour.OrderedTourFragment
import org.robolectric.shadows.ShadowDialog

/** Steps of a parent or leader through an ordered tour's activities, the groups and the account. */
abstract class UserSteps : TourSteps() {

    /** Waits until [activity] shows a resumed fragment of type [T] and returns it. */
    inline fun <reified T : Fragment> shown(activity: Activity): T {
        // This waits for resumed, not just added, so the fragment's views are ready for input.
        waitOn(activity, T::class.java.simpleName) { (screen(activity) as? T)?.isResumed == true }
        return screen(activity) as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(activity: Activity, id: Int): T = view(activity, id) as T

    /**
     * Depth first, in child order. An invisible view hides its whole subtree, and the text must
     * match exactly.
     */
    private fun withText(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Time of the last click on each view, kept for the life of the test instance.
     */
    private val pressed = HashMap<View, Long>()

    /** Clicks like a finger: the app drops a second tap on a view within 500 ms. */
    fun press(view: View) {
        // If the last press was at t, this sleeps until t + 550, 50 ms past the app's window; a
        // first press does not wait.
        pressed[view]?.let { Thread.sleep((it + 550 - System.currentTimeMillis()).coerceAtLeast(0)) }
        view.performClick()
        pressed[view] = System.currentTimeMillis()
    }

    /** Taps the text (its nearest clickable container) once it is on screen. */
    fun tap(activity: Activity, text: String) {
        var view: View? = null
        waitOn(activity, text) { view = withText(activity.window.decorView, text); view != null }
        // Climbs to the nearest clickable ancestor. If there is none, view becomes null and press
        // throws.
        while (view != null && !view!!.isClickable) view = view!!.parent as? View
        press(view!!)
    }

    /** Signs in and opens the ordered tour with this title from the tour list. */
    fun openOrder(login: String, title: String): Activity {
        val menu = startSignedIn(login)
        tapTour(menu, title)
        val tour = nextActivity(menu)
        shown<OrderedTourFragment>(tour)
        return tour
    }

    /** Opens the menu's drawer and picks an item. */
    fun drawerItem(menu: Activity, text: String) {
        // Opened without animation so the items can be tapped at once.
        menu.findViewById<DrawerLayout>(com.mikepenz.materialdrawer.R.id.material_drawer_layout).openDrawer(Gravity.START, false)
        tap(menu, text)
    }

    /** Picks a date in the picker that a tap on [field] opens. */
    fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month counts from 0, as in Calendar.
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the dialog is gone so that the field's listener has run before the caller
        // reads it.
        waitUntil { !picker.isShowing }
    }

    /** Picks [name] from the suggestions that typing into [field] brought up. */
    fun suggestionPicked(activity: Activity, field: AutoCompleteTextView, name: String) {
        settle(300)   // the filter runs on its own thread
        field.showDropDown()   // as the focused field does on a screen that is shown
        waitOn(activity, "suggestions") { field.isPopupShowing }
        // first throws if no suggestion equals the name exactly.
        field.listSelection = (0 until field.adapter.count).first { field.adapter.getItem(it) == name }
        field.performCompletion()
    }

    /** Waits until the loading dialog of a screen is gone. */
    fun loaded(activity: Activity) = waitOn(activity, "loading") { ShadowDialog.getLatestDialog()?.isShowing != true }
}
