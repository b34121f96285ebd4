/*
 * Robolectric tests of the contact screens, signed in as the parent. One checks that a message to
 * the tour leader can be sent only once it is long enough, and what the support endpoint receives.
 * The other checks that the contacts page shows the info text and the cards from contacts.json,
 * and that tapping a card opens a mail chooser for its address.
 */
package com.velderex

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velderex.ui.fragment.chat.ContactTourLeaderFragment
import com.velderex.ui.fragment.contacts.ContactsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsTest : MenuStand() {

    @Test
    fun parentWritesToTheTourLeaderWithAtLeastSixteenCharacters() {
        val menu = openFromMenu("79161234567", R.string.contact_lead)
        // The tour leader form opens in a new activity.
        val page = nextActivity(menu)
        waitUntil { screen(page) is ContactTourLeaderFragment }
        val field = view<EditText>(page, R.id.etLeaderMessage)
        val send = view<View>(page, R.id.btSendMessage)
        // At 15 characters the send button stays disabled.
        field.setText("Fifteen letters")                                              // 15 characters
        assertFalse(send.isEnabled)
        // At 17 characters it is enabled, so the limit lies between the two.
        field.setText("Is Misha healthy?")                                            // 17 characters
        assertTrue(send.isEnabled)
        click(send)
        waitUntil { toast() == app.getString(R.string.message_successfully_sent) }
        // The request carries the text exactly as typed.
        assertEquals("Is Misha healthy?", server.lastRequest("information/contact/support").param("message"))
        // The server stores the message prefixed with the sender's full name.
        assertEquals(listOf("Ivanova Anna Sergeevna: Is Misha healthy?"), server.read { it.supportMessages })
    }

    @Test
    fun contactsShowInfoAndCardsAndATapOpensAMailChooser() {
        val menu = openFromMenu("79161234567", R.string.contacts)
        // Waits for the adapter, which is only set once the contacts have loaded.
        waitUntil { screen(menu) is ContactsFragment && view<RecyclerView>(menu, R.id.rvContacts).adapter != null }
        // startsWith, because the info text goes on after this sentence.
        assertTrue(view<TextView>(menu, R.id.tvContactsInfo).text.startsWith("We answer from 9:00 to 20:00 every day."))
        val cards = rows(view(menu, R.id.rvContacts))
        // Cards appear in the order the server lists them.
        assertEquals(listOf("Irina Volkova", "Dmitry Lebedev", "Support"), cards.map { text(it, R.id.tvContactName) })
        assertEquals("Payments and documents", text(cards[1], R.id.tvContactPosition))
        assertEquals("payments@service.example", text(cards[1], R.id.tvContactEmail))
        // The cards come from the contacts.json request.
        assertTrue(server.requests("contacts.json").isNotEmpty())

        tap(menu, "Dmitry Lebedev")
        // Tapping a card starts a chooser rather than a mail app directly.
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The wrapped intent is a SENDTO with a mailto address.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // The scheme-specific part of the mailto address is the card's email.
        assertEquals("payments@service.example", mail.data!!.schemeSpecificPart)
    }
}
