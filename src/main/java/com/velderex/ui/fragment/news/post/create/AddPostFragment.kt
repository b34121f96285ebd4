package com.velderex.ui.fragment.news.post.create

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.presentation.presenter.news.AddPostPresenter
import com.velderex.presentation.view.news.AddPostView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.service.VideoService
import com.nguyenhoanglam.imagepicker.model.Image

import java.io.File

import kotlinx.android.synthetic.main.fragment_add_post.*

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Form for a new post: title, description, tour and group, images and video links.
 */
class AddPostFragment : BaseMvpFragment(), AddPostView {

    companion object {
        const val TAG = "AddPostFragment"
        private const val ARG_FILTER_PRESET = "filter preset"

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

    private var sendBtn: ImageView? = null
    private var sendBtnVisible = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etPostTitle.addTextChangedListener {
            after {
                presenter.setTitle(it.toString())
            }
        }
        etPostDescription.addTextChangedListener {
            after {
                presenter.setDescription(it.toString())
            }
        }
        btAttach.click(this) {
            presenter.onAttachBtnClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Photo taken with the camera
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(imagesFiles: MutableList<File>, source: EasyImage.ImageSource, type: Int) {
                presenter.onPhotosAdded(imagesFiles)
            }
        })

        // Images chosen in the gallery picker
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val images = data.getParcelableArrayListExtra<Image>("ImagePickerImages")
            val imagesFiles = images?.map { File(it.path) }
            if (imagesFiles != null) presenter.onPhotosAdded(imagesFiles)
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_edit_info, appBar)
        toolbar.findViewById<TextView>(R.id.title).setText(R.string.new_post)
        sendBtn = toolbar.findViewById<ImageView>(R.id.ok_tick_btn)?.apply {
            click(this@AddPostFragment) {
                presenter.onSendBtnClick()
            }
        }
        // The presenter may have set the button state before the toolbar exists.
        sendBtn?.visibility = if (sendBtnVisible) View.VISIBLE else View.INVISIBLE
        appBar.addView(toolbar)
        return toolbar
    }

    override fun bindData(title: String, desc: String) {
        etPostTitle.setText(title)
        etPostDescription.setText(desc)
    }

    override fun showImages(images: List<ImageFile>) {
        vImageBlock.removeAllViews()
        images.forEach { addImage(it) }
    }

    override fun showVideos(videoUrls: List<VideoFile>) {
        vVideoBlock.removeAllViews()
        videoUrls.forEach { addVideo(it) }
    }

    override fun setSendButtonVisible(state: Boolean) {
        sendBtnVisible = state
        sendBtn?.visibility = if (state) View.VISIBLE else View.INVISIBLE
    }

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
        spGroups.visibility = if (state) View.VISIBLE else View.GONE
    }

    override fun showMediaTypeDialogPicker() {
        val context = context ?: return

        val items = arrayListOf(
            getString(R.string.take_photo),
            getString(R.string.photo_from_gallery),
            getString(R.string.video_link)
        )

        MaterialDialog.Builder(context)
            .items(items)
            .itemsCallback { dialog, itemView, position, text ->
                when (position) {
                    0 -> takePhoto()
                    1 -> choosePhoto()
                    2 -> showVideoLinkDialog()
                }
            }
            .show()
    }

    override fun addImage(image: ImageFile) {
        val card = createMediaCard(vImageBlock) {
            presenter.onImageDelete(image)
        }
        val ivMedia = card.findViewById<ImageView>(R.id.ivMedia)
        // A new image is shown from its bitmap, an image already on the server from its url.
        if (image.image != null) {
            ivMedia.setImageBitmap(image.image)
        } else {
            Glide.with(this)
                .load(image.url)
                .apply(RequestOptions().centerCrop().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder))
                .into(ivMedia)
        }
    }

    override fun addVideo(video: VideoFile) {
        val card = createMediaCard(vVideoBlock) {
            presenter.onVideoDelete(video)
        }
        // A video without a thumbnail shows the placeholder.
        Glide.with(this)
            .load(video.thumb)
            .apply(RequestOptions().centerCrop().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder))
            .into(card.findViewById<ImageView>(R.id.ivMedia))
    }

    /**
     * Adds a media card to the block; its remove button takes the card away and then reports it.
     */
    private fun createMediaCard(block: LinearLayout, onRemove: () -> Unit): View {
        val card = layoutInflater.inflate(R.layout.card_post_media, block, false)
        card.findViewById<View>(R.id.btRemove).click(this) {
            block.removeView(card)
            onRemove()
        }
        block.addView(card)
        return card
    }

    private fun showVideoLinkDialog() {
        val context = context ?: return

        MaterialDialog.Builder(context)
            .title(R.string.video_link)
            .input("https://youtu.be/…", "", false) { dialog, input ->
                val url = input.toString().trim()
                // Only YouTube and Vimeo links are taken.
                if (VideoService.validateVideoUrl(url)) {
                    presenter.addVideo(url)
                } else {
                    showErrorToast(R.string.wrong_video_link)
                }
            }
            .positiveText(R.string.done)
            .negativeText(R.string.cancel_)
            .show()
    }

}
