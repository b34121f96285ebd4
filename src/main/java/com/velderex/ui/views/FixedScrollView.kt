/*
 * NestedScrollView whose three constructors all apply the same focus setup, so creating it in code
 * or inflating it from XML behaves the same. Any change to that setup must be repeated in all
 * three.
 */
package com.velderex.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

/**
 * ScrollView сам получает фокус раньше своих дочерних элементов.
 */
open class FixedScrollView : NestedScrollView {
    constructor(context: Context) : super(context) {
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS)
        setFocusable(true)
        // Being focusable in touch mode lets the view take focus from touch input, not only from
        // keyboard navigation.
        setFocusableInTouchMode(true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS)
        setFocusable(true)
        setFocusableInTouchMode(true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS)
        setFocusable(true)
        setFocusableInTouchMode(true)
    }
}
