/*
 * Records each EditPostView call as a command in the MvpViewState queue and forwards it to every
 * attached view, in the same three steps used for AddPostView: beforeApply, delivery, then
 * afterApply. Title, description, media lists and the send button keep only their newest command
 * for replay to a view that attaches later. The picker, single image or video adds and the loading
 * dialog calls are removed from the queue after a view receives them, or stay queued while no view
 * is attached.
 */
package com.velderex.presentation.view.news

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile

class `EditPostView$$State` : MvpViewState<EditPostView>(), EditPostView {
    override fun bindData(title: String, desc: String) {
        // Changing the title twice while detached leaves a single bindData command holding the
        // latest title and description, since the two travel together.
        val command = BindDataCommand(title, desc)
        mViewCommands.beforeApply(command)

        // Skipping afterApply when no view is attached keeps the command for replay on the next
        // attach.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.bindData(title, desc)
        }

        mViewCommands.afterApply(command)
    }

    override fun showImages(images: List<ImageFile>) {
        val command = ShowImagesCommand(images)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showImages(images)
        }

        mViewCommands.afterApply(command)
    }

    override fun showVideos(videoUrls: List<VideoFile>) {
        // An empty list is queued and delivered like any other, so it replaces a previous
        // non-empty video list on replay.
        val command = ShowVideosCommand(videoUrls)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showVideos(videoUrls)
        }

        mViewCommands.afterApply(command)
    }

    override fun setSendButtonVisible(state: Boolean) {
        // state is stored as given; calling with true and then false while detached replays only
        // false.
        val command = SetSendButtonVisibleCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setSendButtonVisible(state)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMediaTypeDialogPicker() {
        // Delivered once; afterApply then removes it, so the picker is not shown again when a view
        // reattaches.
        val command = ShowMediaTypeDialogPickerCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showMediaTypeDialogPicker()
        }

        mViewCommands.afterApply(command)
    }

    override fun addImage(image: ImageFile) {
        // Three adds made while detached stay queued as three commands and reach the next view in
        // call order.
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
        // From BaseMvpView. Show and close are separate one-off commands, so a show queued while
        // detached is replayed before a close queued after it.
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
     * Command classes pair the method name with its strategy class, which the queue uses to decide
     * replacement or removal.
     */
    inner class BindDataCommand(val title: String, val desc: String)
        : ViewCommand<EditPostView>("bindData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.bindData(title, desc)
        }
    }

    inner class ShowImagesCommand(val images: List<ImageFile>)
        : ViewCommand<EditPostView>("showImages", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.showImages(images)
        }
    }

    inner class ShowVideosCommand(val videoUrls: List<VideoFile>)
        : ViewCommand<EditPostView>("showVideos", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.showVideos(videoUrls)
        }
    }

    inner class SetSendButtonVisibleCommand(val state: Boolean)
        : ViewCommand<EditPostView>("setSendButtonVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.setSendButtonVisible(state)
        }
    }

    inner class ShowMediaTypeDialogPickerCommand
        : ViewCommand<EditPostView>("showMediaTypeDialogPicker", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.showMediaTypeDialogPicker()
        }
    }

    /**
     * Holding the file in the command lets the queue deliver it later to a view that was not
     * attached when addImage was called.
     */
    inner class AddImageCommand(val image: ImageFile)
        : ViewCommand<EditPostView>("addImage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.addImage(image)
        }
    }

    inner class AddVideoCommand(val video: VideoFile)
        : ViewCommand<EditPostView>("addVideo", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.addVideo(video)
        }
    }

    inner class ShowLoadingDialogCommand
        : ViewCommand<EditPostView>("showLoadingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.showLoadingDialog()
        }
    }

    inner class CloseLoadingDialogCommand
        : ViewCommand<EditPostView>("closeLoadingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EditPostView) {
            view.closeLoadingDialog()
        }
    }
}
