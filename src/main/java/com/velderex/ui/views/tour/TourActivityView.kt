package com.velderex.ui.views.tour

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.velderex.R

import kotlinx.android.synthetic.main.view_tour_activity.view.*

/**
 * One row of an ordered tour's activity list: icon, name and an arrow. Inflates view_tour_activity
 * and adds it as the only child, like ChildInfoView.
 */
class TourActivityView : FrameLayout {
    constructor(context: Context) : super(context) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        addView(View.inflate(context, R.layout.view_tour_activity, null))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(View.inflate(context, R.layout.view_tour_activity, null))
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        addView(View.inflate(context, R.layout.view_tour_activity, null))
    }

    val activityIconImageView: ImageView
        get() = ivActivityIcon

    /**
     * The current text colour of the name.
     */
    val activityNameColor: Int
        get() = tvActivityName.currentTextColor

    fun setActivityName(name: String?) {
        // A null name clears the text.
        tvActivityName.text = name ?: ""
    }

    fun setActivityNameColor(color: Int) {
        tvActivityName.setTextColor(color)
    }

    fun setActivityIcon(iconRes: Int) {
        ivActivityIcon.setImageResource(iconRes)
    }

    fun setArrowVisibility(visible: Boolean) {
        // GONE, so the hidden arrow leaves no gap.
        ivArrow.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A disabled row does not take clicks and is shown faded.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Half alpha when disabled; enabling again restores full opacity.
        alpha = if (enabled) 1f else 0.5f
    }
}
