/*
 * Recolors a drawable in place when it is a shape, gradient or plain color drawable, and leaves
 * any other drawable unchanged.
 */
package com.velderex.util.helpers

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable

fun Drawable.updateColor(color: Int) {
    when(this) {
        is ShapeDrawable -> {
            // The color is set on the shape's Paint.
            this.paint.color = color
        }
        is GradientDrawable -> {
            this.setColor(color)
        }
        is ColorDrawable -> {
            this.color = color
        }
    }
}
