/*
 * Robolectric tests of a leader's view of an ordered tour, entered through openOrder. The tour
 * groups list first shows only group headers and their leaders. Tapping a group loads its children
 * by place, while "My group" loads the leader's own group by group id. A child's info screen then
 * leads to a chat with the parent and to a documents checklist, and the tests check both the
 * requests and the stub server's stored state.
 */
package com.velderex.user

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.velderex.R
import com.velderex.ui.fragment.account.child.ChildDocumentsFragment
import com.velderex.ui.fragment.account.child.ChildInfoFragment
import com.velderex.ui.fragment.chat.detailed.DialogFragment
import com.velderex.ui.fragment.group.ChildListFragment
import com.velderex.ui.fragment.group.GroupListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A leader's groups on a shift, the children, their parents, chat and documents. */
@RunWith(RobolectricTestRunner::class)
class LeaderTest : UserSteps() {

    @Test
    fun tourGroupsAndOwnGroupOpenChildInfo() {
        val tour = openOrder("79035550011", "Sea Camp")
        tap(tour, "Tour groups")
        val groups = nextActivity(tour)
        shown<GroupListFragment>(groups)
        // A group with no leader shows a dash in its leader line.
        waitShown(groups, str(R.string.group_d, 1), str(R.string.leader_s, "Smirnova Elena Olegovna"),
            str(R.string.group_d, 2), str(R.string.leader_s, "-"))
        // Children stay hidden until their group is tapped.
        assertFalse(texts(groups).contains("Ivanov Mikhail Andreevich"))
        tap(groups, str(R.string.group_d, 1))
        waitShown(groups, "Ivanov Mikhail Andreevich", "Sidorov Artem Olegovich")
        assertFalse(texts(groups).contains("Orlova Daria Pavlovna"))
        // The group's children are fetched by place_id, and a child of another group must not
        // appear.
        assertEquals("201", server.lastRequest("account/history/shift_children").param("place_id"))
        back(groups, tour)

        tap(tour, "My group")
        val mine = nextActivity(tour)
        shown<ChildListFragment>(mine)
        waitShown(mine, "Ivanov Mikhail Andreevich", "Sidorov Artem Olegovich")
        assertFalse(texts(mine).contains("Orlova Daria Pavlovna"))
        // Here the same endpoint is called with group_id instead.
        assertEquals("1", server.lastRequest("account/history/shift_children").param("group_id"))
        tap(mine, "Ivanov Mikhail Andreevich")
        val info = nextActivity(mine)
        shown<ChildInfoFragment>(info)
        // This screen shows the birth date with dots, and the parent's section title is numbered
        // from 1.
        waitShown(info, "Ivanov", "Mikhail", "Andreevich", "14.05.2012", str(R.string.parent_data) + " 1",
            "Ivanova", "Anna", "Sergeevna", "+79161234567")
    }

    @Test
    fun childInfoChatAndDocuments() {
        val tour = openOrder("79035550011", "Sea Camp")
        tap(tour, "My group")
        val mine = nextActivity(tour)
        tap(mine, "Sidorov Artem Olegovich")
        val info = nextActivity(mine)
        shown<ChildInfoFragment>(info)
        waitShown(info, "Sidorov", "Artem", "Sidorova", "Maria", "+79265550004", str(R.string.yes))

        tap(info, str(R.string.chat_with_parent))
        shown<DialogFragment>(info)
        waitOn(info, "history") { texts(info).any { it.startsWith("Artem forgot his cap") } }
        find<EditText>(info, R.id.etMessage).setText("Artem has found his cap")
        press(find<ImageButton>(info, R.id.btSend))
        waitOn(info, "sent") { server.read { it.dialog(2).messages.last().text } == "Artem has found his cap" }
        // Back leaves the chat for the info screen before the documents are opened.
        info.onBackPressed()

        tap(info, str(R.string.documents))
        shown<ChildDocumentsFragment>(info)
        val checks = find<LinearLayout>(info, R.id.vDocumentsContainer)
        waitOn(info, "documents") { checks.childCount > 0 }
        // Rows without a cbDocument checkbox are skipped, and the boxes are keyed by their label.
        val boxes = (0 until checks.childCount).mapNotNull { checks.getChildAt(it).findViewById<CheckBox>(R.id.cbDocument) }
            .associateBy { it.text.toString() }
        assertEquals(listOf(true, true, true, true), boxes.values.map { it.isChecked })
        // This press unchecks the consent box, which starts checked like the other three.
        press(boxes.getValue("Parent's consent"))
        find<EditText>(info, R.id.etComment).setText("The consent is not signed")
        tap(info, str(R.string.save))

        waitOn(info, "saved") { info.isFinishing }
        assertEquals(str(R.string.data_saved), toast())
        val sent = server.lastRequest("account/history/edit_shift_child_status")
        assertEquals(listOf("5003", "1", "0", "The consent is not signed"),
            listOf(sent.param("order_id"), sent.param("docs[insurance]"), sent.param("docs[consent]"), sent.param("comment")))
        // The request sends insurance as 1 and consent as 0, and the server's order 5003 then
        // lists three submitted documents, without consent.
        assertTrue(server.read { it.order(5003).docsSubmitted } == listOf("birth_certificate", "medical", "insurance"))
    }
}
