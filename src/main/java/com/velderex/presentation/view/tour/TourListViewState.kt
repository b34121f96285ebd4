/*
 * Mirrors each TourListView call into mViewCommands and onto the views attached right now, so
 * views that attach later are replayed the kept calls. Every method builds its command and queues
 * it through beforeApply. It then forwards the call and runs afterApply, but only when at least
 * one view was attached.
 */
package com.velderex.presentation.view.tour

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.data.tour.CatalogTour

class `TourListView$$State` : MvpViewState<TourListView>(), TourListView {

    override fun showToursParent(tours: List<CatalogTour>, childProfileList: List<ChildProfile>, childId: Long) {
        val command = ShowToursParentCommand(tours, childProfileList, childId)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.showToursParent(tours, childProfileList, childId)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Keeps the tours, child profiles and childId of one call together, so a replay passes the
     * same three values the presenter sent.
     */
    inner class ShowToursParentCommand( val tours: List<CatalogTour>,
                                        val childProfileList: List<ChildProfile>,
                                        val childId: Long
    ) : ViewCommand<TourListView>(
        "showToursParent", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TourListView) {
            view.showToursParent(tours, childProfileList, childId)
        }

    }

    override fun showToursLeader(tours: List<CatalogTour>) {
        val command = ShowToursLeaderCommand(tours)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.showToursLeader(tours)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    inner class ShowToursLeaderCommand( val tours: List<CatalogTour>) : ViewCommand<TourListView?>("showToursLeader", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TourListView?) {
            view!!.showToursLeader(tours)
        }

    }

    /**
     * Each show command has its own tag, so AddToEndSingleStrategy never lets one replace another.
     * showToursGuest(a) then showToursLeader(b) leaves both queued, and a reattached view receives
     * the guest list and then the leader list.
     */
    override fun showToursGuest(tours: List<CatalogTour>) {
        val command = ShowToursGuestCommand(tours)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (view in this.mViews!!) {
                view.showToursGuest(tours)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    inner class ShowToursGuestCommand( val tours: List<CatalogTour>) : ViewCommand<TourListView>("showToursGuest", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TourListView) {
            view.showToursGuest(tours)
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
     * This runs once and afterApply removes it. While no view is attached it stays queued, and it
     * is delivered to the first view that attaches.
     */
    inner class ShowLoadingDialogCommand : ViewCommand<TourListView?>( "showLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TourListView?) {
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

    inner class CloseLoadingDialogCommand : ViewCommand<TourListView?>( "closeLoadingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TourListView?) {
            view!!.closeLoadingDialog()
        }
    }
}
