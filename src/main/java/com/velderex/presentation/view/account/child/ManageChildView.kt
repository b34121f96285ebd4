/*
 * Common parent of the child creation and child editing view contracts; it adds no calls.
 */
package com.velderex.presentation.view.account.child

import com.velderex.presentation.view.BaseMvpView

interface ManageChildView : BaseMvpView {
}
