/*
 * The edit post form. To PostFormFragment it adds only the post it starts from and the forwarding
 * of each hook to EditPostPresenter. The post goes into the arguments as a Serializable and is
 * handed to the presenter when the presenter is created.
 */
package com.velderex.ui.fragment.news.post.edit

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.R
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.model.data.news.News
import com.velderex.presentation.presenter.news.EditPostPresenter
import com.velderex.presentation.view.news.EditPostView
import com.velderex.ui.fragment.news.post.PostFormFragment

import java.io.File

/**
 * Form for changing a post: title, description, images and video links, filled from the post.
 */
class EditPostFragment : PostFormFragment(R.layout.fragment_edit_post, R.string.edit_post), EditPostView {

    companion object {
        const val TAG = "EditPostFragment"
        private const val NEWS_ARG = "news arg"

        /**
         * The fragment must be made here, because without the argument the cast in
         * providePresenter fails.
         */
        fun newInstance(news: News): EditPostFragment =
            EditPostFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(NEWS_ARG, news)
                }
            }
    }

    @InjectPresenter
    lateinit var presenter: EditPostPresenter

    @ProvidePresenter
    fun providePresenter() = EditPostPresenter(arguments?.getSerializable(NEWS_ARG) as News)

    /**
     * Same mapping as AddPostFragment: a video link becomes addVideo, and the other hooks keep
     * their names.
     */
    override fun onTitleChanged(title: String) = presenter.setTitle(title)
    override fun onDescriptionChanged(description: String) = presenter.setDescription(description)
    override fun onAttachClick() = presenter.onAttachBtnClick()
    override fun onSendClick() = presenter.onSendBtnClick()
    override fun onPhotosAdded(files: List<File>) = presenter.onPhotosAdded(files)
    override fun onVideoLink(url: String) = presenter.addVideo(url)
    override fun onImageDelete(image: ImageFile) = presenter.onImageDelete(image)
    override fun onVideoDelete(video: VideoFile) = presenter.onVideoDelete(video)

}
