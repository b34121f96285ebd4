package com.velderex.util.provider

import android.content.Context

import androidx.core.content.ContextCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.velderex.R

/**
 * Each call builds a new dialog; callers show and dismiss it themselves.
 */
object LoadingDialogProvider {
    /**
     * A spinning progress dialog that the user can't dismiss; null without a context.
     */
    fun getProgressDialog(context: Context?): SweetAlertDialog? {
        if (context == null) return null
        val dialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        dialog.progressHelper.barColor = ContextCompat.getColor(context, R.color.primary)
        dialog.setTitleText(context.getString(R.string.loading))
        dialog.setCancelable(false)
        return dialog
    }
}
