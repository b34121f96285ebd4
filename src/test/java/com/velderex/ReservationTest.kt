/*
 * Robolectric tests of the tour reservation form: a signed-in parent picks a saved child, a parent
 * whose profile lacks an e-mail fills it in, and a guest goes through the field rules to a server
 * refusal. openForm taps Buy on a tour card and waits for ReservationActivity to show
 * ReservationFragment. The tests then fill fields and tick consent; Next leads to
 * ConfirmReservationFragment and Send posts the order. Each path is checked against both the
 * screens and the parameters of the last order request.
 */
package com.velderex

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import com.afollestad.materialdialogs.MaterialDialog
import androidx.recyclerview.widget.RecyclerView
import com.velderex.ui.activity.reservation.ReservationActivity
import com.velderex.ui.fragment.reservation.ConfirmReservationFragment
import com.velderex.ui.fragment.reservation.ReservationFragment
import com.velderex.ui.fragment.reservation.ReservationSuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The qualifiers give every test here a screen 400dp wide and 3000dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ReservationTest : TourSteps() {

    /** Buy on the card of this tour in the tour list opens the reservation form. */
    private fun openForm(menu: Activity, title: String): Activity {
        card(menu, title).findViewById<View>(R.id.btBuy).performClick()
        val form = nextActivity(menu)
        // Asserting the activity class makes a wrong start fail here instead of in the later wait.
        assertEquals(ReservationActivity::class.java, form.javaClass)
        waitOn(form) { screen(form) is ReservationFragment }
        return form
    }

    /**
     * Searches depth-first for the first RecyclerView under v. It checks v itself, then each child
     * in order, and returns null when there is none; here it finds the children list inside a
     * dialog window.
     */
    private fun recyclerIn(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recyclerIn(g.getChildAt(it)) } }

    private fun edit(a: Activity, id: Int, text: String) = (view(a, id) as EditText).setText(text)

    /**
     * Whether Next is enabled is how these tests read whether the form passes its rules.
     */
    private fun nextEnabled(a: Activity) = view(a, R.id.btNext).isEnabled

    @Test
    fun parentReservesForSavedChild() {
        val form = openForm(startSignedIn("79161234567"), "Mountain Trip")
        // The parent's data is filled in; a saved child is offered.
        assertEquals("Anna", (view(form, R.id.etParentFirstName) as EditText).text.toString())
        assertEquals("+7 (916) 123-45-67", (view(form, R.id.etParentPhone) as EditText).text.toString())
        // The saved-children dialog is open when the form appears, and its list is found by
        // searching that dialog's window.
        val dialog = ShadowDialog.getLatestDialog()
        val children = recyclerIn(dialog.window!!.decorView)!!
        waitUntil { children.childCount == 2 }
        // The second row's child fills the form: its birthday is shown as 02/09/2015 and sent as
        // 2015-09-02, so the form shows dd/MM/yyyy and sends yyyy-MM-dd.
        children.getChildAt(1).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("02/09/2015", (view(form, R.id.etChildBirthday) as EditText).text.toString())
        // Choosing a saved child locks the child's first name, and the signed-in parent's e-mail
        // is locked too.
        assertFalse(view(form, R.id.etChildFirstName).isEnabled || view(form, R.id.etParentEmail).isEnabled)
        (view(form, R.id.cbSubsidy) as AppCompatCheckBox).performClick()
        // The subsidy is ticked but personal-data consent is not, so Next stays disabled.
        assertFalse(nextEnabled(form))
        view(form, R.id.cbPersonalData).performClick()
        assertTrue(nextEnabled(form))
        view(form, R.id.btNext).performClick()

        waitOn(form) { screen(form) is ConfirmReservationFragment }
        settle(300)
        val shown = texts(form)
        assertTrue(shown.containsAll(listOf("Olga", "Ivanova", "2015-09-02", "79161234567", str(R.string.with_subsidy))))
        view(form, R.id.btSend).performClick()
        waitOn(form) { screen(form) is ReservationSuccessFragment }
        settle(300)
        assertTrue(texts(form).contains(str(R.string.reservation_sent)))

        val sent = server.lastRequest("product/category/order")
        assertEquals("103", sent.param("product_id"))
        assertEquals("2015-09-02", sent.param("children_birthday"))
        // A ticked subsidy is sent as is_compensation "2"; the guest, who never ticks it, sends
        // "1".
        assertEquals("2", sent.param("is_compensation"))
        assertTrue(sent.param("auth_key").isNotEmpty())
        // The server stored an order for that child and product with compensation set.
        assertTrue(server.read { s -> s.orders.any { it.childId == 3L && it.productId == "103" && it.compensation } })
    }

    /** The parent block is locked, but what the profile lacks can still be typed in. */
    @Test
    fun signedInParentWithoutEmailTypesIt() {
        // The lambda changes server state as well as reading it: the user's e-mail is blanked
        // before sign-in, so the profile has none.
        server.read { s -> s.users.first { it.phone == "79265550004" }.email = "" }
        val form = openForm(startSignedIn("79265550004"), "Mountain Trip")
        // Only the field that the profile lacks stays editable.
        assertTrue(view(form, R.id.etParentEmail).isEnabled)
        assertFalse(view(form, R.id.etParentPhone).isEnabled || view(form, R.id.etParentFirstName).isEnabled)
    }

    @Test
    fun formRulesAndServerRefusal() {
        val form = openForm(startAsGuest(), "Winter Camp")
        assertFalse(ShadowDialog.getLatestDialog() is MaterialDialog)   // a guest has no saved children
        edit(form, R.id.etChildLastName, "Petrov")
        edit(form, R.id.etChildFirstName, "Ivan")
        view(form, R.id.etChildBirthday).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months count from zero: 4 is May, shown as 20/05/2013 and sent as
            // 2013-05-20.
            updateDate(2013, 4, 20)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle(200)
        assertEquals("20/05/2013", (view(form, R.id.etChildBirthday) as EditText).text.toString())
        edit(form, R.id.etParentLastName, "Ivanova")
        edit(form, R.id.etParentFirstName, "Anna")
        // Ten digits are typed, and the request later carries an eleven-digit number that begins
        // with 7.
        edit(form, R.id.etParentPhone, "9161234567")
        edit(form, R.id.etParentEmail, "anna@mail.example")
        assertFalse(nextEnabled(form))                       // no consent yet
        view(form, R.id.cbPersonalData).performClick()
        assertTrue(nextEnabled(form))

        // Each rule on its own closes the way on: short names, a short patronymic, e-mail, phone.
        val rules = listOf(R.id.etChildFirstName to "I", R.id.etChildLastName to "Pe", R.id.etChildPatronymic to "Ivan",
            R.id.etParentFirstName to "A", R.id.etParentLastName to "Iv", R.id.etParentPatronymic to "Serg",
            R.id.etParentEmail to "anna@", R.id.etParentPhone to "916123")
        // Each bad value goes in alone and must disable Next; then the earlier value is restored
        // and Next must be enabled again, so every rule is tested on its own. The child patronymic
        // starts empty, and restoring it shows that empty is accepted while "Ivan" is not.
        for ((id, bad) in rules) {
            val good = (view(form, id) as EditText).text.toString()
            edit(form, id, bad)
            assertFalse("$bad accepted", nextEnabled(form))
            edit(form, id, good)
            assertTrue(nextEnabled(form))
        }
        // Nine characters pass the patronymic rule that refused the four characters of "Ivan".
        edit(form, R.id.etChildPatronymic, "Olegovich")
        assertTrue(nextEnabled(form))

        // The phone belongs to a user already: the server refuses and the form stays to confirm.
        view(form, R.id.btNext).performClick()
        waitOn(form) { screen(form) is ConfirmReservationFragment }
        settle(300)
        view(form, R.id.btSend).performClick()
        // The refusal shows up only as a toast, so the wait needs both the request and a toast.
        waitUntil { server.lastRequest("product/category/order") != null && ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already exists"))
        assertTrue(screen(form) is ConfirmReservationFragment)
        val sent = server.lastRequest("product/category/order")
        // A guest's order carries no auth_key at all (null, not empty), unlike the signed-in
        // parent's order.
        assertEquals(null, sent.param("auth_key"))
        assertEquals("79161234567", sent.param("telephone"))
        assertEquals("2013-05-20", sent.param("children_birthday"))
        assertEquals("1", sent.param("is_compensation"))
    }
}
