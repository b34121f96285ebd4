/*
 * Screen contract with no methods beyond those inherited from BaseMvpView.
 */
package com.velderex.presentation.view.disease

import com.velderex.presentation.view.BaseMvpView

interface CreateVisitView : BaseMvpView
