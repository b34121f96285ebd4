/*
 * Robolectric tests of a parent completing three activities of an ordered tour, each opened by
 * tapping its row on OrderedTourFragment. Each form is sent with btSend. The tour screen then
 * returns with a toast, the activity's row name turns green, and the request parameters and stored
 * server state are checked.
 */
package com.velderex.user

import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velderex.R
import com.velderex.ui.fragment.certificate.CertificateFragment
import com.velderex.ui.fragment.club.SelectClubsFragment
import com.velderex.ui.fragment.group.GroupPreferencesFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** A parent's jobs on an ordered tour's activities: certificate, clubs and group preferences. */
@RunWith(RobolectricTestRunner::class)
class OrderActivitiesTest : UserSteps() {

    @Test
    fun certificateIsSent() {
        val tour = openOrder("79161234567", "Sea Camp")
        tap(tour, "Compensation certificate")
        shown<CertificateFragment>(tour)
        waitShown(tour, "Ivanov", "Mikhail", "Andreevich")
        // Fields are typed only after the loading dialog is gone.
        loaded(tour)
        // The year field must match the first four characters of the place's dtStart.
        val year = server.read { it.place("101", 201).dtStart.substring(0, 4) }
        // A lower-case code is accepted.
        find<EditText>(tour, R.id.etCertificateCode).setText("sc")
        // The spaces around the number are trimmed before sending.
        find<EditText>(tour, R.id.etCertificateNumber).setText(" 77-1234 ")
        find<EditText>(tour, R.id.etCertificateYear).setText(year)
        find<EditText>(tour, R.id.etCertificateTour).setText("1")
        val next = Calendar.getInstance().get(Calendar.YEAR) + 1
        // Calendar.MARCH is 2, so the date is sent as month 03, day 05.
        pickDate(find(tour, R.id.etCertificateExpired), next, Calendar.MARCH, 5)
        find<Button>(tour, R.id.btSend).performClick()

        shown<OrderedTourFragment>(tour)
        assertEquals(str(R.string.you_cert_was_sent), toast())
        assertEquals(green, row(tour, "Compensation certificate").activityNameColor)
        val sent = server.lastRequest("account/history/save_cert")
        assertEquals(listOf("5001", "77-1234", "$next-03-05"),
            listOf(sent.param("order_id"), sent.param("compensation_number"), sent.param("compensation_dt")))
    }

    @Test
    fun clubsAreSent() {
        val tour = openOrder("79161234567", "Sea Camp")
        tap(tour, "Clubs")
        shown<SelectClubsFragment>(tour)
        waitOn(tour, "clubs") { find<RecyclerView>(tour, R.id.rvClubs).childCount > 0 }
        // Chess is added to the clubs that are already checked.
        tap(tour, "Chess")
        find<Button>(tour, R.id.btSend).performClick()

        shown<OrderedTourFragment>(tour)
        assertEquals(str(R.string.you_ticket_was_sent), toast())
        assertEquals(green, row(tour, "Clubs").activityNameColor)
        assertEquals(listOf("1", "3", "2"), server.lastRequest("checkout/confirm/club").params("clubs[]"))
        // The ids reach the server and are stored in the order they were sent.
        assertEquals(listOf(1L, 3L, 2L), server.read { it.order(5001).clubIds })
    }

    @Test
    fun groupPreferencesAreSent() {
        val tour = openOrder("79161234567", "Sea Camp")
        tap(tour, "Group preferences")
        shown<GroupPreferencesFragment>(tour)
        waitShown(tour, "Sidorov Artem")
        val field = find<AutoCompleteTextView>(tour, R.id.actvChild)
        // Focused before typing, since suggestionPicked opens the drop-down as a focused field
        // does.
        field.requestFocus()
        field.setText("Orl")
        suggestionPicked(tour, field, "Orlova Daria")
        waitShown(tour, "Sidorov Artem", "Orlova Daria")
        // The picked child joins the list, and the field is cleared.
        assertEquals("", field.text.toString())
        find<Button>(tour, R.id.btSend).performClick()

        shown<OrderedTourFragment>(tour)
        assertEquals(str(R.string.you_ticket_was_sent), toast())
        assertEquals(green, row(tour, "Group preferences").activityNameColor)
        // One order id is sent for each listed child.
        assertEquals(listOf("5003", "5004"), server.lastRequest("checkout/confirm/group").params("order_with_id[]"))
    }
}
