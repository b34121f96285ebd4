/*
 * Declares a screen that shows groups, each mapped to its list of RealTourChild entries.
 */
package com.velderex.presentation.view.group

import com.velderex.model.data.profile.Group
import com.velderex.model.data.profile.RealTourChild
import com.velderex.presentation.view.BaseMvpView

interface GroupListView : BaseMvpView {
    fun showGroups(data: Map<Group, List<RealTourChild>>)
}
