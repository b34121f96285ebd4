/*
 * Shows plain Android toasts and Toasty-styled error, success, warning and info toasts from a
 * context, a fragment or a presenter. Presenters have no context, so their toasts and string
 * lookups go through the application context; fragments use their own context and fall back to the
 * application's once detached. The plain toasts default to a long duration and the styled ones to
 * a short one.
 */
package com.velderex.util.helpers

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpPresenter
import com.velderex.App

import es.dmoral.toasty.Toasty

//toasting
fun Context?.toast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) =
    this?.let { Toast.makeText(it, text, duration).show() }

/**
 * A null receiver shows nothing; Toast.makeText resolves the string id itself.
 */
fun Context?.toast(@StringRes textId: Int, duration: Int = Toast.LENGTH_LONG) =
    this?.let { Toast.makeText(it, textId, duration).show() }

/**
 * Presenters hold no context, so their toasts use the application's.
 */
private val appContext: Context
    get() = App.component.context()

/**
 * A fragment that is no longer attached shows its toast through the application context.
 */
private val Fragment.toastContext: Context
    get() = context ?: appContext

// Error

fun MvpPresenter<*>.showErrorToast(text: String, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.error(appContext, text, duration).show()

/**
 * The text is looked up through the same application context that shows the toast.
 */
fun MvpPresenter<*>.showErrorToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.error(appContext, appContext.getString(textId), duration).show()

/**
 * Gives Java callers a plain function that takes the presenter, delegating so both paths share one
 * implementation.
 */
@JvmName("showPresenterErrorToast")
fun showErrorToast(presenter: MvpPresenter<*>, text: String, duration: Int = Toast.LENGTH_SHORT) =
    presenter.showErrorToast(text, duration)

/**
 * Going through toastContext keeps this working when the fragment is no longer attached.
 */
fun Fragment.showErrorToast(text: String, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.error(toastContext, text, duration).show()

/**
 * The string lookup and the toast both read toastContext, so a detached fragment takes its text
 * from the application's resources too.
 */
fun Fragment.showErrorToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.error(toastContext, toastContext.getString(textId), duration).show()

/**
 * Unlike toast(), the receiver is not nullable, so callers must already hold a context.
 */
fun Context.showErrorToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.error(this, getString(textId), duration).show()

// Success

fun MvpPresenter<*>.showSuccessToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.success(appContext, appContext.getString(textId), duration).show()

/**
 * Falls back to the application context as the error variant does.
 */
fun Fragment.showSuccessToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.success(toastContext, toastContext.getString(textId), duration).show()

// Warning

fun MvpPresenter<*>.showWarningToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.warning(appContext, appContext.getString(textId), duration).show()

/**
 * The same fallback applies here.
 */
fun Fragment.showWarningToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.warning(toastContext, toastContext.getString(textId), duration).show()

// Info

fun MvpPresenter<*>.showInfoToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toasty.info(appContext, appContext.getString(textId), duration).show()
