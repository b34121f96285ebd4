package com.velderex.ui.activity.auth

import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.velderex.R
import com.velderex.presentation.presenter.auth.AuthPresenter
import com.velderex.presentation.view.auth.AuthView
import com.velderex.ui.activity.base.BaseMvpFragmentActivity
import com.velderex.ui.activity.menu.MenuActivity

/**
 * Hosts the login screens; the presenter puts the first of them in place.
 */
class AuthActivity : BaseMvpFragmentActivity(), AuthView {

    companion object {
        const val TAG = "AuthActivity"
    }

    @InjectPresenter
    lateinit var presenter: AuthPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the shared layout with R.id.container, where the base navigator places the screens.
        setContentView(R.layout.activity_simple)
    }

    override fun startMenuActivity() {
        val intent = Intent(this, MenuActivity::class.java)
        // The launch extras, such as a notification's click_action, go on to the menu.
        intent.putExtras(getIntent())
        startActivity(intent)
        // Finished so that Back from the menu does not return to the login screens.
        finish()
    }
}
