/*
 * Lists the calls a post-composing screen receives. By default only the latest call of each kind
 * is kept, so text, media lists, the send button and spinners are restored after a view is
 * recreated.
 */
package com.velderex.presentation.view.news

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface AddPostView: BaseMvpView {
    fun bindData(title: String, desc: String)

    fun showImages(images: List<ImageFile>)

    fun showVideos(videoUrls: List<VideoFile>)

    fun setSendButtonVisible(state: Boolean)

    fun styleTourSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int)

    fun styleGroupSpinner(groupNames: List<String>, mapKey: String, defaultPos: Int)

    fun setGroupSpinnerVisibility(state: Boolean)

    /**
     * Opening the picker and adding a single image or video are one-off events, so they are
     * delivered once and not replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMediaTypeDialogPicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun addImage(image: ImageFile)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun addVideo(video: VideoFile)
}
