/*
 * View contract for creating a child; it adds nothing to ManageChildView, so only the
 * loading-dialog calls remain.
 */
package com.velderex.presentation.view.account.child

interface CreateChildView : ManageChildView {


}
