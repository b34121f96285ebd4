/*
 * Robolectric tests of a parent's account screens, built on UserSteps. Each test enters through
 * account(), which signs in, opens the account item in the menu drawer and waits for
 * AccountFragment. A tick on an edit screen sends the form and shows DataUpdatedFragment; a second
 * tick closes it, and back returns to the previous activity, where the change must appear. A
 * child's login is edited in a third activity stacked on the child editor, and the assertions
 * compare both the screen text and the parameters the stub server received.
 */
package com.velderex.user

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.velderex.R
import com.velderex.ui.activity.account.EditChildLoginActivity
import com.velderex.ui.fragment.account.AccountFragment
import com.velderex.ui.fragment.account.DataUpdatedFragment
import com.velderex.ui.fragment.account.EditProfileFragment
import com.velderex.ui.fragment.account.child.manage.CreateChildFragment
import com.velderex.ui.fragment.account.child.manage.EditChildFragment
import com.velderex.ui.fragment.account.child.manage.EditChildLoginDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** A parent's account: the overview, own profile, adding and editing a child and its login. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : UserSteps() {

    private fun account(login: String): Activity {
        val menu = startSignedIn(login)
        drawerItem(menu, str(R.string.account))
        shown<AccountFragment>(menu)
        return menu
    }

    /**
     * Goes through press, so a second tick on the same view within 550 ms waits instead of being
     * dropped.
     */
    private fun tick(activity: Activity) = press(activity.findViewById(R.id.ok_tick_btn))

    private fun text(activity: Activity, id: Int) = find<EditText>(activity, id).text.toString()

    @Test
    fun overviewShowsNameRoleAndChildren() {
        val menu = account("79265550004")
        waitShown(menu, "Sidorova Maria Ivanovna", str(R.string.parent), "Sidorov Artem Olegovich", "Orlova Daria Pavlovna")
        val key = server.lastRequest("account/login/sync").param("auth_key")
        // The key the app sent with its sync maps on the server to user 4, so the overview shown
        // belongs to the signed-in account.
        assertEquals(4L, server.read { it.userByKey(key).id })
    }

    @Test
    fun editedProfileIsUpdated() {
        val menu = account("79161234567")
        tap(menu, "Ivanova Anna Sergeevna")
        val edit = nextActivity(menu)
        shown<EditProfileFragment>(edit)
        waitShown(edit, "Ivanova", "Anna", "Sergeevna", "+7 (916) 123-45-67", "anna.ivanova@mail.example")
        find<EditText>(edit, R.id.etProfileFirstName).setText("Anya")
        find<EditText>(edit, R.id.etProfileEmail).setText("anya@mail.example")
        tick(edit)

        shown<DataUpdatedFragment>(edit)
        waitShown(edit, str(R.string.account_data), str(R.string.data_successfully_updated))
        val sent = server.lastRequest("account/edit")
        // Unchanged fields are sent too, and the phone shown with country code, brackets and
        // dashes goes out as bare digits.
        assertEquals(listOf("Anya", "Ivanova", "Sergeevna", "79161234567", "anya@mail.example"),
            listOf("firstname", "lastname", "middlename", "telephone", "email").map { sent.param(it) })
        tick(edit)
        back(edit, menu)
        waitShown(menu, "Ivanova Anya Sergeevna")
    }

    @Test
    fun addedChildIsListed() {
        val menu = account("79161234567")
        tap(menu, str(R.string.add_child))
        val add = nextActivity(menu)
        shown<CreateChildFragment>(add)
        find<EditText>(add, R.id.etChildLastName).setText("Ivanova")
        find<EditText>(add, R.id.etChildFirstName).setText("Vera")
        // Calendar months count from zero, so JULY is 6, and the request below carries it as month
        // 07.
        pickDate(find(add, R.id.etChildBirthday), 2016, Calendar.JULY, 1)
        tick(add)

        shown<DataUpdatedFragment>(add)
        waitShown(add, str(R.string.add_child), str(R.string.data_successfully_added))
        val sent = server.lastRequest("account/edit/children_create")
        // param gives null for the middle name left blank, not an empty string.
        assertEquals(listOf("Ivanova", "Vera", "2016-07-01", null),
            listOf("children", "children_firstname", "children_birthday", "children_middlename").map { sent.param(it) })
        tick(add)
        back(add, menu)
        // Rows are compared after trim, so whitespace around the shown name does not matter.
        waitOn(menu, "the new child") { texts(menu).any { it.trim() == "Ivanova Vera" } }
    }

    @Test
    fun editedChildAndLoginAreSent() {
        val menu = account("79161234567")
        tap(menu, "Ivanov Mikhail Andreevich")
        val edit = nextActivity(menu)
        shown<EditChildFragment>(edit)
        waitShown(edit, "Ivanov", "Mikhail", "Andreevich", "14/05/2012")
        tap(edit, str(R.string.edit_child_account))
        // The cast fails the test if the tap opened any other activity.
        val login = nextActivity(edit) as EditChildLoginActivity
        shown<EditChildLoginDataFragment>(login)
        assertEquals(listOf("+7 (916) 123-00-02", "misha.ivanov@mail.example"),
            listOf(text(login, R.id.etChildPhone), text(login, R.id.etChildEmail)))
        // Ten digits are typed without the country code, and the request below carries them with a
        // leading 7.
        find<EditText>(login, R.id.etChildPhone).setText("9161230099")
        tick(login)
        back(login, edit)
        find<EditText>(edit, R.id.etChildFirstName).setText("Misha")
        // One children_edit request carries both the child's data and the login saved in the
        // stacked activity, including the e-mail that was not retyped.
        tick(edit)

        shown<DataUpdatedFragment>(edit)
        waitShown(edit, str(R.string.child_data), str(R.string.data_successfully_updated))
        val sent = server.lastRequest("account/edit/children_edit")
        // The birthday shown as day/month/year goes out as year-month-day, and the last name goes
        // under the key children.
        assertEquals(listOf("2", "Misha", "Ivanov", "2012-05-14", "79161230099", "misha.ivanov@mail.example"),
            listOf("children_id", "children_firstname", "children", "children_birthday", "child_phone", "child_email").map { sent.param(it) })
    }

    /**
     * The child's login must not be the parent's phone or e-mail, needs both valid, comes back in
     * its fields when edited again, and can be deleted.
     */
    @Test
    fun childLoginRules() {
        val menu = account("79161234567")
        tap(menu, "Ivanova Olga Andreevna")
        val edit = nextActivity(menu)
        shown<EditChildFragment>(edit)
        val create = find<View>(edit, R.id.btCreateChildAccount)
        val change = find<View>(edit, R.id.btEditChildAccount)
        // While the child has no login, only the create button shows.
        assertEquals(View.VISIBLE to View.GONE, create.visibility to change.visibility)
        tap(edit, str(R.string.create_child_account))
        var login = nextActivity(edit)
        shown<EditChildLoginDataFragment>(login)
        val ok = login.findViewById<View>(R.id.ok_tick_btn)
        // Returns the tick's visibility, which the screen ties to both fields being valid.
        fun enter(phone: String, email: String): Int {
            find<EditText>(login, R.id.etChildPhone).setText(phone)
            find<EditText>(login, R.id.etChildEmail).setText(email)
            return ok.visibility
        }
        // An e-mail without a dot in its domain hides the tick.
        assertEquals(View.GONE, enter("9161230033", "olga@mail"))
        // The parent's own phone passes the format check and is refused only on tick, with a
        // toast.
        assertEquals(View.VISIBLE, enter("9161234567", "olga@mail.example"))
        tick(login)
        assertEquals(str(R.string.phone_collision), toast())
        // The parent's e-mail in a different letter case still collides, so the comparison ignores
        // case.
        enter("9161230033", "ANNA.Ivanova@mail.example")
        tick(login)
        assertEquals(str(R.string.email_collision), toast())
        assertFalse(login.isFinishing)
        enter("9161230033", "olga@mail.example")
        tick(login)
        back(login, edit)
        // Once a login is saved, the buttons swap and only edit shows.
        assertEquals(View.GONE to View.VISIBLE, create.visibility to change.visibility)

        tap(edit, str(R.string.edit_child_account))
        login = nextActivity(edit)
        shown<EditChildLoginDataFragment>(login)
        // Reopening fills in the saved phone in its display format.
        assertEquals(listOf("+7 (916) 123-00-33", "olga@mail.example"),
            listOf(text(login, R.id.etChildPhone), text(login, R.id.etChildEmail)))
        tap(login, str(R.string.delete_child_account))
        back(login, edit)
        assertEquals(View.VISIBLE to View.GONE, create.visibility to change.visibility)
    }
}
