/*
 * Checks the news item screen: opening an item from the feed, its video player, saving an image
 * from the full-screen viewer, playing the video full screen, and loading an item known only by
 * its id. The first test walks from the menu to the item, then the viewer and back, then the
 * full-screen video, checking each new activity by its class. The second signs in and launches the
 * item screen directly.
 */
package com.velderex

import android.Manifest
import android.provider.MediaStore
import android.widget.Button
import android.widget.LinearLayout
import com.velderex.model.data.news.News
import com.velderex.ui.activity.media.ImageViewActivity
import com.velderex.ui.activity.media.VideoFullScreenActivity
import com.velderex.ui.activity.news.NewsDetailedActivity
import com.velderex.ui.fragment.news.NewsDetailedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsItemTest : NewsStandTest() {

    @Test
    fun newsItemWithImageSavedFromFullScreenAndVideoPlayedFullScreen() {
        val menu = openNews("79161234567")
        waitUntil { texts(menu).contains("Group 1 at the beach") }
        card(menu, "Group 1 at the beach").performClick()
        val item = nextActivity(menu)
        assertEquals(NewsDetailedActivity::class.java, item.javaClass)
        waitUntil { screen(item) is NewsDetailedFragment }
        settle(500)
        assertTrue(texts(item).containsAll(listOf("Group 1 at the beach", "Smirnova Elena Olegovna",
                "Swimming lessons, sand castles and a volleyball match. Watch the video!", app.getString(R.string.gallery))))
        // The player view's text names the video and its cued state; on failure, the full list of
        // texts goes into the message.
        assertTrue(texts(item).toString(), texts(item).contains("YouTube M7lc1UVf-VE\nvideo_cued 0:00"))
        // a rebuilt view brings its own player; the old one is released with the old view
        val old = find(item.window.decorView) { it is Button && it.text == "Play" }!!
        assertTrue(old.isEnabled)
        rebuildView(item)
        waitUntil { texts(item).contains("YouTube M7lc1UVf-VE\nvideo_cued 0:00") }
        // The old player's button is disabled once its view is gone.
        assertFalse(old.isEnabled)

        item.findViewById<LinearLayout>(R.id.vImageBlock).getChildAt(0).performClick()
        val viewer = nextActivity(item)
        assertEquals(ImageViewActivity::class.java, viewer.javaClass)
        // Granted before save is tapped, so saving needs no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(viewer, app.getString(R.string.save))
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast())
        // The last insert into the content resolver is the saved image; its name carries the news
        // id 802 and an index.
        val saved = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals("news-802-1.png", saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        viewer.findViewById<android.view.View>(R.id.btBackArrow).performClick()
        // The back arrow returns to the item activity.
        returnTo(viewer, item)

        tap(item, "Full screen")
        val video = nextActivity(item)
        assertEquals(VideoFullScreenActivity::class.java, video.javaClass)
        // Full screen starts playback, so the player's text changes from cued to playing.
        waitUntil { texts(video).any { it.startsWith("YouTube M7lc1UVf-VE\nplaying") } }
    }

    /** A news item known only by its id (as a push names it) is loaded; an unknown one closes the screen. */
    @Test
    fun newsItemLoadedByIdOrClosedWhenMissing() {
        // Signs in without starting the app, because the item screen is launched directly.
        signInAs("79161234567")
        // The intent carries only id 803; the screen loads the rest through product/news/get.
        val item = launch(NewsDetailedActivity::class.java, NewsDetailedActivity.getIntent(app, News.createNewsToLoad(803)))
        waitUntil { texts(item).contains("Drawing contest") }
        assertEquals("803", server.lastRequest("product/news/get").param("news_id"))
        assertTrue(texts(item).contains("Petrov Sergey Ivanovich"))

        val missing = launch(NewsDetailedActivity::class.java, NewsDetailedActivity.getIntent(app, News.createNewsToLoad(999)))
        // The unknown id 999 makes the screen finish, and a toast is shown.
        waitUntil { missing.isFinishing }
        assertEquals("999", server.lastRequest("product/news/get").param("news_id"))
        assertTrue(ShadowToast.getTextOfLatestToast() != null)
    }
}
