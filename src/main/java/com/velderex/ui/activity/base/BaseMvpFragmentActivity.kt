package com.velderex.ui.activity.base

import android.os.Bundle

import cn.pedant.SweetAlert.SweetAlertDialog

import com.arellomobile.mvp.MvpDelegate
import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.model.navigators.BaseAppScreen
import com.velderex.util.provider.LoadingDialogProvider

import javax.inject.Inject

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

/**
 * An activity with Moxy presenters that shows the router's screens in R.id.container of its
 * layout (activity_simple) while it is in front. Fragments put their toolbars into the app bar,
 * R.id.appBar.
 */
abstract class BaseMvpFragmentActivity : BaseRxFragmentActivity() {

    /**
     * Holds the app's one NavigatorHolder, injected when the wrapper is made.
     */
    class NavigatorHolderWrapper {
        @Inject
        lateinit var navigatorHolder: NavigatorHolder

        init {
            App.component.inject(this)
        }
    }

    /**
     * Lazy, so the injection runs only when the navigator is first set.
     */
    private val navigatorHolderWrapper by lazy { NavigatorHolderWrapper() }

    private val mvpDelegate: MvpDelegate<out BaseMvpFragmentActivity> by lazy { MvpDelegate(this) }

    private var loadingDialog: SweetAlertDialog? = null

    /**
     * A screen marked to open in a new activity becomes the root of a new SimpleMvpRootActivity;
     * everything else is shown here.
     */
    private val navigator: Navigator by lazy {
        object : SupportAppNavigator(this, R.id.container) {
            override fun applyCommand(command: Command) {
                // Only a Forward to a BaseAppScreen can open a new activity. Replace, back and
                // other commands go to the container.
                val screen = (command as? Forward)?.screen as? BaseAppScreen
                if (screen != null && screen.isInNewActivity) {
                    // The current activity stays underneath, and the new one is stacked on top.
                    startActivity(SimpleMvpRootActivity.getIntent(this@BaseMvpFragmentActivity, screen))
                } else {
                    super.applyCommand(command)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Attaching again on resume covers a resume after onSaveInstanceState detached the views
        // without an onStop in between.
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        mvpDelegate.onAttach()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The navigator is set only once fragment transactions can run. Removed in onPause, so
        // commands sent in the background wait in the holder.
        navigatorHolderWrapper.navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolderWrapper.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
        // Detached once state is saved, so the view states keep later commands until the next
        // attach.
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so the dialog window does not outlive its activity.
        loadingDialog?.dismiss()
        mvpDelegate.onDetach()
        // The presenters live on while the activity is only being recreated.
        if (isFinishing) {
            mvpDelegate.onDestroy()
        }
    }

    /**
     * The app bar that fragments fill with their toolbar, or null when the layout has none.
     */
    open fun provideAppBar(): AppBarLayout? = findViewById(R.id.appBar)

    open fun showLoadingDialog() {
        // Made once per activity and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogProvider.getProgressDialog(this)
        }
        loadingDialog?.let {
            // Skipped while finishing, when the activity's window may already be gone.
            if (!it.isShowing && !isFinishing) it.show()
        }
    }

    open fun closeLoadingDialog() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
