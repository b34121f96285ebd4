/*
 * Robolectric tests of the chat screens, run through MenuStand helpers against a fake server that
 * records requests and holds chat state. A tour head filters the dialog list by tour and by kind
 * of dialog, sees unread markers and live updates, and gets an error when a refresh fails. A
 * parent sends, replies to, edits, copies and deletes messages, attaches photos and files and
 * opens them. Each step waits with waitUntil until the screen and the server agree before
 * asserting.
 */
package com.velderex

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.nguyenhoanglam.imagepicker.model.Image
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.activity.media.ImageViewActivity
import com.velderex.ui.fragment.chat.detailed.DialogFragment
import com.velderex.ui.fragment.chat.list.DialogListFragment
import droidninja.filepicker.FilePickerConst
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File
import java.util.function.BiFunction

@RunWith(RobolectricTestRunner::class)
class ChatTest : MenuStand() {

    /**
     * Anna is the parent; head is the tour head. Both are the phone numbers the app signs in with.
     */
    private val anna = "79161234567"
    private val head = "79035550010"

    /**
     * The rows currently bound in the dialog list.
     */
    private fun dialogs(menu: Activity) = rows(view(menu, R.id.rvDialogs))

    /**
     * A dialog counts as unread when its background colour is anything other than -1, which is
     * opaque white.
     */
    private fun unread(row: View) = (row.findViewById<View>(R.id.vDialog).background as ColorDrawable).color != -1

    /** Anna's dialog with the tour head, opened from the chat tab. */
    private fun openDialogWithHead(): Activity {
        // Anna signs in and opens the chat tab.
        val menu = openFromMenu(anna, R.string.chat)
        // The list must have loaded before its row can be tapped.
        waitUntil { screen(menu) is DialogListFragment && dialogs(menu).isNotEmpty() }
        // Tapping the head's name opens the dialog.
        tap(menu, "Petrov Sergey Ivanovich")
        // The dialog opens in a new activity, which is returned instead of the menu.
        val page = nextActivity(menu)
        // Waits for the two seeded messages that the reply and edit checks rely on.
        waitUntil { screen(page) is DialogFragment && messages(page).size >= 2 }
        return page
    }

    /** Texts of the messages shown, newest first. */
    private fun messages(page: Activity) = rows(view(page, R.id.rvMessages)).map { row ->
        row.findViewById<TextView>(R.id.tvMessageText)?.let { text(row, R.id.tvMessageText) }
            ?: row.findViewById<TextView>(R.id.tvFileName)?.let { text(row, R.id.tvFileName) } ?: "[image]"
    }

    /**
     * A visible vPending marks a message the server has not confirmed yet.
     */
    private fun pending(page: Activity) = rows(view(page, R.id.rvMessages)).any { it.findViewById<View>(R.id.vPending)?.visibility == View.VISIBLE }

    /** Types [text], taps send and waits until the server has confirmed what the list shows at [index]. */
    private fun send(page: Activity, text: String, shown: String = text, index: Int = 0) {
        // The text is set directly rather than typed key by key.
        view<EditText>(page, R.id.etMessage).setText(text)
        click(view(page, R.id.btSend))
        // index lets an edit be checked at position 1 when a newer message sits above it.
        waitUntil { messages(page)[index] == shown && !pending(page) }
    }

    /** The chat socket has signed in with this app's key. */
    private fun connected() = server.requests("chat/connect").any { it.param("auth_key") == UserPreferences(app).getAuthToken() }

    /**
     * first() throws when no row has the title, which fails the test.
     */
    private fun row(menu: Activity, title: String) = dialogs(menu).first { text(it, R.id.tvDialogTitle) == title }

    @Test
    fun headFiltersDialogsByTourAndKindAndSeesUnreadOnes() {
        // Seeds the dialog about Daria with a message from the head himself, with 550 as its kind.
        server.chatSend(head, "5004", 550, "Daria's documents are all in order")
        // Seeds Anna's question to the head, with 50 as its kind.
        server.chatSend(anna, "10", 50, "Is there a doctor on the shift?")
        val menu = openFromMenu(head, R.string.chat)
        // Also waits for the socket sign-in, so later messages arrive live.
        waitUntil { screen(menu) is DialogListFragment && dialogs(menu).size == 2 && connected() }
        val tours = view<Spinner>(menu, R.id.spTours)
        // Each tour item has two lines: the tour name, then its place.
        assertEquals(listOf("Sea Camp\nAnapa, shift I", "English Camp\nMoscow region"), (0 until tours.count).map { tours.getItemAtPosition(it) })
        val kinds = view<Spinner>(menu, R.id.spSubFilters)
        // The head gets the dialog-kind filter.
        assertEquals(View.VISIBLE, kinds.visibility)
        assertEquals(listOf("All dialogs", "Questions from parents", "Chats about children"), (0 until kinds.count).map { kinds.getItemAtPosition(it) })
        val question = "Ivanova Anna Sergeevna"
        val aboutDaria = "Sidorova Maria Ivanovna (Daria Orlova)"
        assertTrue(unread(row(menu, question)))                                        // Anna's question is unread
        // The row previews the dialog's newest message.
        assertEquals("Is there a doctor on the shift?", text(row(menu, question), R.id.tvDialogLastMessage))
        // The head's own message leaves this dialog read.
        assertFalse(unread(row(menu, aboutDaria)))

        server.chatSend("79265550004", "5004", 550, "Thank you!")                     // the other side writes
        // The new message reaches the list over the socket without a refresh.
        waitUntil { text(row(menu, aboutDaria), R.id.tvDialogLastMessage) == "Thank you!" }
        // A message from the other side marks the dialog unread.
        assertTrue(unread(row(menu, aboutDaria)))

        // Position 2 is "Chats about children".
        kinds.setSelection(2)
        waitUntil { dialogs(menu).size == 1 }
        // The list is reloaded with type_id 550, the kind given when Daria's dialog was seeded.
        assertEquals("550", server.lastRequest("account/chats/get_dialogs").param("type_id"))
        // Only the dialog of kind 550 remains, so Anna's question is filtered out.
        assertEquals(aboutDaria, text(dialogs(menu)[0], R.id.tvDialogTitle))
        // The second tour has no dialogs at all.
        tours.setSelection(1)
        waitUntil { dialogs(menu).isEmpty() }
        // An empty list shows the info message in its place.
        assertEquals(View.VISIBLE, view<View>(menu, R.id.tvInfoMessage).visibility)

        // a refresh whose tour filters cannot be had says so and stops spinning
        server.network = BiFunction { r, answer -> if (r.path == "product/news/filters") MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) else answer }
        // Only the filters request loses its connection; every other request gets its normal
        // answer.
        val list = view<SwipeRefreshLayout>(menu, R.id.swipeRefreshLayout)
        pullDown(list)
        // A dropped connection is an IO failure, and ErrorProvider maps IOException to the
        // no-internet text.
        waitUntil { toast() == app.getString(R.string.no_internet_connection) }
        // The refresh spinner must stop even though the refresh failed.
        assertFalse(list.isRefreshing)
    }

    @Test
    fun parentSendsRepliesEditsCopiesAndDeletesMessages() {
        val page = openDialogWithHead()
        waitUntil { connected() }
        // The list is newest first, so the last two items are the seeded greeting and answer, the
        // oldest last.
        assertEquals(listOf("Hello! He is fine and very active, he scored two goals today.", "Good afternoon! How is Misha doing?"), messages(page).takeLast(2))

        send(page, "When is the parents' day?")
        // A plain send shows no reply or edit bar.
        assertEquals(View.GONE, view<View>(page, R.id.vActionMessage).visibility)
        assertEquals("When is the parents' day?", server.lastRequest("chat/send").param("message"))
        // The message goes to the dialog whose object_id is 10.
        assertEquals("10", server.lastRequest("chat/send").param("object_id"))

        // Tapping a message opens its action menu.
        tap(page, "Hello! He is fine and very active, he scored two goals today.")
        tap(page, app.getString(R.string.reply))
        // Choosing reply shows the action bar above the field.
        assertEquals(View.VISIBLE, view<View>(page, R.id.vActionMessage).visibility)
        send(page, "Great news, thank you!")
        // Looks up the id of the replied message in the server's state for this dialog.
        val replied = server.read { s -> s.dialog(1).messages.first { it.text?.startsWith("Hello!") == true }.id }
        // The reply is sent with reply_to set to that id.
        assertEquals("$replied", server.lastRequest("chat/send").param("reply_to"))
        // The new row quotes the message it answers.
        assertEquals("Hello! He is fine and very active, he scored two goals today.", text(rows(view(page, R.id.rvMessages))[0], R.id.tvReplyMessageText))

        tap(page, "When is the parents' day?")
        tap(page, app.getString(R.string.edit))
        // Edit puts the message back into the input field.
        assertEquals("When is the parents' day?", view<EditText>(page, R.id.etMessage).text.toString())
        // The edited message sits at index 1 because the reply is newer.
        send(page, "When is the parents' day, please?", index = 1)
        // An edit goes through edit_message with the new text rather than through chat/send.
        assertEquals("When is the parents' day, please?", server.lastRequest("account/chats/edit_message").param("text"))

        tap(page, "Great news, thank you!")
        tap(page, app.getString(R.string.copy))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the message text into the first clip item.
        assertEquals("Great news, thank you!", clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap(page, "Great news, thank you!")
        tap(page, app.getString(R.string.remove))
        // Remove takes the message off the list.
        waitUntil { messages(page).none { it == "Great news, thank you!" } }
        // The message is also gone from the server's state.
        assertTrue(server.read { s -> s.dialog(1).messages.none { it.text == "Great news, thank you!" } })

        server.chatSend(head, "1", 50, "The parents' day is on Saturday.")            // the other side answers
        // The head's answer arrives on top of the list.
        waitUntil { messages(page)[0] == "The parents' day is on Saturday." }
    }

    @Test
    fun parentAttachesAPhotoAndAFileAndOpensThem() {
        val page = openDialogWithHead()
        // A small file named beach.png in the cache folder stands for the picked photo.
        val photo = File(app.cacheDir, "beach.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        tap(page, app.getString(R.string.attach))
        tap(page, app.getString(R.string.photo_from_gallery))
        // Attaching starts the picker for a result, which the test answers itself.
        val picker = shadowOf(page).nextStartedActivityForResult.intent
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("ImagePickerImages", arrayListOf(Image(1, "beach.png", photo.path))))
        // The messages helper shows image rows as "[image]".
        waitUntil { messages(page)[0] == "[image]" && !pending(page) }
        // The sent message carries the uploaded image's address.
        val image = server.lastRequest("chat/send").param("images")!!
        assertTrue(image.endsWith("beach.png"))
        // The photo was uploaded as a single multipart part named "file".
        assertEquals(listOf("file"), server.lastRequest("account/chats/new_attachment").partNames())

        val doc = File(app.cacheDir, "menu.pdf").apply { writeText("%PDF-1.4 menu") }
        tap(page, app.getString(R.string.attach))
        tap(page, app.getString(R.string.file))
        val filePicker = shadowOf(page).nextStartedActivityForResult.intent
        // The file picker result carries the document paths under its library key.
        shadowOf(page).receiveResult(filePicker, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, arrayListOf(doc.path)))
        // A file row shows its name.
        waitUntil { messages(page)[0].endsWith("menu.pdf") && !pending(page) }
        // Keeps the sent file address for the download check.
        val file = server.lastRequest("chat/send").param("files")!!

        // Clears earlier starts, so the next started activity is the one the tap opens.
        shadowOf(page).clearNextStartedActivities()
        // The photo is at row 1 because the file is newer.
        click(rows(view(page, R.id.rvMessages))[1].findViewById(R.id.vMessage))       // the photo opens full screen
        val viewer = shadowOf(page).nextStartedActivity
        assertEquals(ImageViewActivity::class.java.name, viewer.component!!.className)
        // The viewer gets a list holding the same image address that was sent.
        assertEquals(arrayListOf(image), viewer.getSerializableExtra("links"))
        // Storage permissions are granted first, so tapping the file can go straight to
        // downloading.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The file is at row 0, the newest message.
        click(rows(view(page, R.id.rvMessages))[0].findViewById(R.id.vMessage))       // the file is downloaded
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager)
        assertEquals(1, downloads.requestCount)
        // One download is queued, for the same address the file was sent with.
        assertEquals(file, Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(0)).uri.toString())

        // of two photos the first can't be uploaded: the second is still sent, and the failure shown
        var uploads = 0
        // Because of the postfix increment, only the first upload sees 0 and gets a 500; later
        // uploads pass.
        server.network = BiFunction { r, answer -> if (r.path == "account/chats/new_attachment" && uploads++ == 0) MockResponse().setResponseCode(500) else answer }
        val lost = File(app.cacheDir, "lost.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 7, 8, 9)) }
        val kept = File(app.cacheDir, "kept.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 4, 5, 6)) }
        tap(page, app.getString(R.string.attach))
        tap(page, app.getString(R.string.photo_from_gallery))
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putParcelableArrayListExtra("ImagePickerImages", arrayListOf(Image(2, "lost.png", lost.path), Image(3, "kept.png", kept.path))))
        // Waits both for the error toast and for a send that still carries kept.png.
        waitUntil { toast() == app.getString(R.string.photo_process_error) && server.lastRequest("chat/send").param("images")?.endsWith("kept.png") == true }
    }
}
