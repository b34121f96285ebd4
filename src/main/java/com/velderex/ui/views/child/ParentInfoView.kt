/*
 * FrameLayout that inflates the parent-info layout and copies a Parent's fields into its labels.
 * updateTitle writes only the title label, which setup never touches, so the two calls can happen
 * in either order without overwriting each other.
 */
package com.velderex.ui.views.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.velderex.R
import com.velderex.model.data.profile.Parent

class ParentInfoView : FrameLayout {
    constructor(context: Context) : super(context) {
        addView(View.inflate(context, R.layout.view_parent_info, null))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(View.inflate(context, R.layout.view_parent_info, null))
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        addView(View.inflate(context, R.layout.view_parent_info, null))
    }

    fun updateTitle(title: String) {
        findViewById<TextView>(R.id.tvParentTitle).text = title
    }

    fun setup(parent: Parent) {
        findViewById<TextView>(R.id.tvParentFirstName).text = parent.firstname
        findViewById<TextView>(R.id.tvParentLastname).text = parent.lastname
        findViewById<TextView>(R.id.tvParentPatronymic).text = parent.middlename
        // A missing phone is shown as "-". The name fields and lastAccess are passed straight
        // through with no fallback.
        findViewById<TextView>(R.id.tvParentPhone).text = parent.phone ?: "-"
        // Uses a string resource id, so the yes/no text comes from the app's localized resources.
        findViewById<TextView>(R.id.tvParentAppInstalled).setText(if (parent.appIsInstalled) R.string.yes else R.string.no)
        findViewById<TextView>(R.id.tvParentLastVisitDate).text = parent.lastAccess
    }
}
