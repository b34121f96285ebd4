/*
 * FrameLayout that inflates the child-info layout as its only child, then fills the four name and
 * birthday labels from setup.
 */
package com.velderex.ui.views.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.velderex.R

class ChildInfoView : FrameLayout {
    constructor(context: Context) : super(context) {
        // Inflating with a null root and then adding the result puts the labels under this view,
        // which lets setup's findViewById calls reach them.
        addView(View.inflate(context, R.layout.view_child_info, null))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(View.inflate(context, R.layout.view_child_info, null))
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        addView(View.inflate(context, R.layout.view_child_info, null))
    }

    /**
     * Null name parts are shown as empty text. The birthday is non-null and is displayed exactly
     * as passed, with no formatting here.
     */
    fun setup(firstName: String?, lastname: String?, middleName: String?, birthday: String) {
        findViewById<TextView>(R.id.tvChildFirstName).text = firstName ?: ""
        findViewById<TextView>(R.id.tvChildLastName).text = lastname ?: ""
        findViewById<TextView>(R.id.tvChildPatronymic).text = middleName ?: ""
        findViewById<TextView>(R.id.tvChildBirthday).text = birthday
    }
}
