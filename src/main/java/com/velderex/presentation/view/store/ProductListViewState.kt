/*
 * Records every ProductListView call as a command that can be replayed, and forwards it to the
 * views attached right now. Each method wraps its arguments in an inner command and lets
 * mViewCommands queue it through beforeApply, as the command's strategy says. It then calls every
 * attached view and runs afterApply. All methods share one queue, so a view that attaches later is
 * replayed the kept commands in order, not only the last call.
 */
package com.velderex.presentation.view.store

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.product.Product

/**
 * The product calls use AddToEndSingleStrategy and keep only their newest instance in the queue.
 * The loading dialog calls use OneExecutionStateStrategy and leave the queue once a view has
 * received them.
 */
class `ProductListView$$State` : MvpViewState<ProductListView>(), ProductListView {
    override fun showProducts(products: List<Product>) {
        val command = ShowProductsCommand(products)
        // beforeApply runs before any view is touched, so the command is queued even when no view
        // is attached. An earlier showProducts entry is dropped first: showProducts(a) then
        // showProducts(b) while detached leaves only b to replay.
        this.mViewCommands.beforeApply(command)
        // With no attached views, the loop and afterApply are skipped, and the queued command
        // waits for the next attach.
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.showProducts(products)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    inner class ShowProductsCommand(val products: List<Product>) : ViewCommand<ProductListView?>("showProducts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductListView?) {
            view!!.showProducts(products)
        }
    }

    override fun showProductCart(text: String) {
        val command = ShowProductCartCommand(text)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.showProductCart(text)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndSingleStrategy matches on the tag "showProductCart", so a new cart text replaces the
     * old one while hideProductCart keeps its own entry. For example, showProductCart("3"),
     * hideProductCart(), showProductCart("4") leaves hide, then show("4").
     */
    inner class ShowProductCartCommand(val text: String) : ViewCommand<ProductListView?>( "showProductCart", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductListView?) {
            view!!.showProductCart(text)
        }
    }

    override fun hideProductCart() {
        val command = HideProductCartCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.hideProductCart()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    inner class HideProductCartCommand : ViewCommand<ProductListView?>( "hideProductCart", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductListView?) {
            view!!.hideProductCart()
        }
    }

    override fun hideTourSpinner() {
        val command = HideTourSpinnerCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.hideTourSpinner()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    inner class HideTourSpinnerCommand : ViewCommand<ProductListView?>( "hideTourSpinner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductListView?) {
            view!!.hideTourSpinner()
        }
    }

    /**
     * All three arguments go into one command, so a replay restores the names, keys and default
     * position from the same call.
     */
    override fun styleToursSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int) {
        val command = StyleToursSpinnerCommand(tourNames, mapKeys, defaultPos)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.styleToursSpinner(tourNames, mapKeys, defaultPos)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    inner class StyleToursSpinnerCommand(
        val tourNames: List<String>, val mapKeys: List<String>, val defaultPos: Int) : ViewCommand<ProductListView?>( "styleToursSpinner", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductListView?) {
            view!!.styleToursSpinner(tourNames, mapKeys, defaultPos)
        }
    }

    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.showLoadingDialog()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * afterApply removes this command once views have received it, so a reattached view does not
     * reopen the dialog. If no view was attached, it stays queued until the next attach.
     */
    inner class ShowLoadingDialogCommand : ViewCommand<ProductListView?>( "showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProductListView?) {
            view!!.showLoadingDialog()
        }
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.closeLoadingDialog()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<ProductListView?>( "closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProductListView?) {
            view!!.closeLoadingDialog()
        }
    }
}
