/*
 * Launch screen whose flow SplashPresenter drives through the SplashView callbacks. The presenter
 * chooses the auth screen, the menu screen, an update-required dialog, or a no-connection dialog.
 * Both navigation callbacks go through startActivity(Class, String?), which forwards the splash's
 * own extras and then finishes it. Each dialog either retries presenter.sync, sends the user to
 * the store, or closes the splash.
 */
package com.velderex.ui.activity.splash

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.afollestad.materialdialogs.MaterialDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.presentation.presenter.splash.SplashPresenter
import com.velderex.presentation.view.splash.SplashView
import com.velderex.ui.activity.auth.AuthActivity
import com.velderex.ui.activity.base.BaseMvpFragmentActivity
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.util.GooglePlayUtil

class SplashActivity : BaseMvpFragmentActivity(), SplashView {

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    override fun showAuthActivity(action: String?) {
        startActivity(AuthActivity::class.java, action)
    }

    override fun showMenuActivity(action: String?) {
        startActivity(MenuActivity::class.java, action)
    }

    // Passes the launch extras on to the next screen and closes the splash
    fun startActivity(activity: Class<*>, action: String?) {
        val intent = Intent(this, activity)
        // Copies every extra of the Intent that launched the splash, so incoming data reaches the
        // next screen unchanged.
        intent.putExtras(getIntent())
        // The presenter's action is used only when the launch extras lack click_action. For
        // example, if the splash was launched with click_action "a" and the action is "b", the
        // next screen sees "a".
        if (action != null && !intent.hasExtra("click_action"))
            intent.putExtra("click_action", action)
        startActivity(intent)
        // Finishing here keeps the splash off the back stack, so pressing back from the next
        // screen does not return to it.
        finish()
    }

    override fun showNeedUpdateDialog() {
        // Because autoDismiss is false, the dialog closes only through the explicit dismiss calls
        // in each handler.
        MaterialDialog.Builder(this)
            .title(R.string.update_is_needed)
            .content(R.string.new_version_available_update_needed)
            .positiveText(getString(R.string.update))
            .negativeText(R.string.close)
            .negativeColor(Color.parseColor("#323232"))
            .autoDismiss(false)
            .onPositive { dialog, _ ->
                dialog.dismiss()
                GooglePlayUtil.openAppInGooglePlay(this@SplashActivity)
                // After the store page opens, the splash closes, so this version of the app does
                // not go on to the next screen.
                finish()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    override fun showNoConnectionDialog() {
        MaterialDialog.Builder(this)
            .title(R.string.connection_error)
            .content(R.string.no_internet_connection)
            .positiveText(R.string.try_again)
            .negativeText(R.string.close)
            .negativeColor(Color.parseColor("#323232"))
            .autoDismiss(false)
            .onPositive { dialog, _ ->
                presenter.sync()
                // sync is requested before the dialog closes. The splash stays open and waits for
                // the presenter's next view call.
                dialog.dismiss()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
                // Declining to retry closes the splash, leaving no screen from this flow.
                finish()
            }
            .show()
    }

    /**
     * Returns null to report that the splash has no app bar.
     */
    override fun provideAppBar(): AppBarLayout? = null

    companion object {
        const val TAG = "SplashActivity"
    }
}
