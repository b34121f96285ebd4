/*
 * Buffers product detail view calls. Each method turns its call into a command and lets the
 * command's strategy update mViewCommands. It then forwards the call to every attached view and
 * calls afterApply. Product and cart commands persist for replay to later views, while loading
 * dialog commands are kept only until one delivery.
 */
package com.velderex.presentation.view.store

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.product.Product

class `ProductDetailedView$$State` : MvpViewState<ProductDetailedView>(), ProductDetailedView{
    override fun showProduct(product: Product) {
        // Showing a new product drops the previous ShowProductCommand, so a reattached view binds
        // only the latest product.
        val command = ShowProductCommand(product)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showProduct(product)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showProductCart(text:String) {
        val command = ShowProductCartCommand(text)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showProductCart(text)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProductCart(){
        // Show and hide are different command classes, so neither replaces the other.
        // showProductCart("2") then hideProductCart() leaves [show "2", hide], and replay ends
        // hidden. A later showProductCart("3") removes show "2" and gives [hide, show "3"], which
        // ends shown.
        val command = HideProductCartCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideProductCart()
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class ShowProductCommand(val product: Product) : ViewCommand<ProductDetailedView>("showProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductDetailedView) {
            view.showProduct(product)
        }
    }

    inner class ShowProductCartCommand(val text: String) : ViewCommand<ProductDetailedView>("showProductCart", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductDetailedView) {
            view.showProductCart(text)
        }
    }

    inner class HideProductCartCommand : ViewCommand<ProductDetailedView>("hideProductCart", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductDetailedView) {
            view.hideProductCart()
        }
    }

    /**
     * Loading dialog commands use OneExecutionStateStrategy: after delivery, afterApply removes
     * them, so a reattached view does not get the dialog again. A call made while detached waits
     * for the next attach.
     */
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showLoadingDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.closeLoadingDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class ShowLoadingDialogCommand : ViewCommand<ProductDetailedView>("showLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProductDetailedView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<ProductDetailedView>("closeLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProductDetailedView) {
            view.closeLoadingDialog()
        }
    }
}
