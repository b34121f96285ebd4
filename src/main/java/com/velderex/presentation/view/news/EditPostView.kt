/*
 * Lists the calls a post-editing screen receives: those of AddPostView without the spinner calls.
 * State calls are replayed as their latest value, while the picker and single adds are delivered
 * once.
 */
package com.velderex.presentation.view.news

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface EditPostView: BaseMvpView {
    fun bindData(title: String, desc: String)

    fun showImages(images: List<ImageFile>)

    fun showVideos(videoUrls: List<VideoFile>)

    fun setSendButtonVisible(state: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMediaTypeDialogPicker()

    /**
     * addImage and addVideo are one-off, so a recreated view does not receive a file twice.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun addImage(image: ImageFile)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun addVideo(video: VideoFile)
}
