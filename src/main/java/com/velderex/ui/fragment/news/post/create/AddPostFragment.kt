/*
 * The new post form. PostFormFragment supplies the shared fields and media, and each hook here is
 * forwarded to AddPostPresenter. In addition, the presenter fills two spinners, tours and groups.
 * Picks are reported back as a tour key, or as a group key with a position. The optional filter
 * preset given to newInstance reaches the presenter only through the arguments.
 */
package com.velderex.ui.fragment.news.post.create

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.R
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.presentation.presenter.news.AddPostPresenter
import com.velderex.presentation.view.news.AddPostView
import com.velderex.ui.fragment.news.post.PostFormFragment

import java.io.File

import kotlinx.android.synthetic.main.fragment_add_post.*

/**
 * Form for a new post: title, description, tour and group, images and video links.
 */
class AddPostFragment : PostFormFragment(R.layout.fragment_add_post, R.string.new_post), AddPostView {

    companion object {
        const val TAG = "AddPostFragment"
        private const val ARG_FILTER_PRESET = "filter preset"

        /**
         * A null preset is stored as is and comes back as null in providePresenter.
         */
        fun newInstance(filterPreset: String?): AddPostFragment =
            AddPostFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FILTER_PRESET, filterPreset)
                }
            }
    }

    @InjectPresenter
    lateinit var presenter: AddPostPresenter

    @ProvidePresenter
    fun providePresenter() = AddPostPresenter(arguments?.getString(ARG_FILTER_PRESET))

    // The hooks map one to one onto presenter calls, and a video link becomes addVideo.
    override fun onTitleChanged(title: String) = presenter.setTitle(title)
    override fun onDescriptionChanged(description: String) = presenter.setDescription(description)
    override fun onAttachClick() = presenter.onAttachBtnClick()
    override fun onSendClick() = presenter.onSendBtnClick()
    override fun onPhotosAdded(files: List<File>) = presenter.onPhotosAdded(files)
    override fun onVideoLink(url: String) = presenter.addVideo(url)
    override fun onImageDelete(image: ImageFile) = presenter.onImageDelete(image)
    override fun onVideoDelete(video: VideoFile) = presenter.onVideoDelete(video)

    // tourNames and mapKeys run in parallel, so the picked position indexes mapKeys: position 2
    // sends mapKeys[2]. defaultPos must be a valid position in tourNames.
    override fun styleTourSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int) {
        // A single tour leaves nothing to pick.
        if (tourNames.size == 1) {
            spTours.setBackgroundColor(Color.WHITE)
            spTours.isEnabled = false
        }
        val tourAdapter = ArrayAdapter<String>(
            requireContext(), R.layout.spinner_tour_item, R.id.spinner_text,
            tourNames
        )
        tourAdapter.setDropDownViewResource(R.layout.spinner_tour_dropdown_item)
        spTours.adapter = tourAdapter
        spTours.setSelection(defaultPos)
        spTours.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                presenter.onTourChanged(mapKeys[position])
            }
        }
    }

    // Every pick reports the same mapKey, together with the group's index in groupNames: picking
    // position 1 sends (mapKey, 1).
    override fun styleGroupSpinner(groupNames: List<String>, mapKey: String, defaultPos: Int) {
        val groupAdapter = ArrayAdapter<String>(
            requireContext(), R.layout.spinner_child_item, R.id.spinner_text,
            groupNames
        )
        groupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spGroups.adapter = groupAdapter
        spGroups.setSelection(defaultPos)
        spGroups.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                presenter.onGroupChanged(mapKey, position)
            }
        }
    }

    override fun setGroupSpinnerVisibility(state: Boolean) {
        // GONE, so the hidden spinner takes no space in the form.
        spGroups.visibility = if (state) View.VISIBLE else View.GONE
    }

}
