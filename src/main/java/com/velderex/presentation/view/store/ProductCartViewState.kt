/*
 * Records cart view calls so they reach the current view immediately and any later view on attach.
 * Each method wraps its argument in a command, lets mViewCommands apply the command's strategy,
 * forwards the call to every attached view, then calls afterApply. List and price commands persist
 * as screen state. notifyAdapter and loading dialog commands are removed once delivered.
 */
package com.velderex.presentation.view.store

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.interactor.store.StoreInteractor

class `ProductCartView$$State` : MvpViewState<ProductCartView>(), ProductCartView {
    override fun setPrice(priceStr: String) {
        // With AddToEndSingleStrategy, setPrice("10") followed by setPrice("12") leaves only the
        // "12" command queued, so a reattached view shows the last price rather than both in turn.
        val command = SetPriceCommand(priceStr)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setPrice(priceStr)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showOrderedProducts(orderedProducts: List<StoreInteractor.OrderedProduct>) {
        // The command holds the same List reference it was given, not a copy, so a replay shows
        // that list object's contents at replay time.
        val command = ShowOrderedProductsCommand(orderedProducts)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showOrderedProducts(orderedProducts)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun notifyAdapter() {
        // notifyAdapter carries no data and is one-shot. A call made while detached fires once on
        // the next attach, in its queue position relative to the other recorded commands.
        val command = NotifyAdapterCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.notifyAdapter()
            }
            mViewCommands.afterApply(command)
        }
    }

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


    /**
     * Each command holds the arguments of one call and replays that call unchanged on a view
     * through apply.
     */
    inner class ShowOrderedProductsCommand(val orderedProducts: List<StoreInteractor.OrderedProduct>) :
        ViewCommand<ProductCartView>("showOrderedProducts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductCartView) {
            view.showOrderedProducts(orderedProducts)
        }
    }

    inner class NotifyAdapterCommand :
        ViewCommand<ProductCartView>("notifyAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProductCartView) {
            view.notifyAdapter()
        }
    }

    inner class SetPriceCommand(val priceStr: String) :
        ViewCommand<ProductCartView>("setPrice", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductCartView) {
            view.setPrice(priceStr)
        }
    }

    inner class ShowLoadingDialogCommand : ViewCommand<ProductCartView>("showLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProductCartView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<ProductCartView>("closeLoadingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProductCartView) {
            view.closeLoadingDialog()
        }
    }
}
