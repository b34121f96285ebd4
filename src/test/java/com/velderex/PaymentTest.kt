/*
 * Robolectric tests of paying for an unpaid tour order from its detail screen. Each test opens the
 * order with openUnpaidOrder, taps a row, waits for the payment or invoice fragment and checks the
 * URL its WebView was given. The card test then fetches that URL's HTML and pulls the cancel and
 * pay links out of it. It hands each link to the WebView's client and checks the toast and the
 * fragment shown after each one.
 */
package com.velderex

import android.app.Activity
import android.webkit.WebView
import com.velderex.ui.fragment.invoice.InvoiceFragment
import com.velderex.ui.fragment.pay.PayCardFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * The qualifiers give every test here a screen 400dp wide and 3000dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PaymentTest : TourSteps() {

    /** The parent opens Olga's unpaid English Camp order (5002). */
    private fun openUnpaidOrder(): Activity {
        // Every test starts from the same order, so both tests assert order_id=5002 in the loaded
        // URLs.
        val menu = startSignedIn("79161234567")
        selectChild(menu, 1, str(R.string.reservation_pending))
        tapTour(menu, "English Camp")
        val detail = nextActivity(menu)
        waitOn(detail) { screen(detail) is OrderedTourFragment }
        return detail
    }

    @Test
    fun payByCardTicksTheActivity() {
        val detail = openUnpaidOrder()
        // The row must start in some other color, so the later green check shows that the payment
        // changed it.
        assertTrue(row(detail, "Pay by card").activityNameColor != green)
        row(detail, "Pay by card").performClick()
        waitOn(detail) { screen(detail) is PayCardFragment }
        settle(300)
        assertTrue(texts(detail).contains(str(R.string.payment)))
        val web = view(detail, R.id.webVew) as WebView
        val page = shadowOf(web).lastLoadedUrl
        assertEquals(server.hostUrl() + "pay?order_id=5002", page)

        // The browser shows the provider's page. Its Cancel link leads to the error address: the page
        // stays; Pay leads to the success address.
        val html = URL(page).readText()
        // link(id) takes the href of the element whose id attribute is id, and it needs id="..."
        // directly before href="..."; !! fails the test when the page has no such link.
        fun link(id: String) = Regex("id=\"$id\" href=\"([^\"]+)\"").find(html)!!.groupValues[1]
        // Calling the client's shouldOverrideUrlLoading directly acts as the WebView navigating to
        // the link, since no real browser runs here.
        web.webViewClient.shouldOverrideUrlLoading(web, link("cancel"))
        assertEquals(str(R.string.unknown_error), ShadowToast.getTextOfLatestToast())
        settle(300)
        assertTrue(screen(detail) is PayCardFragment)
        web.webViewClient.shouldOverrideUrlLoading(web, link("pay"))
        assertEquals(str(R.string.payment_success), ShadowToast.getTextOfLatestToast())
        // The check waits for the returned fragment's view as well, not just for its instance in
        // the container, before rows are read from it.
        waitOn(detail) { screen(detail) is OrderedTourFragment && screen(detail)!!.view != null }
        settle(300)
        assertEquals(green, row(detail, "Pay by card").activityNameColor)
        // The app's request carried the order id even though the server's order stays unpaid.
        assertEquals("5002", server.lastRequest("pay").param("order_id"))
        assertFalse(server.read { it.order(5002).paid })   // only the provider marks it paid
    }

    @Test
    fun invoiceShowsTheInvoicePage() {
        val detail = openUnpaidOrder()
        row(detail, "Invoice").performClick()
        waitOn(detail) { screen(detail) is InvoiceFragment }
        settle(300)
        assertTrue(texts(detail).contains(str(R.string.invoice)))
        val web = view(detail, R.id.webVew) as WebView
        assertEquals(server.hostUrl() + "invoice?order_id=5002", shadowOf(web).lastLoadedUrl)
    }
}
