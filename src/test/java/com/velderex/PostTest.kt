/*
 * Robolectric tests of the news post form: a leader adds a post with a picture and a video link, a
 * leader edits a post, and the add form's title and link rules are checked. Each test opens the
 * feed, reaches the form activity through nextActivity, fills fields, attaches media through
 * attachPicture and attachVideo, and presses send. It then checks the parameters the server
 * received. The first two tests also return to the feed with returnTo and look for the new title
 * there.
 */
package com.velderex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.velderex.ui.fragment.news.post.PostUpdatedFragment
import com.velderex.ui.fragment.news.post.create.AddPostFragment
import com.velderex.ui.fragment.news.post.edit.EditPostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Native graphics make Bitmap.createBitmap and compress produce real pixels and PNG bytes, which
 * attachPicture writes to a file.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostTest : NewsStandTest() {

    /**
     * Attaches a picture as if it were picked from the gallery: the attach menu's gallery item
     * starts a picker activity, and the picker starts a chooser for result. The test answers that
     * chooser with a file URI, then leaves the picker for the form.
     */
    private fun attachPicture(form: Activity) {
        click(form.findViewById(R.id.btAttach))
        tap(form, app.getString(R.string.photo_from_gallery))
        val picker = nextActivity(form)
        // receiveResult needs the exact intent the picker started for result so that the answer
        // reaches the pending request.
        val chooser = shadowOf(picker).nextStartedActivityForResult
        val file = File(app.cacheDir, "camp.png")
        // A solid blue 40x30 bitmap is written as a PNG at quality 100 into the app's cache
        // directory.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // back finishes the picker, hands any result the form asked for back to it and resumes the
        // form.
        back(picker, form)
    }

    /** Types [link] into the video link dialog of the form's attach menu. */
    private fun attachVideo(form: Activity, link: String) {
        click(form.findViewById(R.id.btAttach))
        tap(form, app.getString(R.string.video_link))
        // The input dialog appears after the menu tap. Waiting for a MaterialDialog with an input
        // field makes sure the latest dialog is that one and not the attach menu.
        waitUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.inputEditText != null }
        val input = ShadowDialog.getLatestDialog() as MaterialDialog
        input.inputEditText!!.setText(link)
        input.getActionButton(DialogAction.POSITIVE).performClick()
        // This gives the form time to add the video row or show the wrong-link toast before the
        // caller checks.
        settle(300)
    }

    private fun send(form: Activity) {
        val send = form.findViewById<View>(R.id.ok_tick_btn)
        // Send is visible only while the form passes its rules (a three-character title hides it).
        // Asserting VISIBLE first makes a refused form fail here instead of the click silently
        // doing nothing.
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
    }

    @Test
    fun leaderAddsPostWithPictureAndVideo() {
        val menu = openNews("e.smirnova@camp.example")
        // Waiting for a known post makes sure the feed has loaded before its add button is used.
        waitUntil { texts(menu).contains("Welcome to the Sea Camp!") }
        menu.findViewById<View>(R.id.add_post_btn).performClick()
        val form = nextActivity(menu)
        // The group spinner becomes visible once the leader's tours and groups have loaded, and
        // the text check below needs their names.
        waitUntil { screen(form) is AddPostFragment && form.findViewById<Spinner>(R.id.spGroups).visibility == View.VISIBLE }
        assertTrue(texts(form).containsAll(listOf(app.getString(R.string.new_post), "Sea Camp\nAnapa, shift I", "1 Отряд")))

        form.findViewById<EditText>(R.id.etPostTitle).setText("Evening disco")
        form.findViewById<EditText>(R.id.etPostDescription).setText("Music and dancing until ten.")
        attachPicture(form)
        attachVideo(form, "https://youtu.be/dQw4w9WgXcQ")
        waitUntil { form.findViewById<LinearLayout>(R.id.vImageBlock).childCount == 1 }
        assertEquals(1, form.findViewById<LinearLayout>(R.id.vVideoBlock).childCount)
        send(form)

        waitUntil { screen(form) is PostUpdatedFragment }
        assertTrue(texts(form).contains(app.getString(R.string.post_created_successfully)))
        val sent = server.lastRequest("product/news/add")
        // The five parameter names are mapped in order, so a mismatch prints all the values side
        // by side.
        assertEquals(listOf("101", "201", "1", "Evening disco", "Music and dancing until ten."),
                listOf("product_id", "place_id", "group_id", "title", "description").map { sent.param(it) })
        assertEquals(listOf("https://youtu.be/dQw4w9WgXcQ"), sent.params("videos[]"))
        // Only the number of img[] parts is checked, not the image bytes.
        assertEquals(1, sent.params("img[]").size)

        returnTo(form, menu)
        waitUntil { texts(menu).contains("Evening disco") }
        // first{} walks the feed's texts in screen order and returns whichever of the two titles
        // comes first, so the new post must be listed above the welcome post.
        assertEquals("Evening disco", texts(menu).first { it in listOf("Evening disco", "Welcome to the Sea Camp!") })
    }

    @Test
    fun leaderEditsPost() {
        val menu = openNews("e.smirnova@camp.example")
        waitUntil { texts(menu).contains("Group 1 at the beach") }
        // card() climbs from the title's TextView to the RecyclerView row, so btMore is the menu
        // button of that post only.
        card(menu, "Group 1 at the beach").findViewById<View>(R.id.btMore).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(menu, app.getString(R.string.edit))
        val form = nextActivity(menu)
        // Waiting for the existing video row too means the post's stored media have loaded before
        // the images are counted.
        waitUntil { screen(form) is EditPostFragment && form.findViewById<LinearLayout>(R.id.vVideoBlock).childCount == 1 }
        val images = form.findViewById<LinearLayout>(R.id.vImageBlock)
        assertEquals(1, images.childCount)
        assertEquals("Group 1 at the beach", form.findViewById<EditText>(R.id.etPostTitle).text.toString())
        assertTrue(texts(form).contains("Swimming lessons, sand castles and a volleyball match. Watch the video!"))

        // The id of the post's first image is read from server state before it is removed, so the
        // delete_imgs[] check can name it.
        val imageId = server.read { s -> s.news(802).images[0].id }
        images.getChildAt(0).findViewById<View>(R.id.btRemove).performClick()
        attachVideo(form, "https://www.youtube.com/watch?v=abc123")
        form.findViewById<EditText>(R.id.etPostTitle).setText("Group 1 at the sea")
        send(form)

        waitUntil { screen(form) is PostUpdatedFragment }
        assertTrue(texts(form).contains(app.getString(R.string.post_updated_successfully)))
        val sent = server.lastRequest("product/news/edit")
        assertEquals(listOf("802", "Group 1 at the sea"), listOf("news_id", "title").map { sent.param(it) })
        assertEquals(listOf("$imageId"), sent.params("delete_imgs[]"))
        assertEquals(listOf("https://www.youtube.com/watch?v=abc123"), sent.params("videos[]"))
        // Adding a video leaves the post's existing videos alone, so no delete_vids[] entries are
        // sent.
        assertEquals(0, sent.params("delete_vids[]").size)

        returnTo(form, menu)
        waitUntil { texts(menu).contains("Group 1 at the sea") }
    }

    /** The form's rules: a title of 4+ characters, YouTube/Vimeo links only; a title the server refuses keeps the form. */
    @Test
    fun addPostFormRules() {
        val menu = openNews("79035550012")
        waitUntil { texts(menu).contains("Welcome to the Sea Camp!") }
        menu.findViewById<View>(R.id.add_post_btn).performClick()
        val form = nextActivity(menu)
        // For this user the form counts as ready once the tour spinner has an adapter.
        waitUntil { screen(form) is AddPostFragment && form.findViewById<Spinner>(R.id.spTours).adapter != null }
        val title = form.findViewById<EditText>(R.id.etPostTitle)
        val send = form.findViewById<View>(R.id.ok_tick_btn)
        title.setText("Day")
        // "Day" has three characters, so send is hidden; "Days" has four and shows it.
        assertEquals(View.INVISIBLE, send.visibility)
        title.setText("Days")
        assertEquals(View.VISIBLE, send.visibility)

        attachVideo(form, "https://example.com/watch?v=abc")
        assertEquals(app.getString(R.string.wrong_video_link), ShadowToast.getTextOfLatestToast())
        attachVideo(form, "youtu.be/abc")
        // Both the foreign host and the youtu.be link without a scheme were refused, so the video
        // block has no rows.
        assertEquals(0, form.findViewById<LinearLayout>(R.id.vVideoBlock).childCount)

        val before = server.requests("product/news/add").size
        val count = server.read { s -> s.news.size }
        // Four spaces pass the client's length rule, because send() asserts the button is visible,
        // but the server refuses them.
        title.setText("    ")
        send(form)
        // The wait counts requests rather than reading the toast, because the latest toast is
        // still the wrong-link one from above.
        waitUntil { server.requests("product/news/add").size == before + 1 }
        // This gives the error response time to arrive and its toast time to replace the earlier
        // one.
        settle(500)
        assertTrue(screen(form) is AddPostFragment)
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast())
        // The refused post added nothing to the server's news list.
        assertEquals(count, server.read { s -> s.news.size })
    }
}
