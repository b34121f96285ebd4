package com.velderex

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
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
        val page = nextActivity(menu)
        waitUntil { screen(page) is ContactTourLeaderFragment }
        val field = view<EditText>(page, R.id.etLeaderMessage)
        val send = view<View>(page, R.id.btSendMessage)
        field.setText("Fifteen letters")                                              // 15 characters
        assertFalse(send.isEnabled)
        field.setText("Is Misha healthy?")                                            // 17 characters
        assertTrue(send.isEnabled)
        click(send)
        waitUntil { toast() == app.getString(R.string.message_successfully_sent) }
        assertEquals("Is Misha healthy?", server.lastRequest("information/contact/support").param("message"))
        assertEquals(listOf("Ivanova Anna Sergeevna: Is Misha healthy?"), server.read { it.supportMessages })
    }

    @Test
    fun contactsShowInfoMapAndCardsAndATapOpensAMailChooser() {
        val menu = openFromMenu("79161234567", R.string.contacts)
        waitUntil { screen(menu) is ContactsFragment && view<RecyclerView>(menu, R.id.rvContacts).adapter != null }
        assertTrue(view<TextView>(menu, R.id.tvContactsInfo).text.startsWith("We answer from 9:00 to 20:00 every day."))
        org.robolectric.shadows.ShadowLog.stream = System.out
        println("T3DEBUG map size " + view<ImageView>(menu, R.id.ivContactsMap).width + "x" + view<ImageView>(menu, R.id.ivContactsMap).height)
        com.bumptech.glide.Glide.with(app).load(server.hostUrl() + "files/map.png").listener(object : com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
            override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>?, isFirstResource: Boolean): Boolean {
                println("T3DEBUG glide failed"); e?.printStackTrace(); e?.logRootCauses("T3DEBUG"); return false }
            override fun onResourceReady(resource: android.graphics.drawable.Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                println("T3DEBUG glide ok $resource"); return false }
        }).submit(64, 48)
        settle(3000)
        waitUntil { view<ImageView>(menu, R.id.ivContactsMap).drawable != null }
        val cards = rows(view(menu, R.id.rvContacts))
        assertEquals(listOf("Irina Volkova", "Dmitry Lebedev", "Support"), cards.map { text(it, R.id.tvContactName) })
        assertEquals("Payments and documents", text(cards[1], R.id.tvContactPosition))
        assertEquals("payments@service.example", text(cards[1], R.id.tvContactEmail))
        assertTrue(server.requests("contacts.json").isNotEmpty())

        tap(menu, "Dmitry Lebedev")
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:payments@service.example", mail.data.toString())
    }
}
