/*
 * Wraps CertificateView calls into commands kept in mViewCommands, then forwards each call to
 * every attached view. setSendButtonEnabled and bindChildData use AddToEndSingleStrategy, so the
 * queue holds at most one of each, the latest; the loading-dialog commands run once and are
 * removed after delivery. A view that attaches later is restored from what remains queued.
 */
package com.velderex.presentation.view.certificate

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.ChildProfile

class `CertificateView$$State`
    : MvpViewState<CertificateView>(), CertificateView {
    override fun setSendButtonEnabled(state: Boolean) {
        val command: ViewCommand<CertificateView> = SetSendButtonEnabledCommand(state)
        mViewCommands.beforeApply(command)
        // Without views afterApply is not reached, but the command was already queued by
        // beforeApply and is applied on attach.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setSendButtonEnabled(state)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetSendButtonEnabledCommand(@JvmField val state: Boolean) :
        ViewCommand<CertificateView>("setSendButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CertificateView) {
            view.setSendButtonEnabled(state)
        }
    }

    // Binding profile A then profile B queues only B, so a reattached view shows B's data.
    override fun bindChildData(profile: ChildProfile) {
        val command: ViewCommand<CertificateView> = BindChildDataCommand(profile)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.bindChildData(profile)
        }
        mViewCommands.afterApply(command)
    }

    inner class BindChildDataCommand(@JvmField val childProfile: ChildProfile) :
        ViewCommand<CertificateView>("bindChildData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CertificateView) {
            view.bindChildData(childProfile)
        }
    }

    // showLoadingDialog stays queued while no view is attached and runs once on attach; afterApply
    // drops it after delivery.
    override fun showLoadingDialog() {
        val command: ViewCommand<CertificateView> = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingDialogCommand :
        ViewCommand<CertificateView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CertificateView) {
            view.showLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command: ViewCommand<CertificateView> = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.closeLoadingDialog()
        }
        mViewCommands.afterApply(command)
    }

    // Showing and closing the dialog while detached queues both, and they replay in call order.
    inner class CloseLoadingDialogCommand :
        ViewCommand<CertificateView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CertificateView) {
            view.closeLoadingDialog()
        }
    }
}
