/*
 * Records each call made on the news-list screen and passes it on to whichever views are attached.
 * Each override wraps its arguments in a command, registers the command with the inherited queue
 * through beforeApply, calls the same method on every attached view, and then lets the command's
 * strategy finish through afterApply. A view that attaches later is brought to the current state
 * from that queue. AddToEndSingleStrategy commands stay there as the newest of their kind, while
 * OneExecutionStateStrategy commands are removed once applied. Every override keeps this same
 * order, so a change to one must be repeated in all of them.
 */
package com.velderex.presentation.view.news

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.news.News
import com.velderex.model.data.profile.ChildProfile

/**
 * Implements NewsListView itself, so a presenter can call it whether or not a real screen is
 * attached.
 */
class `NewsListView$$State` : MvpViewState<NewsListView>(), NewsListView {

    override fun setChildSpinnerVisible(state: Boolean) {
        val command = SetChildSpinnerVisibleCommand(state)
        // beforeApply runs first so the command is queued even when no view is attached. Under
        // AddToEndSingleStrategy it also drops an earlier command of the same kind, so calling
        // true and then false leaves only false to replay.
        mViewCommands.beforeApply(command)

        // With a null or empty view set, nothing is shown now and afterApply is skipped, so the
        // command stays queued for the next view that attaches.
        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.setChildSpinnerVisible(state) }

            // Runs only after every attached view got the call; for this strategy it leaves the
            // command queued for later replay.
            mViewCommands.afterApply(command)
        }
    }

    override fun setGroupSpinnerVisibility(state: Boolean) {
        val command = SetGroupSpinnerVisibilityCommand(state)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.setGroupSpinnerVisibility(state) }

            mViewCommands.afterApply(command)
        }
    }

    override fun setToursSpinnerVisible(state: Boolean) {
        val command = SetToursSpinnerVisibleCommand(state)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.setToursSpinnerVisible(state) }

            mViewCommands.afterApply(command)
        }
    }

    override fun styleChildSpinner(childProfiles: List<ChildProfile>, defaultPos: Int) {
        val command = StyleChildSpinnerCommand(childProfiles, defaultPos)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.styleChildSpinner(childProfiles, defaultPos) }

            mViewCommands.afterApply(command)
        }
    }

    override fun styleGroupSpinner(groupNames: List<String>, tourKey: String, defaultPos: Int) {
        val command = StyleGroupSpinnerCommand(groupNames, tourKey, defaultPos)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.styleGroupSpinner(groupNames, tourKey, defaultPos) }

            mViewCommands.afterApply(command)
        }
    }

    override fun styleToursSpinner(
        tourNames: List<String>,
        tourKey: List<String>,
        defaultPos: Int
    ) {
        val command = StyleToursSpinnerCommand(tourNames, tourKey, defaultPos)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.styleToursSpinner(tourNames, tourKey, defaultPos) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Only the newest news list and user type are kept, so a view that attaches later draws the
     * latest list, not each earlier one in turn.
     */
    override fun showNews(news: List<News>, userType: Int) {
        val command = ShowNewsCommand(news, userType)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.showNews(news, userType) }

            mViewCommands.afterApply(command)
        }
    }

    override fun showNoOrdersScreen(withRegister: Boolean) {
        val command = ShowNoOrdersScreenCommand(withRegister)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.showNoOrdersScreen(withRegister) }

            mViewCommands.afterApply(command)
        }
    }

    override fun showInfoMessage(message: String) {
        val command = ShowInfoMessageCommand(message)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.showInfoMessage(message) }

            mViewCommands.afterApply(command)
        }
    }

    override fun showTourDaysCounter(days: Int) {
        val command = ShowTourDaysCounterCommand(days)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.showTourDaysCounter(days) }

            mViewCommands.afterApply(command)
        }
    }

    override fun setAddPostBtnVisible(state: Boolean) {
        val command = SetAddPostBtnVisibleCommand(state)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.setAddPostBtnVisible(state) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Under OneExecutionStateStrategy, a removal made while no view is attached waits in the
     * queue, is replayed once on attach and is then dropped. Removals of two different ids both
     * stay queued, because this strategy does not replace earlier commands.
     */
    override fun removeNewsWithId(newsId: Long) {
        val command = RemoveNewsWithIdCommand(newsId)
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.removeNewsWithId(newsId) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Both refresh commands are one-shot. A queued showRefresh followed by a queued hideRefresh is
     * replayed in call order, so the indicator ends hidden.
     */
    override fun hideRefresh() {
        val command = HideRefreshCommand()
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.hideRefresh() }

            mViewCommands.afterApply(command)
        }
    }

    override fun showRefresh() {
        val command = ShowRefreshCommand()
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.showRefresh() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * This method is declared on the inherited base view. The command class below queues it with
     * OneExecutionStateStrategy, so an already shown dialog is not shown again to a view that
     * attaches afterwards.
     */
    override fun showLoadingDialog() {
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.showLoadingDialog() }

            mViewCommands.afterApply(command)
        }
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return@let

            views.forEach { it.closeLoadingDialog() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * The string passed to ViewCommand is the command's tag, equal to the method name. The
     * strategy class decides how the queue keeps or drops the command.
     */
    inner class ShowLoadingDialogCommand : ViewCommand<NewsListView>(
        "showLoadingDialog", OneExecutionStateStrategy::class.java
    ) {

        /**
         * The queue calls apply when it replays this command to a view that has just attached.
         */
        override fun apply(view: NewsListView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand : ViewCommand<NewsListView>(
        "closeLoadingDialog", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.closeLoadingDialog()
        }
    }

    inner class ShowRefreshCommand : ViewCommand<NewsListView>(
        "showRefresh", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.showRefresh()
        }
    }

    inner class HideRefreshCommand : ViewCommand<NewsListView>(
        "hideRefresh", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.hideRefresh()
        }
    }

    /**
     * The id travels with the command, so a delayed replay removes the same item the presenter
     * asked for.
     */
    inner class RemoveNewsWithIdCommand(@JvmField val newsId: Long) : ViewCommand<NewsListView>(
        "removeNewsWithId", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.removeNewsWithId(newsId)
        }
    }

    inner class SetAddPostBtnVisibleCommand(@JvmField val state: Boolean) : ViewCommand<NewsListView>(
        "setAddPostBtnVisible", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.setAddPostBtnVisible(state)
        }
    }

    inner class ShowTourDaysCounterCommand(@JvmField val days: Int) : ViewCommand<NewsListView>(
        "showTourDaysCounter", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.showTourDaysCounter(days)
        }
    }

    /**
     * Unlike the one-shot commands, the newest message stays queued, so a view that reattaches is
     * shown it again.
     */
    inner class ShowInfoMessageCommand(@JvmField val message: String) : ViewCommand<NewsListView>(
        "showInfoMessage", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.showInfoMessage(message)
        }
    }

    inner class ShowNoOrdersScreenCommand(@JvmField val withRegister: Boolean) : ViewCommand<NewsListView>(
        "showNoOrdersScreen", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: NewsListView) {
            view.showNoOrdersScreen(withRegister)
        }
    }

    /**
     * A new showNews call replaces this whole command, list and user type together, rather than
     * updating one field.
     */
    inner class ShowNewsCommand(@JvmField val news: List<News>, @JvmField val userType: Int) :
        ViewCommand<NewsListView>("showNews", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsListView) {
            view.showNews(news, userType)
        }
    }

    /**
     * All three arguments are stored, so a replay styles the tour spinner exactly as the last call
     * did.
     */
    inner class StyleToursSpinnerCommand(
        @JvmField val tourNames: List<String>, @JvmField val tourKey: List<String>, @JvmField val defaultPos: Int
    ) : ViewCommand<NewsListView>("styleToursSpinner", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsListView) {
            view.styleToursSpinner(tourNames, tourKey, defaultPos)
        }
    }

    inner class StyleGroupSpinnerCommand(
        @JvmField val groupNames: List<String>, @JvmField val tourKey: String, @JvmField val defaultPos: Int
    ) : ViewCommand<NewsListView>("styleGroupSpinner", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsListView) {
            view.styleGroupSpinner(groupNames, tourKey, defaultPos)
        }
    }

    /**
     * A later styleChildSpinner replaces this command, so a reattached view gets only the newest
     * profiles and default position.
     */
    inner class StyleChildSpinnerCommand(
        @JvmField val childProfiles: List<ChildProfile>, @JvmField val defaultPos: Int
    ) : ViewCommand<NewsListView>("styleChildSpinner", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsListView) {
            view.styleChildSpinner(childProfiles, defaultPos)
        }
    }

    inner class SetToursSpinnerVisibleCommand(@JvmField val state: Boolean) :
        ViewCommand<NewsListView>("setToursSpinnerVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsListView) {
            view.setToursSpinnerVisible(state)
        }
    }

    inner class SetGroupSpinnerVisibilityCommand(@JvmField val state: Boolean) :
        ViewCommand<NewsListView>("setGroupSpinnerVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsListView) {
            view.setGroupSpinnerVisibility(state)
        }
    }

    /**
     * This command is matched in the queue against earlier commands of the same class, so only the
     * newest child-spinner visibility survives for replay.
     */
    inner class SetChildSpinnerVisibleCommand(@JvmField val state: Boolean) :
        ViewCommand<NewsListView>("setChildSpinnerVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsListView) {
            view.setChildSpinnerVisible(state)
        }
    }
}
