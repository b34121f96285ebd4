/*
 * Base fragment that rebuilds the host activity's app bar on every resume. It clears the bar, asks
 * the subclass for a toolbar, posts a sticky event when one is returned and hides the soft
 * keyboard. On stop it closes the loading dialog and drops the toolbar references, so the next
 * resume builds them again. A single loading dialog is created in onCreate, shown with a 30-second
 * self-closing timer, and recreated on demand after closeLoadingDialog has cleared it. Keyboard
 * hiding always runs after a 130 ms delay and is also wired to touches on each non-EditText view
 * in the fragment's tree.
 */
package com.velderex.ui.fragment

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.event.ToolbarUpdatedEvent
import com.velderex.ui.activity.base.BaseMvpFragmentActivity
import com.velderex.ui.activity.base.SimpleMvpRootActivity
import com.velderex.util.helpers.click
import com.velderex.util.manager.PermissionManager
import com.velderex.util.provider.LoadingDialogProvider
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import pl.aprilapps.easyphotopicker.EasyImage

abstract class BaseMvpFragment : BaseRxFragment() {

    protected var appBar: AppBarLayout? = null
    private var sweetAlertDialog: SweetAlertDialog? = null
    private var loadingTimeout: Disposable? = null
    protected var toolbar: Toolbar? = null
    /**
     * Read only in onViewCreated, so a subclass must change it before the view is created for it
     * to have any effect.
     */
    protected var autoHideKeyboardOnTouch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (autoHideKeyboardOnTouch) {
            // Set up touch listener for non-text box views to hide keyboard.
            setupUI(view)
        }
    }

    override fun onResume() {
        super.onResume()
        // A null activity also fails this check, so the fragment must be resumed inside a
        // BaseMvpFragmentActivity or it throws.
        if (activity !is BaseMvpFragmentActivity) {
            throw RuntimeException("wrong base activity")
        }
        val activity = activity as BaseMvpFragmentActivity?

        appBar = activity!!.provideAppBar()
        // With no app bar the method returns here, so toolbar stays null and the keyboard is not
        // hidden on this resume.
        if (appBar == null) return
        // Empties the bar of the previous fragment's toolbar before setupToolbar runs; the
        // subclass is expected to add its own toolbar to the bar.
        appBar!!.removeAllViewsInLayout()
        toolbar = setupToolbar(appBar!!)

        if (toolbar != null) {
            // Sticky, so a subscriber that registers after this post still receives the latest
            // toolbar update.
            EventBus.getDefault().postSticky(ToolbarUpdatedEvent())
        }
        hideKeyboard(null)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(null)
    }

    override fun onStop() {
        super.onStop()
        closeLoadingDialog()
        appBar = null
        toolbar = null
    }


    fun inflateToolbar(layoutId: Int, appBar: AppBarLayout): Toolbar {
        // Inflated with the app bar as parent for layout params but not attached, so the caller
        // must add the returned toolbar. A missing back arrow is tolerated here.
        val toolbar = layoutInflater.inflate(layoutId, appBar as ViewGroup, false) as Toolbar
        val back = toolbar.findViewById<View>(R.id.back_arrow)
        back?.click(this) {
            activity?.onBackPressed()
        }
        return toolbar
    }

    /**
     * Default fragment toolbar.
     *
     * @param title - specifies the title of the toolbar.
     */
    @JvmOverloads
    fun provideSimpleToolbar(title: String, appBar: AppBarLayout, _backArrowDefaultVisible: Boolean = false): Toolbar {
        // The back arrow is forced visible when the caller asks for it or the host is a
        // SimpleMvpRootActivity. Otherwise it follows the back stack: a count of 0 hides it and 1
        // or more shows it.
        val backArrowDefaultVisible = _backArrowDefaultVisible || activity is SimpleMvpRootActivity
        val toolbar = inflateToolbar(R.layout.toolbar_simple, appBar)

        val activity = activity
        activity?.let { act ->

            if (backArrowDefaultVisible)
                // Unlike inflateToolbar, this method requires the layout to contain both
                // back_arrow and title views.
                toolbar.findViewById<View>(R.id.back_arrow)!!.visibility = View.VISIBLE
            else
                toolbar.findViewById<View>(R.id.back_arrow)!!.visibility = if (act.supportFragmentManager!!.backStackEntryCount > 0) View.VISIBLE else View.GONE

            toolbar.findViewById<View>(R.id.back_arrow)!!.click(this) {
                act.onBackPressed()
            }
        }

        (toolbar.findViewById<View>(R.id.title) as TextView).text = title
        return toolbar
    }

    /**
     * Creates the toolbar of this fragment.
     *
     * @param appBar you need to add toolbar to [AppBarLayout].
     */
    abstract fun setupToolbar(appBar: AppBarLayout): Toolbar?

    private fun initDialog() {
        sweetAlertDialog = LoadingDialogProvider.getProgressDialog(context)
    }

    fun showLoadingDialog() {
        // closeLoadingDialog sets the field to null after dismissing, so a later show builds a new
        // dialog here.
        if (sweetAlertDialog == null)
            initDialog()

        // The dialog is shown only while the fragment is added, but the timeout below is started
        // in every case.
        if (sweetAlertDialog != null && !sweetAlertDialog!!.isShowing() && isAdded()) {
            sweetAlertDialog!!.show()
        }
        // Safety timeout: the dialog closes after 30 seconds even if nobody calls
        // closeLoadingDialog. bindToLifecycle drops the timer when the lifecycle ends. Each call
        // replaces the previous call's timer.
        loadingTimeout?.dispose()
        loadingTimeout = Single.timer(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({ aLong -> closeLoadingDialog() }) { throwable -> throwable.printStackTrace() }
    }

    open fun closeLoadingDialog() {
        val dialog = sweetAlertDialog
        if (dialog != null && dialog.isShowing()) {
            // Starts the animated close. The delayed dismiss 100 ms later makes sure the dialog is
            // gone and clears the field so the next show recreates it.
            dialog.dismissWithAnimation()

            Handler().postDelayed({
                try {
                    dialog.dismiss()
                    sweetAlertDialog = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 100)
        }
    }

    /**
     * Focus is resolved in order: the focused descendant of v, then the activity's current focus,
     * then the fragment's root view. If none exists, the window's soft input state is set to
     * hidden instead. Any exception, including the one from a null context after detach, is
     * ignored.
     */
    private fun hideKeyboard(v: View?) {
        Handler().postDelayed({
            try {
                var view: View? = v
                if (view != null && view!!.findFocus() != null)
                    view = view!!.findFocus()

                if (view == null)
                    view = activity?.currentFocus
                if (view == null)
                    view = this@BaseMvpFragment.view
                if (view != null) {
                    view!!.clearFocus()
                    val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view!!.windowToken, 0)
                } else activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            } catch (e: Exception) {
            }
        }, 130)
    }


    protected fun takePhoto() {
        // Both permissions must be granted. Otherwise they are requested, and a grant re-enters
        // this method, which checks again before opening the camera. A denial does nothing.
        if (PermissionManager.isPermissionsGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            EasyImage.openCameraForImage(this, 0)
        } else {
            PermissionManager.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) { b -> if (b == true) takePhoto() }
        }
    }

    protected fun choosePhoto() {
        // Opens a folder-based multi-select picker limited to 10 images, with no camera button.
        ImagePicker.with(this)                         //  Initialize ImagePicker with activity or fragment context
                .setToolbarColor("#3085D5")         //  Toolbar color
                .setStatusBarColor("#3F51B5")       //  StatusBar color
                .setToolbarTextColor("#FFFFFF")     //  Toolbar text color
                .setToolbarIconColor("#FFFFFF")     //  Toolbar icon color
                .setProgressBarColor("#4CAF50")     //  ProgressBar color
                .setBackgroundColor("#FFFFFF")      //  Background color
                .setCameraOnly(false)               //  Camera mode
                .setMultipleMode(true)              //  Select multiple images or single image
                .setFolderMode(true)                //  Folder mode
                .setShowCamera(false)               //  Show camera button
                .setFolderTitle(getString(R.string.albums))             //  Folder title
                .setDoneTitle(getString(R.string.done))          //  Done button title
                .setLimitMessage(getString(R.string.photo_limit_pick))        //  Image selection limit message
                .setMaxSize(10)                     //  Max images can be selected
                .setAlwaysShowDoneButton(true)      //  Set always show done button in multiple mode
                .setKeepScreenOn(true)              //  Keep screen on when selecting images
                .start()                            //  Start ImagePicker
    }

    fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Returning false leaves the touch unconsumed, so the view's own click and scroll
            // handling still runs. Passing the touched view lets hideKeyboard look for a focused
            // view inside it first.
            view.setOnTouchListener { v, event ->
                hideKeyboard(view)
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Every container also gets the listener itself before its children are visited. The
            // recursion stops at leaf views such as EditText, which gets no listener.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }
}
