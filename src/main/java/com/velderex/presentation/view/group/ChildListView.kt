/*
 * Declares a screen that shows a list of RealTourChild entries.
 */
package com.velderex.presentation.view.group

import com.velderex.model.data.profile.RealTourChild
import com.velderex.presentation.view.BaseMvpView

interface ChildListView : BaseMvpView {
    fun showChildren(children: List<RealTourChild>)
}
