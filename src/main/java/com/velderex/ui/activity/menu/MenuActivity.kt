/*
 * Hosts the app's navigation drawer and forwards its clicks and push-notification extras to
 * MenuPresenter, which answers through the MenuView methods to select a tab, open a mail report or
 * re-read the launch intent. onCreate builds the drawer, removes items by the user's authorization
 * and role, and then listens for back-stack changes. onStart and onStop bracket an EventBus
 * subscription that attaches the drawer toggle to whatever toolbar the current layout holds. The
 * drawer fields are lateinit, so every callback relies on initDrawer having run in onCreate.
 */
package com.velderex.ui.activity.menu

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import co.zsmb.materialdrawerkt.builders.drawer
import co.zsmb.materialdrawerkt.draweritems.badgeable.primaryItem
import co.zsmb.materialdrawerkt.draweritems.divider

import com.arellomobile.mvp.presenter.InjectPresenter
import com.velderex.R
import com.velderex.model.event.ToolbarUpdatedEvent
import com.velderex.presentation.presenter.menu.MenuPresenter
import com.velderex.presentation.view.menu.MenuView
import com.velderex.ui.activity.base.BaseMvpFragmentActivity
import com.velderex.util.helpers.click
import com.velderex.util.helpers.showErrorToast
import com.mikepenz.materialdrawer.AccountHeaderBuilder
import com.mikepenz.materialdrawer.Drawer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MenuActivity : BaseMvpFragmentActivity(), MenuView, FragmentManager.OnBackStackChangedListener {
    companion object {
        const val TAG = "MenuActivity"
        /**
         * Drawer item identifiers: onItemClick passes them to the presenter and markTabAsSelected
         * receives them back, so each value must stay unique.
         */
        const val TOURS_TAB = 1L
        const val NEWS_TAB = 2L
        const val CHAT_TAB = 3L
        const val NOTIFICATIONS_TAB = 4L
        const val ACCOUNT_TAB = 5L
        const val SHOP_TAB = 6L
        const val CONTACT_LEAD_TAB = 7L
        const val CONTACTS_TAB = 8L
        const val REPORT_ABOUT_PROBLEM = 9L
        const val LOGOUT_TAB = 10L
    }

    /**
     * The binder class below assigns a new MenuPresenter here, and initDrawer calls into it during
     * onCreate.
     */
    @InjectPresenter
    lateinit var menuPresenter: MenuPresenter

    private lateinit var drawer: Drawer
    private lateinit var drawerArrowDrawable: DrawerArrowDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        // This must come before the back-stack listener and any later callback, because drawer and
        // drawerArrowDrawable are set only inside initDrawer.
        initDrawer()
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This handles intents that arrive while the activity already exists; the launch intent is
        // handled through checkIfPush instead.
        proceedIntent(intent)
    }

    private fun proceedIntent(intent: Intent) {
        // Intents without click_action are ignored, so only push-style intents reach the
        // presenter.
        if (intent.hasExtra("click_action")) {
            val clickAction = intent.getStringExtra("click_action").toString()
            // getStringExtra gives null for a missing key and toString() on null yields the text
            // "null", so a push without item_id passes "null" as itemId.
            val itemId = intent.getStringExtra("item_id").toString()
            menuPresenter.handlePushAction(clickAction, itemId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering redelivers the latest sticky ToolbarUpdatedEvent, so a toolbar announced
        // while the activity was stopped is still wired on return.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onToolbarUpdatedEvent(event: ToolbarUpdatedEvent) {
        // The event carries no data, so the toolbar is looked up by id each time; if the layout
        // has none, the drawer is left unchanged.
        findViewById<View?>(R.id.toolbar)?.let {
            drawer.setToolbar(this, it as Toolbar, true)
            // This is set after setToolbar so that the toggle for this toolbar uses the white
            // arrow drawable created at the end of initDrawer.
            drawer.actionBarDrawerToggle.setDrawerArrowDrawable(drawerArrowDrawable)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initDrawer() {
        val accountHeaderResult = AccountHeaderBuilder()
                .withActivity(this)
                .withAccountHeader(R.layout.header_drawer)
                .build()
        // A header tap is handled by the presenter, not by the drawer's onItemClick.
        accountHeaderResult.view.click(this) { menuPresenter.onDrawerHeaderClicked() }
        val tvUserName = accountHeaderResult.view.findViewById<AppCompatTextView>(R.id.tvUserName)
        // The user name is read once while the drawer is built and is not refreshed afterwards.
        tvUserName.text = menuPresenter.getCurrentUserName()
        // These values are converted to Long because the drawer DSL's color properties take Long,
        // not the Int that getColor returns.
        val unselectedIconColor = ContextCompat.getColor(this, R.color.colorDrawerIconNormal).toLong()
        val selectedIconColor = ContextCompat.getColor(this, R.color.colorDrawerIconSelected).toLong()
        // This one color serves as both the slider background and every item's selected
        // background.
        val selectedItemTextColor = Color.parseColor("#FAFAFA")
        drawer = drawer {
            builder.withAccountHeader(accountHeaderResult)
            sliderBackgroundColor = selectedItemTextColor.toLong()
            // Setting the initial selection therefore does not call the presenter; only real taps
            // reach onItemClick.
            fireOnInitialOnClick = false
            closeOnClick = true
            // Every item, including report and logout, is routed only by its identifier, so the
            // presenter decides what each one does.
            onItemClick { _, _, drawerItem -> menuPresenter.onDrawerItemSelected(drawerItem.identifier) }

            primaryItem(R.string.tours) {
                identifier = TOURS_TAB
                icon = R.drawable.ic_tour
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                // Selected text shares the selected icon color, so the whole row highlights in one
                // color.
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)

            primaryItem(R.string.news) {
                identifier = NEWS_TAB
                icon = R.drawable.ic_news
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)

            primaryItem(R.string.chat) {
                identifier = CHAT_TAB
                icon = R.drawable.ic_chat
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)

            primaryItem(R.string.notifications) {
                identifier = NOTIFICATIONS_TAB
                icon = R.drawable.ic_notification
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                // Notifications is shown but disabled, so it cannot be clicked.
                this.enabled = false
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)

            divider {
                selectable = false
            }

            primaryItem(R.string.account) {
                identifier = ACCOUNT_TAB
                icon = R.drawable.ic_profile
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)
            primaryItem(R.string.report_about_problem) {
                identifier = REPORT_ABOUT_PROBLEM
                icon = R.drawable.ic_bug
                // Report is not selectable, so tapping it leaves the highlight on the current tab.
                selectable = false
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)
            primaryItem(R.string.shop) {
                identifier = SHOP_TAB
                icon = R.drawable.ic_shop
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)
            primaryItem(R.string.contact_lead) {
                identifier = CONTACT_LEAD_TAB
                icon = R.drawable.ic_chat
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)
            primaryItem(R.string.contacts) {
                identifier = CONTACTS_TAB
                icon = R.drawable.ic_contacts
                iconColor = unselectedIconColor
                this.selectedIconColor = selectedIconColor
                iconTintingEnabled = true
                selectedTextColor = selectedIconColor
            }.withSelectedColor(selectedItemTextColor)
            divider {
                selectable = false
            }
            // Logout sets no selected icon or text colors, only tinting and a fixed red text
            // color.
            primaryItem(R.string.logout) {
                identifier = LOGOUT_TAB
                icon = R.drawable.ic_logout
                iconTintingEnabled = true
                iconColor = unselectedIconColor
                textColor = Color.parseColor("#b20000").toLong()
            }.withSelectedColor(selectedItemTextColor)
        }
        //FIGURING OUT VISIBLE ITEMS BY ROLE
        if (!menuPresenter.userPreferences.isAuthorized()) {
            // remove only items that implicitly needs authorization
            drawer.removeItem(NEWS_TAB)
            // For example, an unauthorized user is left with only Tours, Report, Contacts and the
            // dividers.
            drawer.removeItem(NOTIFICATIONS_TAB)
            drawer.removeItem(CHAT_TAB)
            drawer.removeItem(ACCOUNT_TAB)
            drawer.removeItem(SHOP_TAB)
            drawer.removeItem(CONTACT_LEAD_TAB)
            drawer.removeItem(LOGOUT_TAB)
        } else {
            // A leader keeps every item, a non-leader doctor loses Notifications and Shop, and any
            // other authorized user keeps everything.
            if (!menuPresenter.userPreferences.userLocalBlocking.isLeader()) {
                if (menuPresenter.userPreferences.userLocalBlocking.isDoctor()) {
                    drawer.removeItem(NOTIFICATIONS_TAB)
                    drawer.removeItem(SHOP_TAB)
                }
            }
        }
        // init nav icon for toolbar:
        drawerArrowDrawable = DrawerArrowDrawable(this).apply { color = Color.WHITE }
    }

    override fun markTabAsSelected(tabId: Long) {
        // Passing false selects the item without firing onItemClick, so the presenter is not
        // called again for its own request.
        drawer.setSelection(tabId, false)
    }

    override fun onBackStackChanged() {
        // For example, with two back-stack entries the drawer is locked closed (1), and with one
        // or none it is unlocked (0).
        if (supportFragmentManager.backStackEntryCount > 1) drawer.drawerLayout.setDrawerLockMode(1) /*DISABLES ACCESS to Drawer*/ else drawer.drawerLayout.setDrawerLockMode(0)
    }

    override fun informAboutProblem(account: String?) {
        // The account line is added only when account is non-null; otherwise the footer keeps only
        // the app line.
        val reportFooter = account?.let {
            "\n\n\nАккаунт - $it\nНеобходимо, чтобы мы могли установить и решить проблему, как можно быстрее.\n\nVoyager Android App version 2.3.2\nПожалуйста не удаляйте этот текст.\n"
        } ?: "\n\nVoyager Android App version 2.3.2\nПожалуйста не удаляйте этот текст.\n"
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            with(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null))) {
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_about_problem))
                putExtra(Intent.EXTRA_TEXT, "Если проблему возможно зафиксировать на скриншоте, то сделайте его и прикрепите во вложении.\nСпасибо!\n" + reportFooter)
                startActivity(Intent.createChooser(this, getString(R.string.choose_email_client_)))
            }
        } catch (ex: Exception) {
            // Any failure to start the chooser, such as no matching activity, ends in this toast
            // instead of a crash.
            showErrorToast(R.string.no_mail_client_found)
        }
    }

    override fun checkIfPush() {
        // This re-reads the intent that launched the activity, at whatever moment the presenter
        // calls it.
        proceedIntent(intent)
    }
}
