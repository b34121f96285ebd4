/*
 * Robolectric tests of the shop: products listed per tour, a product page with sizes and stock,
 * cart amounts and deletion, and an order that is placed or refused. openShop signs the parent in
 * through the menu and waits for product rows. Tapping a product opens its page as a new activity,
 * and tapping the cart bar there opens the cart fragment in that same activity. The checks compare
 * shown texts and prices with the JSON body of the store request and with stock held by the
 * server.
 */
package com.velderex

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velderex.ui.fragment.store.ProductCartFragment
import com.velderex.ui.fragment.store.ProductDetailedFragment
import com.velderex.ui.fragment.store.ProductListFragment
import com.velderex.ui.fragment.store.ProductsOrderedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopTest : MenuStand() {

    /**
     * The login every test here signs in with.
     */
    private val parent = "79161234567"

    /** The shop of the parent's first tour, Sea Camp, which alone has the hoodie. */
    private fun openShop() = openFromMenu(parent, R.string.shop).also { menu ->
        waitUntil { screen(menu) is ProductListFragment && (view<RecyclerView>(menu, R.id.rvProducts).adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * Reads the product name of each row that rows(list) returns, in that order.
     */
    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tvProductName).text.toString() }

    @Test
    fun shopShowsTheChosenToursProductsAndAddsASizeToTheCart() {
        val menu = openShop()
        val list = view<RecyclerView>(menu, R.id.rvProducts)
        assertEquals(listOf("Camp T-shirt", "Cap", "Sea Camp hoodie"), names(list))   // the sold-out mug is not offered
        view<Spinner>(menu, R.id.spTours).setSelection(1)                             // English Camp
        // The list reloads after the spinner changes, so the wait watches the item count rather
        // than a fixed time.
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Camp T-shirt", "Cap"), names(list))
        view<Spinner>(menu, R.id.spTours).setSelection(0)
        waitUntil { list.adapter!!.itemCount == 3 }

        tap(menu, "Sea Camp hoodie")
        val page = nextActivity(menu)
        waitUntil { screen(page) is ProductDetailedFragment }
        assertTrue(texts(page).containsAll(listOf("Sea Camp hoodie", "navy", "2500 руб.", "Warm hoodie for the evenings")))
        tap(page, app.getString(R.string.add_to_cart))                               // no size chosen yet: nothing added
        // With no size chosen the tap adds nothing, and the cart bar stays GONE.
        assertEquals(View.GONE, view<View>(page, R.id.vProductCart).visibility)
        view<Spinner>(page, R.id.spSize).setSelection(1)                              // M, one left
        tap(page, app.getString(R.string.add_to_cart))
        // One hoodie in M: the bar shows a count of one and a sum of 2500.
        assertEquals("1 товар —  2500 руб.", view<TextView>(page, R.id.tvProductCartText).text.toString())
        tap(page, app.getString(R.string.add_to_cart))
        // A second M goes past the one left, so the app shows an out-of-stock toast and the bar
        // text stays the same.
        assertEquals(app.getString(R.string.product_out_of_stock), toast())
        assertEquals("1 товар —  2500 руб.", view<TextView>(page, R.id.tvProductCartText).text.toString())
        assertTrue(server.requests("product/category/store_products").isNotEmpty())
    }

    @Test
    fun cartChangesAmountsDeletesLinesAndOrders() {
        val menu = openShop()
        tap(menu, "Camp T-shirt")
        val page = nextActivity(menu)
        waitUntil { screen(page) is ProductDetailedFragment }
        val size = view<Spinner>(page, R.id.spSize)
        // One S and one M T-shirt make 1800, which means 900 each.
        size.setSelection(1); tap(page, app.getString(R.string.add_to_cart))         // S
        size.setSelection(2); tap(page, app.getString(R.string.add_to_cart))         // M
        // The cart bar is tapped by its current text, which opens the cart.
        tap(page, view<TextView>(page, R.id.tvProductCartText).text.toString())
        waitUntil { screen(page) is ProductCartFragment }
        assertEquals("1800 руб.", view<TextView>(page, R.id.tvTotalPrice).text.toString())

        val lines = view<RecyclerView>(page, R.id.rvProducts)
        // line(info) finds the cart row whose product info equals info; it is looked up afresh
        // before each click instead of being kept.
        fun line(info: String) = rows(lines).first { it.findViewById<TextView>(R.id.tvProductInfo).text == info }
        click(line("blue, размер M").findViewById(R.id.btIncrease))
        click(line("blue, размер M").findViewById(R.id.btIncrease))
        click(line("blue, размер M").findViewById(R.id.btDecrease))
        // M goes from 1 to 3 to 2, so the total is 900 × (1 + 2) = 2700.
        assertEquals("2", line("blue, размер M").findViewById<TextView>(R.id.tvProductAmount).text.toString())
        assertEquals("2700 руб.", view<TextView>(page, R.id.tvTotalPrice).text.toString())
        click(line("blue, размер S").findViewById(R.id.btDelete))
        assertEquals(1, rows(lines).size)
        // Deleting S leaves only M: 2 × 900 = 1800.
        assertEquals("1800 руб.", view<TextView>(page, R.id.tvTotalPrice).text.toString())

        tap(page, app.getString(R.string.place_order))
        waitUntil { screen(page) is ProductsOrderedFragment }
        assertTrue(texts(page).containsAll(listOf(app.getString(R.string.order_info), "anna.ivanova@mail.example")))
        // The store request's body is a JSON array with one object per cart line.
        val sent = JsonParser.parseString(server.lastRequest("product/category/store").body).asJsonArray
        assertEquals(1, sent.size())
        val ordered = sent[0].asJsonObject
        assertEquals(listOf(301L, 2L), listOf(ordered["id"].asLong, ordered["count"].asLong))
        assertEquals("M", ordered["size"].asString)
        // The server's remaining stock of M reads 3 after the order.
        assertEquals(3, server.read { it.product(301).sizes["M"] })

        click(view(page, R.id.ok_tick_btn))
        back(page, menu)
        // After the order screen's tick and the return to the list, the list's cart bar is hidden.
        assertEquals(View.GONE, view<View>(menu, R.id.vProductCart).visibility)         // the cart is empty again
    }

    @Test
    fun refusedOrEmptyOrderKeepsTheCart() {
        val menu = openShop()
        tap(menu, "Camp T-shirt")
        val page = nextActivity(menu)
        waitUntil { screen(page) is ProductDetailedFragment }
        // Unlike the hoodie above, an L with none left is still added here: the cart shows 900,
        // and only the server refuses the order.
        view<Spinner>(page, R.id.spSize).setSelection(3)                              // L: none left
        tap(page, app.getString(R.string.add_to_cart))
        tap(page, view<TextView>(page, R.id.tvProductCartText).text.toString())
        waitUntil { screen(page) is ProductCartFragment }
        val orders = server.read { it.shopOrders.size }
        tap(page, app.getString(R.string.place_order))
        // The wait needs both the request and a toast, because the refusal is reported only by the
        // toast.
        waitUntil { server.lastRequest("product/category/store") != null && toast() != null }
        assertEquals(app.getString(R.string.server_error), toast())
        // Any screen change after the error gets time to happen; the cart must still be shown,
        // with its line and total intact.
        settle(1000)
        assertTrue(screen(page) is ProductCartFragment)
        assertEquals("900 руб.", view<TextView>(page, R.id.tvTotalPrice).text.toString())
        assertEquals(orders, server.read { it.shopOrders.size })

        // Deleting the only line empties the cart. Placing the order then shows a toast without a
        // request, so the count stays at the one refused request.
        click(view(page, R.id.btDelete))                                               // an empty cart is not sent
        tap(page, app.getString(R.string.place_order))
        assertEquals("В корзине пусто", toast())
        assertEquals(1, server.requests("product/category/store").size)
    }
}
