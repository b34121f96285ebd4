package com.velderex

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velderex.model.manager.InjectionManager
import com.velderex.model.preference.UserPreferences
import com.velderex.stubserver.StubServer
import com.velderex.ui.activity.splash.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.function.BiFunction

/**
 * Base of the Robolectric tests: one API stand-in server (stubs/server) per test class on 127.0.0.1,
 * with the app pointed at it before the App is created, and the steps a user takes through screens.
 */
abstract class StandTest {

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer().start().applySystemProperties()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.shutdown()
        }
    }

    /**
     * InjectionManager keeps its subcomponents in statics, which outlive the App that each test
     * gets; a test starts with none, as the app does.
     */
    @Before
    fun freshComponents() {
        InjectionManager.clearAuthComponent()
        InjectionManager.clearMenuComponent()
        InjectionManager.clearReservationComponent()
        server.network = BiFunction { _, answer -> answer }
    }

    /** Runs the main looper (and its clock) until [condition] holds, giving io threads real time. */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Lets the main looper and io threads run for a while, e.g. until a loaded list is shown. */
    fun settle(millis: Long = 1000) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private val controllers = HashMap<Activity, ActivityController<*>>()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent)
        controllers[controller.get()] = controller
        return controller.setup().get()
    }

    /**
     * Waits for [from] to start another activity and brings that one up as the system would: [from]
     * is paused first, then stopped, and destroyed if it finished.
     */
    fun nextActivity(from: Activity): Activity {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        val previous = controllers[from]
        previous?.pause()
        val next = launch(cls, intent)
        previous?.stop()
        if (from.isFinishing) previous?.destroy()
        return next
    }

    /**
     * [from] finishes and the system returns to [to]: [from] pauses, [to] gets the result it asked
     * for (if it did), restarts and resumes, then [from] is stopped and destroyed.
     */
    fun back(from: Activity, to: Activity) {
        if (!from.isFinishing) from.finish()
        controllers.getValue(from).pause()
        shadowOf(to).nextStartedActivityForResult?.let {
            shadowOf(to).receiveResult(it.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        }
        controllers.getValue(to).restart().resume()
        controllers.getValue(from).stop().destroy()
        settle(300)
    }

    /** The window in front gets the input focus, as on a device. */
    fun focus(activity: Activity) {
        controllers.getValue(activity).windowFocusChanged(true)
    }

    /**
     * Closes every screen still open, as leaving the app does, so the presenters let go of what
     * they hold in static places (InjectionManager's menu component, the event bus, the chat
     * socket) before the next test builds a new App.
     */
    @After
    fun closeApp() {
        for ((activity, controller) in controllers) {
            if (activity.isDestroyed) continue
            val state = (activity as LifecycleOwner).lifecycle.currentState
            activity.finish()
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            controller.destroy()
        }
    }

    /** The fragment shown in the activity's container. */
    fun screen(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    /** waitUntil that tells on a timeout what the activity shows. */
    fun waitOn(activity: Activity, what: String = "", condition: () -> Boolean) {
        try {
            waitUntil(condition = condition)
        } catch (e: AssertionError) {
            throw AssertionError("waiting for $what on ${activity.javaClass.simpleName} / ${screen(activity)}: ${texts(activity)}")
        }
    }

    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The texts a user sees: visible TextViews of the window, and of the dialog on top. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) collect(dialog.window!!.decorView, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Draws the activity's window into target/screens/<name>.png (needs native graphics). */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Starts signed in as the user with this phone or e-mail: the app keeps the key the server gave. */
    fun signInAs(login: String) = UserPreferences(app).updateAuthToken(server.signIn(login))

    /** Starts the app from its launcher screen and returns the screen the splash opens next. */
    fun startApp(): Activity = nextActivity(launch(SplashActivity::class.java))
}
