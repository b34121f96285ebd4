package com.velderex.ui.activity.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.presentation.presenter.SimplePresenter

import java.util.UUID

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Shows one screen as its root: the screen the base activity's navigator opens "in a new
 * activity". The back arrow of its toolbar closes it.
 */
class SimpleMvpRootActivity : BaseMvpRootActivity() {

    companion object {
        private const val SCREEN_KEY_ARG = "screen key"

        /**
         * Screens are no Parcelables, so they wait here under the key the intent carries until
         * their activity is finished.
         */
        private val screens = HashMap<String, SupportAppScreen>()

        fun getIntent(context: Context, screen: SupportAppScreen): Intent {
            val key = UUID.randomUUID().toString()
            // A random key per call, so two activities opened for the same screen do not share an
            // entry.
            screens[key] = screen
            return Intent(context, SimpleMvpRootActivity::class.java).putExtra(SCREEN_KEY_ARG, key)
        }
    }

    /**
     * Read from the intent, which survives recreation. The map entry also survives while the
     * process lives.
     */
    private val screenKey: String?
        get() = intent.getStringExtra(SCREEN_KEY_ARG)

    private val screen: SupportAppScreen?
        get() = screenKey?.let { screens[it] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the process was restarted the screen is gone: nothing to show.
        if (screen == null) finish()
    }

    @ProvidePresenter
    override fun providePresenter(): SimplePresenter {
        // Moxy creates the presenter inside super.onCreate, so when the screen is missing an empty
        // screen stands in until finish() takes effect.
        return SimplePresenter(screen ?: object : SupportAppScreen() {}, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed only when finishing, because a recreated activity reads the same key again.
        if (isFinishing) screenKey?.let { screens.remove(it) }
    }
}
