/*
 * Runs a parent through the English test of a child's ordered tour against the test server:
 * starting it, answering, sending it and reading the result screen. openTest reaches the test's
 * first screen from the menu, and answer ticks one option in a question row. The second test swaps
 * the Rx computation scheduler for a TestScheduler, so the 15-minute countdown moves only when the
 * test advances it. The after hook resets the plugins so that swap does not reach later tests.
 */
package com.velderex

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velderex.ui.fragment.english.EnglishTestFragment
import com.velderex.ui.fragment.english.EnglishTestInfoFragment
import com.velderex.ui.fragment.english.EnglishTestResultFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class EnglishTestTest : TourSteps() {

    @After
    fun realClock() = RxJavaPlugins.reset()

    /** The parent opens the ordered tour of the child chosen in the list and taps "English test". */
    private fun openTest(childIndex: Int, title: String): Activity {
        val menu = startSignedIn("79161234567")
        if (childIndex > 0) selectChild(menu, childIndex, str(R.string.reservation_pending))
        tapTour(menu, title)
        val detail = nextActivity(menu)
        waitOn(detail) { screen(detail) is OrderedTourFragment }
        row(detail, "English test").performClick()
        return nextActivity(detail)
    }

    /** Ticks answer [answer] (1-based) of question [index] (0-based). */
    private fun answer(test: Activity, index: Int, answer: Int) {
        // The child index equals the question index only while every row is laid out.
        val row = (view(test, R.id.rvQuestions) as RecyclerView).getChildAt(index)
        // Answers 1 to 4 pick indices 0 to 3; any other value throws.
        val ids = listOf(R.id.rbAnswer1, R.id.rbAnswer2, R.id.rbAnswer3, R.id.rbAnswer4)
        row.findViewById<View>(ids[answer - 1]).performClick()
    }

    private fun daysText(days: IntRange) = days.map { str(R.string.can_pass_test_in__days, it) }

    @Test
    fun childTakesTheTest() {
        val test = openTest(0, "Sea Camp")
        waitShown(test, server.read { it.englishTest.description })
        assertTrue(screen(test) is EnglishTestInfoFragment)
        view(test, R.id.btStart).performClick()
        waitOn(test) { screen(test) is EnglishTestFragment }
        waitShown(test, "I ___ a student.".let { "1.   $it" }, "0/10")
        waitOn(test) { texts(test).any { it.matches(Regex("1[45]:\\d\\d")) } }   // the 15-minute countdown
        // Eight right answers and two wrong ones.
        val right = server.read { s -> s.englishTest.questions.map { it.correct } }
        // r % 3 + 1 never equals r for r from 1 to 4 (1 gives 2, 2 gives 3, 3 gives 1, 4 gives 2),
        // so the last two answers are wrong.
        right.forEachIndexed { i, r -> answer(test, i, if (i < 8) r else r % 3 + 1) }
        // 10/10 counts the answered questions, not the right ones.
        assertTrue(texts(test).contains("10/10"))
        test.findViewById<View>(R.id.ok_tick_btn).performClick()
        waitOn(test) { screen(test) is EnglishTestResultFragment }
        settle(300)
        val shown = texts(test)
        assertTrue(shown.containsAll(listOf("8/10", "Upper-Intermediate")))
        assertTrue(shown.any { it.matches(Regex("00:\\d\\d")) })
        // Any day count from 85 to 95 passes.
        assertTrue(shown.any { it in daysText(85..95) })   // can be taken again in about 3 months
        assertFalse(view(test, R.id.btStart).isEnabled)

        val finish = server.lastRequest("assets/test/finish")
        assertEquals(server.lastRequest("assets/test/start").param("order_id"), "5001")
        assertEquals("1", finish.param("answers[q_1]"))
        // All ten answers are sent.
        assertEquals(10, finish.params.keys.count { it.startsWith("answers[") })
        assertEquals(8, server.read { s -> s.order(5001).lastTest.totalOk })
    }

    @Test
    fun restartAndTimeRunsOut() {
        // Olga passed the test months ago: her result shows, and she may take it again.
        val test = openTest(1, "English Camp")
        waitShown(test, "7/10", "09:00", "Intermediate")
        assertTrue(screen(test) is EnglishTestResultFragment)
        assertEquals(View.GONE, view(test, R.id.tvCanPassTestInfo).visibility)
        val clock = TestScheduler()
        // Set before Start is tapped, so the countdown is created on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        view(test, R.id.btStart).performClick()
        waitOn(test) { screen(test) is EnglishTestFragment }
        waitShown(test, "0/10")
        answer(test, 0, 1)
        answer(test, 3, 1)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        // Two of the ten questions are answered.
        waitShown(test, "14:59", "2/10")

        // A second before the 15 minutes are up nothing is sent; then time runs out and the test
        // is sent as it is.
        clock.advanceTimeBy(897, TimeUnit.SECONDS)
        // After 2 + 897 = 899 of the 900 seconds, the clock shows 00:02 and no finish request
        // exists yet.
        waitShown(test, "00:02")
        assertEquals(null, server.lastRequest("assets/test/finish"))
        // The 900th second ends the test.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        waitOn(test) { screen(test) is EnglishTestResultFragment }
        assertEquals(str(R.string.time_out), ShadowToast.getTextOfLatestToast())
        waitShown(test, "1/10", "Beginner")
        val finish = server.lastRequest("assets/test/finish")
        // Only the answered questions, 1 and 4, are sent, in that order.
        assertEquals(listOf("answers[q_1]", "answers[q_4]"), finish.params.keys.filter { it.startsWith("answers[") })
    }
}
