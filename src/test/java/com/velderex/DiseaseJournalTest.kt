/*
 * Drives a doctor, in a Robolectric-run app against the test server, from the tour menu into the
 * disease journal, then checks how the journal searches and how the new-disease form enables its
 * create button. DoctorStandTest holds the shared route: openJournal signs in, taps the first tour
 * and then its journal entry, and openNewDiseaseForm builds on that route. Its before and after
 * hooks bracket each test, so the window-visibility property and sticky bus events do not carry
 * over from one test to the next.
 */
package com.velderex

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velderex.ui.fragment.disease.create.CreateDiseaseFragment
import com.velderex.ui.fragment.disease.list.DiseaseArchiveJournalFragment
import com.velderex.ui.fragment.disease.list.DiseaseJournalFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.function.BiFunction

/** The doctor's way to the disease journal: menu, the current tour, its "Disease journal" activity. */
abstract class DoctorStandTest : StandTest() {

    /**
     * Each test is a new app process: sticky events of the last test's App are dropped. Windows
     * count as shown (Robolectric's default hides them from views, so no drop-down list opens).
     */
    @Before
    fun newProcess() {
        // Set before any activity starts, so views count as shown for the whole test.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun windowsHidden() {
        // Cleared after each test so the property holds only while its own test runs.
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    /** Taps the shown text as a user would: the nearest view around it that takes clicks. */
    fun clickText(root: View, text: String) {
        // Matches only shown TextViews with exactly this text, so a hidden copy elsewhere in the
        // tree is skipped.
        var v: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" on screen")
        // Walks up from the text to the first ancestor with a click listener; if no view up to the
        // root has one, v ends as null and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    fun openJournal(): Activity {
        signInAs("79035550012")
        val menu = startApp()
        // A lambda rather than a value: the holder is looked up again on each call, because the
        // list may not have laid out row 0 yet.
        val first = { menu.findViewById<RecyclerView?>(R.id.rvTours)?.findViewHolderForAdapterPosition(0) }
        waitUntil { first() != null }
        first()!!.itemView.performClick()
        val tour = nextActivity(menu)
        waitUntil { "Disease journal" in texts(tour) }
        clickText(tour.window.decorView, "Disease journal")
        val journal = nextActivity(tour)
        waitUntil { screen(journal) is DiseaseJournalFragment }
        return journal
    }

    fun openNewDiseaseForm(): Activity {
        val journal = openJournal()
        journal.findViewById<View>(R.id.btAdd).performClick()
        // Both conditions must hold: the form is on screen and it has already asked the server for
        // account/history/shift_children.
        waitUntil { screen(journal) is CreateDiseaseFragment && server.requests("account/history/shift_children").isNotEmpty() }
        settle(500)
        return journal
    }
}

@RunWith(RobolectricTestRunner::class)
class DiseaseJournalTest : DoctorStandTest() {

    private val artem = "Sidorov Artem Olegovich"

    @Test
    fun journalSearchesByNameOnceTypingStopsAndOpensTheArchive() {
        val journal = openJournal()
        waitUntil { artem in texts(journal) }
        // Reads the last visit time of child 5's disease from the server's own data, in its stored
        // yyyy-MM-dd HH:mm:ss form. The assertion reformats it to dd.MM.yyyy HH:mm, the form the
        // row shows, so a time stored as 14:30:00 must appear as 14:30 after the day.
        val lastVisit = server.read { s -> s.diseases.first { it.childId == 5L }.visits.last().dt }
        assertTrue(texts(journal).contains(SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            .format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(lastVisit)!!)))
        // The first load asks for product 101 and place 201 with no status; the archive at the end
        // asks with status 2.
        server.lastRequest("hms/visits").let {
            assertEquals("101", it.param("product_id"))
            assertEquals("201", it.param("place_id"))
            assertNull(it.param("status"))
        }
        settle(1000)
        // Counted here so that only the requests sent by the typing below are checked.
        val before = server.requests("hms/visits").size
        val search = journal.findViewById<EditText>(R.id.etDiseaseSearch)
        // Three edits with no pause between them; only the last one, Orl, may reach the server.
        for (typed in listOf("O", "Or", "Orl")) search.setText(typed)
        waitUntil { artem !in texts(journal) }
        settle(1000)
        // (a journal reload for a sticky UpdateDiseaseEvent left by an earlier screen carries no search)
        assertEquals(listOf("Orl"), server.requests("hms/visits").drop(before).mapNotNull { it.param("srh") })

        // the answer to an earlier search, come late, does not replace the current one
        server.network = BiFunction { r, answer -> if (r.param("srh") == "Orlo") answer.setBodyDelay(1, TimeUnit.SECONDS) else answer }
        search.setText("Orlo")
        // Waiting until the Orlo request has gone out puts its delayed answer in flight before the
        // next search starts.
        waitUntil { server.lastRequest("hms/visits").param("srh") == "Orlo" }
        search.setText("sidor")
        waitUntil { artem in texts(journal) }
        // Ten seconds outlast the one-second delay, so the late Orlo answer has arrived before the
        // check below.
        settle(10000)
        assertTrue(artem in texts(journal))
        clickText(journal.window.decorView, app.getString(R.string.disease_archive))
        waitUntil { screen(journal) is DiseaseArchiveJournalFragment && "Ivanov Mikhail Andreevich" in texts(journal) }
        // Status 2 is also what closing a disease sends in DiseaseCloseTest.
        assertEquals("2", server.lastRequest("hms/visits").param("status"))
        assertFalse(artem in texts(journal))
    }

    @Test
    fun newDiseaseNeedsAChildSymptomsAndATemperature() {
        val form = screen(openNewDiseaseForm())!!.requireView()
        val create = form.findViewById<Button>(R.id.btCreate)
        val symptoms = form.findViewById<EditText>(R.id.etSymptoms)
        val temperature = form.findViewById<EditText>(R.id.etTemperature)
        val child = form.findViewById<EditText>(R.id.etChildFullName)
        symptoms.setText("Cough")
        temperature.setText("38.1")
        // Symptoms and temperature alone are not enough while no child is named.
        assertFalse("no child picked", create.isEnabled)
        // The test expects lower case with a trailing space to still match the child's full name;
        // the wait gives the form time to match it.
        child.setText("orlova daria pavlovna ")
        waitUntil { create.isEnabled }
        symptoms.setText("Co")
        assertFalse("symptoms shorter than 3", create.isEnabled)
        symptoms.setText("Cou")
        assertTrue(create.isEnabled)
        // An empty value, letters, and a comma as the decimal mark are each rejected, while 38.1
        // and 37 are accepted.
        for (t in listOf("", "hot", "38,1")) {
            temperature.setText(t)
            assertFalse("temperature \"$t\"", create.isEnabled)
        }
        temperature.setText("37")
        // A surname alone no longer names a child, so the button turns off again.
        child.setText("Orlova")
        waitUntil { !create.isEnabled }
        create.performClick()
        settle(500)
        // With the button off, the click sends no hms/visits/add request.
        assertTrue(server.requests("hms/visits/add").isEmpty())
    }
}
