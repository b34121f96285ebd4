/*
 * Base of the post forms. Subclasses pass their layout and toolbar title and implement the
 * abstract hooks, which the base calls as the user edits text, attaches media, deletes a card or
 * presses send. Media arrive by three routes chosen in a dialog: camera and gallery results come
 * back in onActivityResult, and links come through an input dialog checked by VideoService. The
 * presenter drives the screen back through bindData, showImages, showVideos and
 * setSendButtonVisible. The send button lives in the toolbar, so its visibility is kept in a field
 * until the toolbar exists.
 */
package com.velderex.ui.fragment.news.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.service.VideoService
import com.nguyenhoanglam.imagepicker.model.Image

import java.io.File

// The new and the edit form share these ids.
import kotlinx.android.synthetic.main.fragment_edit_post.*

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * What the new post and the edit post forms share: title, description, images and video links and
 * the send button in the toolbar. Each form hands the input on to its own presenter.
 */
abstract class PostFormFragment(private val layoutRes: Int, private val titleRes: Int) : BaseMvpFragment() {

    /**
     * Null until setupToolbar runs, and also when the toolbar layout lacks the tick button; every
     * use goes through a safe call.
     */
    private var sendBtn: ImageView? = null
    /**
     * The last state asked for through setSendButtonVisible, which setupToolbar applies later; the
     * button starts hidden.
     */
    private var sendBtnVisible = false

    protected abstract fun onTitleChanged(title: String)
    protected abstract fun onDescriptionChanged(description: String)
    protected abstract fun onAttachClick()
    protected abstract fun onSendClick()
    protected abstract fun onPhotosAdded(files: List<File>)
    protected abstract fun onVideoLink(url: String)
    protected abstract fun onImageDelete(image: ImageFile)
    protected abstract fun onVideoDelete(video: VideoFile)

    /**
     * The subclass's layout must hold the views used below, such as etPostTitle,
     * etPostDescription, btAttach, vImageBlock and vVideoBlock.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks get the whole text after every change.
        etPostTitle.addTextChangedListener {
            after {
                onTitleChanged(it.toString())
            }
        }
        etPostDescription.addTextChangedListener {
            after {
                onDescriptionChanged(it.toString())
            }
        }
        btAttach.click(this) {
            onAttachClick()
        }
    }

    /**
     * EasyImage acts only on its own requests, so every result is passed to it first and then
     * checked against the picker branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Photo taken with the camera
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(imagesFiles: MutableList<File>, source: EasyImage.ImageSource, type: Int) {
                onPhotosAdded(imagesFiles)
            }
        })

        // Images chosen in the gallery picker
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val images = data.getParcelableArrayListExtra<Image>("ImagePickerImages")
            val imagesFiles = images?.map { File(it.path) }
            // An empty selection still calls the hook, with an empty list; a missing extra calls
            // nothing.
            if (imagesFiles != null) onPhotosAdded(imagesFiles)
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_edit_info, appBar)
        toolbar.findViewById<TextView>(R.id.title).setText(titleRes)
        // The click goes to the abstract onSendClick, so each form decides what sending means.
        sendBtn = toolbar.findViewById<ImageView>(R.id.ok_tick_btn)?.apply {
            click(this@PostFormFragment) {
                onSendClick()
            }
        }
        // The presenter may have set the button state before the toolbar exists.
        sendBtn?.visibility = if (sendBtnVisible) View.VISIBLE else View.INVISIBLE
        appBar.addView(toolbar)
        return toolbar
    }

    /**
     * setText fires the text watchers set in onViewCreated, so the title and description hooks
     * hear these values back. Call this only after the views exist.
     */
    fun bindData(title: String, desc: String) {
        etPostTitle.setText(title)
        etPostDescription.setText(desc)
    }

    /**
     * Clears the block first, so the given list is the whole set shown; addImage on its own only
     * appends.
     */
    fun showImages(images: List<ImageFile>) {
        vImageBlock.removeAllViews()
        images.forEach { addImage(it) }
    }

    fun showVideos(videoUrls: List<VideoFile>) {
        vVideoBlock.removeAllViews()
        videoUrls.forEach { addVideo(it) }
    }

    /**
     * Works before the toolbar exists: the state is stored, and the button is updated if it is
     * already there.
     */
    fun setSendButtonVisible(state: Boolean) {
        sendBtnVisible = state
        // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
        sendBtn?.visibility = if (state) View.VISIBLE else View.INVISIBLE
    }

    fun showMediaTypeDialogPicker() {
        // Returns quietly when the fragment is not attached.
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

    /**
     * Appends one card, and its delete hook receives this same ImageFile.
     */
    fun addImage(image: ImageFile) {
        val card = createMediaCard(vImageBlock) {
            onImageDelete(image)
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

    fun addVideo(video: VideoFile) {
        val card = createMediaCard(vVideoBlock) {
            onVideoDelete(video)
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
        // Inflated with the block as parent to get its layout params, but attached only by addView
        // below.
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
                    onVideoLink(url)
                } else {
                    // An invalid link only shows a toast, and the hook is not called.
                    showErrorToast(R.string.wrong_video_link)
                }
            }
            .positiveText(R.string.done)
            .negativeText(R.string.cancel_)
            .show()
    }

}
