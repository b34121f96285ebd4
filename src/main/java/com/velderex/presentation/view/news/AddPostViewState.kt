/*
 * Queues and fans out every AddPostView call. Each method wraps its arguments in a command, hands
 * it to the MvpViewState command queue, calls the same method on each attached view, and then lets
 * the command's strategy finish with it. State commands, such as title and description, media
 * lists, the send button and spinner setup, replace any earlier command of the same class, so a
 * newly attached view gets only their latest values. Dialog and single-item add commands are
 * removed once a view has received them. afterApply runs only after delivery, or a one-off command
 * would leave the queue before any view saw it.
 */
package com.velderex.presentation.view.news

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile

class `AddPostView$$State` : MvpViewState<AddPostView>(), AddPostView {
    override fun bindData(title: String, desc: String) {
        val command = BindDataCommand(title, desc)
        // beforeApply runs before the empty check so the command is stored even when no view can
        // take it yet.
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns without afterApply, leaving the command
        // queued; on attach the queue replays it and then applies the strategy's after step.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.bindData(title, desc)
        }

        mViewCommands.afterApply(command)
    }

    override fun showImages(images: List<ImageFile>) {
        // Calling showImages twice with no view attached, first with three images and then with
        // five, leaves only the five-image command queued, since AddToEndSingleStrategy drops the
        // earlier command of the same class.
        val command = ShowImagesCommand(images)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showImages(images)
        }

        mViewCommands.afterApply(command)
    }

    override fun showVideos(videoUrls: List<VideoFile>) {
        val command = ShowVideosCommand(videoUrls)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showVideos(videoUrls)
        }

        mViewCommands.afterApply(command)
    }

    override fun setSendButtonVisible(state: Boolean) {
        val command = SetSendButtonVisibleCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setSendButtonVisible(state)
        }

        mViewCommands.afterApply(command)
    }

    override fun styleTourSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int) {
        // All three arguments are kept together in one command, so a replay restores names, keys
        // and the default position as one unit rather than from separate calls.
        val command = StyleTourSpinnerCommand(tourNames, mapKeys, defaultPos)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.styleTourSpinner(tourNames, mapKeys, defaultPos)
        }

        mViewCommands.afterApply(command)
    }

    override fun styleGroupSpinner(groupNames: List<String>, mapKey: String, defaultPos: Int) {
        val command = StyleGroupSpinnerCommand(groupNames, mapKey, defaultPos)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.styleGroupSpinner(groupNames, mapKey, defaultPos)
        }

        mViewCommands.afterApply(command)
    }

    override fun setGroupSpinnerVisibility(state: Boolean) {
        val command = SetGroupSpinnerVisibilityCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setGroupSpinnerVisibility(state)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMediaTypeDialogPicker() {
        // The picker command is dropped in afterApply after delivery, so a view that attaches
        // later will not reopen the dialog.
        val command = ShowMediaTypeDialogPickerCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showMediaTypeDialogPicker()
        }

        mViewCommands.afterApply(command)
    }

    override fun addImage(image: ImageFile) {
        // Each added image gets its own command. Under OneExecutionStateStrategy, several adds
        // made while no view is attached all stay queued in order, unlike showImages, which keeps
        // only its newest call.
        val command = AddImageCommand(image)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.addImage(image)
        }

        mViewCommands.afterApply(command)
    }

    override fun addVideo(video: VideoFile) {
        val command = AddVideoCommand(video)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.addVideo(video)
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoadingDialog() {
        // The loading dialog calls are inherited from BaseMvpView and follow the same one-off
        // path.
        val command = ShowLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showLoadingDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun closeLoadingDialog() {
        val command = CloseLoadingDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.closeLoadingDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command replays its recorded call on a view; the string names the method and the
     * class picks the strategy the queue applies.
     */
    inner class BindDataCommand(val title: String, val desc: String)
        : ViewCommand<AddPostView>("bindData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.bindData(title, desc)
        }
    }

    inner class ShowImagesCommand(val images: List<ImageFile>)
        : ViewCommand<AddPostView>("showImages", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.showImages(images)
        }
    }

    inner class ShowVideosCommand(val videoUrls: List<VideoFile>)
        : ViewCommand<AddPostView>("showVideos", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.showVideos(videoUrls)
        }
    }

    inner class SetSendButtonVisibleCommand(val state: Boolean)
        : ViewCommand<AddPostView>("setSendButtonVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.setSendButtonVisible(state)
        }
    }

    /**
     * Nothing here checks defaultPos against the sizes of the lists.
     */
    inner class StyleTourSpinnerCommand(val tourNames: List<String>, val mapKeys: List<String>, val defaultPos: Int)
        : ViewCommand<AddPostView>("styleTourSpinner", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.styleTourSpinner(tourNames, mapKeys, defaultPos)
        }
    }

    inner class StyleGroupSpinnerCommand(val groupNames: List<String>, val mapKey: String, val defaultPos: Int)
        : ViewCommand<AddPostView>("styleGroupSpinner", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.styleGroupSpinner(groupNames, mapKey, defaultPos)
        }
    }

    inner class SetGroupSpinnerVisibilityCommand(val state: Boolean)
        : ViewCommand<AddPostView>("setGroupSpinnerVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.setGroupSpinnerVisibility(state)
        }
    }

    inner class ShowMediaTypeDialogPickerCommand
        : ViewCommand<AddPostView>("showMediaTypeDialogPicker", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.showMediaTypeDialogPicker()
        }
    }

    /**
     * Both add commands use OneExecutionStateStrategy, so the view receives each added file once
     * and a later attach does not add it again.
     */
    inner class AddImageCommand(val image: ImageFile)
        : ViewCommand<AddPostView>("addImage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.addImage(image)
        }
    }

    inner class AddVideoCommand(val video: VideoFile)
        : ViewCommand<AddPostView>("addVideo", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.addVideo(video)
        }
    }

    inner class ShowLoadingDialogCommand
        : ViewCommand<AddPostView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand
        : ViewCommand<AddPostView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AddPostView) {
            view.closeLoadingDialog()
        }
    }
}
