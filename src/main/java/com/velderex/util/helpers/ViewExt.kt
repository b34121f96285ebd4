package com.velderex.util.helpers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.jakewharton.rxbinding3.view.clicks

import java.util.concurrent.TimeUnit

/**
 * Taps that follow the first one within this time are dropped, so a double tap runs the action
 * once.
 */
private const val CLICK_THROTTLE_MS = 500L

/**
 * Runs [callback] on a tap. With an [owner] the subscription ends when the owner is destroyed.
 */
fun View.click(owner: LifecycleOwner? = null, callback: () -> Unit) {
    // throttleFirst passes the first tap and drops any that follow within 500 ms.
    val disposable = clicks()
            .throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS)
            .subscribe { callback() }

    // Without an owner nothing here disposes the subscription.
    owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose()
                // The observer removes itself, so the lifecycle stops holding it once it has done
                // its work.
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

/**
 * The same as [View.click], with the view passed as an argument.
 */
@JvmName("clickOn")
fun click(view: View, owner: LifecycleOwner? = null, callback: () -> Unit) = view.click(owner, callback)

/**
 * [callback] returns true when it handled the long press.
 */
fun View.longClick(callback: () -> Boolean) {
    // Returning false lets the view go on with its other long-press handling.
    setOnLongClickListener { callback() }
}

/**
 * Holds the actions of [addTextChangedListener]; only the after-change action is offered.
 */
class TextWatcherBuilder : TextWatcher {
    /**
     * While no action is set, text changes are ignored.
     */
    private var afterAction: ((Editable) -> Unit)? = null

    fun after(action: (Editable) -> Unit) {
        afterAction = action
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        afterAction?.invoke(s)
    }
}

/**
 * Each call adds another watcher; the ones added earlier stay.
 */
fun TextView.addTextChangedListener(init: TextWatcherBuilder.() -> Unit) {
    addTextChangedListener(TextWatcherBuilder().apply(init))
}

/**
 * Sets the given sides of the padding and keeps the others.
 */
fun View.updatePadding(
        left: Int = paddingLeft,
        top: Int = paddingTop,
        right: Int = paddingRight,
        bottom: Int = paddingBottom
) {
    // For example, updatePadding(top = 8) changes only the top.
    setPadding(left, top, right, bottom)
}

/**
 * Formats the typed digits as a Russian mobile number, "+7 (999) 123-45-67". The field holds at
 * most ten digits after "+7"; an eleven-digit number starting with 7 or 8 loses that first digit,
 * so a full number can be pasted or set from code.
 */
fun EditText.applyPhoneInputMask() {
    addTextChangedListener(object : TextWatcher {
        // Set while the text is rewritten, so the change this watcher makes does not run the
        // formatting again.
        private var isFormatting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (isFormatting) return

            var digits = s.filter { it.isDigit() }.toString()
            // A leading "+7" is the mask's own prefix: its 7 is dropped, leaving only the typed
            // digits.
            if (s.startsWith("+7")) {
                digits = digits.drop(1)
            } else if (digits.length == 11 && (digits[0] == '7' || digits[0] == '8')) {
                digits = digits.drop(1)
            }
            // Anything past ten digits is cut off.
            digits = digits.take(10)

            val formatted = StringBuilder()
            // With no digits left the field is cleared, so deleting the last digit also removes
            // "+7 (".
            if (digits.isNotEmpty()) {
                formatted.append("+7 (").append(digits.take(3))
                // For example, "9991234" becomes "+7 (999) 123-4"; each group is added only once
                // digits reach it.
                if (digits.length > 3) formatted.append(") ").append(digits.substring(3, minOf(6, digits.length)))
                if (digits.length > 6) formatted.append("-").append(digits.substring(6, minOf(8, digits.length)))
                if (digits.length > 8) formatted.append("-").append(digits.substring(8))
            }

            // Rewrites only when the text differs, which also stops repeated rewrites.
            if (formatted.toString() != s.toString()) {
                // replace calls this watcher again before it returns, so the flag must be set
                // around it.
                isFormatting = true
                s.replace(0, s.length, formatted)
                isFormatting = false
                // The cursor goes to the end after every rewrite.
                setSelection(text.length)
            }
        }
    })
}
