/*
 * Runs a doctor through a disease end to end against the test server. One test creates a disease
 * with the new-disease form, finds it in the journal and opens a chat about it; the others read
 * and extend the visits of disease 7001 and use that disease's chat. Each test reaches its screens
 * through the DoctorStandTest route, then checks both what the screens show and what the server
 * stored or was sent. DiseaseCloseTest sets disease 7001 to status 2, while the tests in
 * DiseaseTest expect that disease to still be listed in the journal.
 */
package com.velderex

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.velderex.ui.fragment.chat.detailed.DialogFragment
import com.velderex.ui.fragment.disease.create.CreateVisitFragment
import com.velderex.ui.fragment.disease.detailed.DiseaseDetailedFragment
import com.velderex.ui.fragment.disease.detailed.VisitDetailedFragment
import com.velderex.ui.fragment.disease.list.DiseaseJournalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A disease: a new one (and a new chat about it), the visits of disease 7001 (Artem Sidorov), its chat. */
@RunWith(RobolectricTestRunner::class)
class DiseaseTest : DoctorStandTest() {

    @Test
    fun newDiseaseIsStoredListedAndDiscussedWithTheParent() {
        val journal = openNewDiseaseForm()
        val form = screen(journal)!!.requireView()
        val child = form.findViewById<AutoCompleteTextView>(R.id.etChildFullName)
        // The field needs focus for its suggestion drop-down to open after typing.
        focus(journal)
        child.requestFocus()
        child.setText("Orl")
        waitOn(journal) { child.isPopupShowing }
        // The drop-down's list is reached through the AutoCompleteTextView's private mPopup field,
        // read by reflection.
        val list = ReflectionHelpers.getField<ListPopupWindow>(child, "mPopup").listView!!
        // Orl must match exactly one child among the suggestions.
        assertEquals(listOf("Orlova Daria Pavlovna"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Picks the suggestion as a tap on row 0 would.
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))

        form.findViewById<View>(R.id.etVisitDate).performClick()
        // The visit date field opens a single dialog holding both a TimePicker and a DatePicker,
        // and the latest dialog is that one.
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // Today's date, with the time set to 07:45 below; the same Calendar feeds both pickers and
        // both expected texts, so the date shown and the date sent must agree with it.
        val time = Calendar.getInstance()
        (find(picker) { it is TimePicker } as TimePicker).apply { hour = 7; minute = 45 }
        time.set(Calendar.HOUR_OF_DAY, 7)
        time.set(Calendar.MINUTE, 45)
        (find(picker) { it is DatePicker } as DatePicker).updateDate(time[Calendar.YEAR], time[Calendar.MONTH], time[Calendar.DAY_OF_MONTH])
        // Confirms with the platform's own OK label.
        clickText(picker, app.getString(android.R.string.ok))
        // The field shows the day first and the minutes last, as in dd.MM.yyyy 07:45.
        assertEquals(SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(time.time),
            form.findViewById<EditText>(R.id.etVisitDate).text.toString())

        form.findViewById<EditText>(R.id.etTemperature).setText("38.2")
        form.findViewById<EditText>(R.id.etSymptoms).setText("Fever, cough")
        form.findViewById<EditText>(R.id.etMedications).setText("Paracetamol")
        form.findViewById<EditText>(R.id.etAppointments).setText("Bed rest")
        form.findViewById<CheckBox>(R.id.cbExemptEng).isChecked = true
        val create = form.findViewById<Button>(R.id.btCreate)
        // Waits until the form enables the button, now that child, date, temperature and symptoms
        // are all filled in.
        waitOn(journal) { create.isEnabled }
        create.performClick()

        waitOn(journal) { screen(journal) is DiseaseJournalFragment && "Orlova Daria Pavlovna" in texts(journal) }
        assertEquals(app.getString(R.string.disease_created), ShadowToast.getTextOfLatestToast())
        val sent = server.lastRequest("hms/visits/add")
        // user_id 6 matches childId 6 of the stored disease checked below.
        assertEquals("6", sent.param("user_id"))
        // The date is sent with seconds fixed at 00, as in yyyy-MM-dd 07:45:00, whatever seconds
        // the Calendar held.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.getDefault()).format(time.time), sent.param("dt"))
        // A ticked box is sent as 1 and an unticked one as 0; only the English exemption was
        // ticked.
        assertEquals(listOf("38.2", "Fever, cough", "Paracetamol", "Bed rest", "1", "0"),
            listOf("temp", "symptoms", "prescription_medication", "appointments", "exemption_english", "exemption_clubs").map { sent.param(it) })
        // The stored disease has status 0 and exactly one visit, carrying the typed symptoms.
        assertTrue(server.read { s -> s.diseases.any { it.childId == 6L && it.status == 0 && it.visits.single().symptoms == "Fever, cough" } })

        // No chat about it yet: the doctor starts one, and the first message opens it on the server.
        clickText(journal.window.decorView, "Orlova Daria Pavlovna")
        // The disease detail opens as a new activity.
        val detail = nextActivity(journal)
        waitOn(detail) { screen(detail) is DiseaseDetailedFragment }
        clickText(detail.window.decorView, app.getString(R.string.create_chat_with_parent))
        waitOn(detail) { screen(detail) is DialogFragment }
        val text = "Daria has a fever, she stays in bed."
        detail.findViewById<EditText>(R.id.etMessage).setText(text)
        detail.findViewById<View>(R.id.btSend).performClick()
        // The sent message must show in the chat, compared after trimming.
        waitOn(detail) { texts(detail).any { it.trim() == text } }
        // The chat is keyed by the id of the disease's first visit.
        val visitId = server.read { s -> s.diseases.first { it.childId == 6L }.visits[0].id }
        // Polls until the server holds a type 511 dialog for that visit, with members 12 and 4 and
        // the one message.
        waitUntil { server.read { s -> s.dialogs.any { it.type == 511 && it.keyId == visitId && it.members.containsAll(listOf(12L, 4L)) && it.messages.single().text == text } } }
    }

    /**
     * Opens the journal and taps the row of the child whose disease is 7001, then returns the
     * detail activity.
     */
    private fun openArtemsDisease(): Activity {
        val journal = openJournal()
        waitUntil { "Sidorov Artem Olegovich" in texts(journal) }
        clickText(journal.window.decorView, "Sidorov Artem Olegovich")
        val detail = nextActivity(journal)
        waitUntil { screen(detail) is DiseaseDetailedFragment }
        return detail
    }

    @Test
    fun diseaseShowsItsVisitsAndTakesANewOne() {
        val detail = openArtemsDisease()
        // The detail shows the name in parts, the birth date, the first visit's readings and a yes
        // answer; on failure, the full list of texts goes into the message.
        texts(detail).let { assertTrue(it.toString(), it.containsAll(listOf("Sidorov", "Artem", "20.11.2012", "1", "37.8", "Sore throat, weakness", "Bed rest for two days", app.getString(R.string.yes)))) }
        val visits = detail.findViewById<RecyclerView>(R.id.rvVisits)
        // Row 1 is the second visit; the test waits for it because the list lays out only after
        // loading.
        waitUntil { visits.findViewHolderForAdapterPosition(1) != null }
        visits.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { screen(detail) is VisitDetailedFragment }
        texts(detail).let { assertTrue(it.toString(), it.containsAll(listOf("37.1", "Throat is better", "Rest in the afternoon"))) }
        // Going back from the visit returns to the disease detail within the same activity.
        detail.onBackPressed()
        waitUntil { screen(detail) is DiseaseDetailedFragment }

        clickText(detail.window.decorView, app.getString(R.string.add_visit))
        waitUntil { screen(detail) is CreateVisitFragment }
        val form = screen(detail)!!.requireView()
        form.findViewById<EditText>(R.id.etTemperature).setText("36.7")
        form.findViewById<EditText>(R.id.etSymptoms).setText("No complaints")
        form.findViewById<Button>(R.id.btCreate).performClick()
        // Saving a visit finishes the detail activity.
        waitUntil { detail.isFinishing }
        assertEquals(app.getString(R.string.visit_created), ShadowToast.getTextOfLatestToast())
        // The new visit names 7001, the disease's first visit, as its parent.
        assertEquals("7001", server.lastRequest("hms/visits/add").param("parent_hms_visit_id"))
        // The disease now has three visits, in order, with the new one last.
        assertEquals(listOf("Sore throat, weakness", "Throat is better", "No complaints"),
            server.read { s -> s.diseases.first { it.visits[0].id == 7001L }.visits.map { it.symptoms } })
    }

    @Test
    fun chatAboutTheDiseaseShowsItsHistoryAndSends() {
        val detail = openArtemsDisease()
        // Unlike the new disease, this one already has a chat, reached through its go-to label,
        // and the chat's earlier message must show.
        clickText(detail.window.decorView, app.getString(R.string.go_to_chat_with_parent))
        waitOn(detail) { screen(detail) is DialogFragment && texts(detail).any { it.trim() == "Artem has a sore throat, he stays in bed today. Nothing serious." } }
        val text = "Is Artem better today?"
        detail.findViewById<EditText>(R.id.etMessage).setText(text)
        detail.findViewById<View>(R.id.btSend).performClick()
        // Found by type 511 and key 7001, the chat must hold the new message with author 12.
        waitUntil { server.read { s -> s.dialogs.first { it.type == 511 && it.keyId == 7001L }.messages.any { it.text == text && it.authorId == 12L } } }
        waitOn(detail) { texts(detail).any { it.trim() == text } }
    }
}

/** Closing a disease takes it off the journal (its own server: it closes disease 7001). */
@RunWith(RobolectricTestRunner::class)
class DiseaseCloseTest : DoctorStandTest() {

    @Test
    fun closedDiseaseLeavesTheJournal() {
        val journal = openJournal()
        waitUntil { "Sidorov Artem Olegovich" in texts(journal) }
        clickText(journal.window.decorView, "Sidorov Artem Olegovich")
        val detail = nextActivity(journal)
        waitUntil { screen(detail) is DiseaseDetailedFragment }
        clickText(detail.window.decorView, app.getString(R.string.close_disease))
        // Closing the disease finishes the detail activity.
        waitUntil { detail.isFinishing }
        // Closing sends the first visit's id, 7001, with status 2, the same status the journal's
        // archive asks for.
        assertEquals("7001", server.lastRequest("hms/visits/edit_status").param("hms_visit_id"))
        assertEquals("2", server.lastRequest("hms/visits/edit_status").param("status"))
        // The server keeps status 2 for the disease.
        assertEquals(2, server.read { s -> s.diseases.first { it.visits[0].id == 7001L }.status })
        // Returns to the journal, which must then drop the closed disease from its list.
        back(detail, journal)
        waitUntil { "Sidorov Artem Olegovich" !in texts(journal) }
    }
}
