/*
 * Robolectric tests of when the send button of the certificate and clubs forms is enabled. The
 * certificate test varies one field at a time against a fixed valid expiry, then makes only the
 * expiry invalid. The clubs test lays out every row, toggles checkboxes, and follows both the
 * button and the ids the server stores.
 */
package com.velderex.user

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velderex.R
import com.velderex.ui.fragment.certificate.CertificateFragment
import com.velderex.ui.fragment.club.SelectClubsFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The rules the certificate and clubs forms keep. */
@RunWith(RobolectricTestRunner::class)
class OrderRulesTest : UserSteps() {

    /** The certificate must match the server's code (any case), year and shift, and not be expired. */
    @Test
    fun certificateMustMatchReferenceAndBeValid() {
        val tour = openOrder("79161234567", "Sea Camp")
        tap(tour, "Compensation certificate")
        shown<CertificateFragment>(tour)
        loaded(tour)
        val send = find<Button>(tour, R.id.btSend)
        val year = server.read { it.place("101", 201).dtStart.substring(0, 4) }
        // Ordered code, year, shift, to match the arguments of accepts by index.
        val fields = listOf(R.id.etCertificateCode, R.id.etCertificateYear, R.id.etCertificateTour).map { find<EditText>(tour, it) }
        val today = Calendar.getInstance()
        val expiry = find<View>(tour, R.id.etCertificateExpired)
        fun accepts(code: String, year: String, shift: String): Boolean {
            listOf(code, year, shift).forEachIndexed { i, text -> fields[i].setText(text) }
            return send.isEnabled
        }
        // An empty form starts with send disabled.
        assertEquals(false, send.isEnabled)
        // The expiry is set two years ahead, so only the three fields decide the results below.
        pickDate(expiry, today.get(Calendar.YEAR) + 2, Calendar.JANUARY, 10)
        assertEquals(listOf(true, true, false, false, false, false, false),
            listOf(accepts("SC", year, "1"), accepts("sC", year, "1"), accepts("EC", year, "1"),
                accepts("", year, "1"), accepts("SC", "${year.toInt() - 1}", "1"), accepts("SC", year, "2"),
                accepts("SC", year, "I")))
        accepts("SC", year, "1")
        // The fields are valid again, so an expiry a year ago alone disables send.
        pickDate(expiry, today.get(Calendar.YEAR) - 1, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        assertEquals(false, send.isEnabled)
    }

    /** At most five clubs; the send button follows the checkboxes, and the server gets the five. */
    @Test
    fun atMostFiveClubsAndSendFollowsCheckboxes() {
        val tour = openOrder("79161234567", "Sea Camp")
        tap(tour, "Clubs")
        shown<SelectClubsFragment>(tour)
        val list = find<RecyclerView>(tour, R.id.rvClubs)
        waitOn(tour, "clubs") { list.adapter != null }
        // Laid out 4000 px tall so the list binds every row at once; a row off screen would have
        // no child view, and getValue would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)   // all the rows, as scrolling shows them
        val rows = (0 until list.childCount).associateBy({ list.getChildAt(it).findViewById<TextView>(R.id.tvClubName).text.toString() },
            { list.getChildAt(it) })
        fun checked() = rows.filterValues { it.findViewById<CheckBox>(R.id.cbClub).isChecked }.keys
        val send = find<Button>(tour, R.id.btSend)
        // Football and Drama start checked, so send starts enabled.
        assertEquals(setOf("Football", "Drama") to true, checked() to send.isEnabled)

        press(rows.getValue("Football"))
        press(rows.getValue("Drama"))
        // With no club checked, send is disabled.
        assertEquals(emptySet<String>() to false, checked() to send.isEnabled)

        // The sixth press, on Football, is refused with a toast, leaving five clubs checked.
        listOf("Chess", "Dance", "Robotics", "Photo", "Swimming", "Football").forEach { rows.getValue(it).let(::press) }
        assertEquals(setOf("Chess", "Dance", "Robotics", "Photo", "Swimming") to true, checked() to send.isEnabled)
        assertEquals(str(R.string.max_5_clubs_limit_warning), toast())

        send.performClick()
        shown<OrderedTourFragment>(tour)
        // The server stores exactly the five ids.
        assertEquals(listOf(2L, 4L, 5L, 6L, 7L), server.read { it.order(5001).clubIds })
    }
}
