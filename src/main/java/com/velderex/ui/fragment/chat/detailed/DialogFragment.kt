/*
 * Shows one chat dialog, picked by an id passed in the fragment arguments. The presenter drives
 * the screen through the DialogView callbacks: showMessages installs an adapter once, and the
 * notify methods then update it by position. Taps on messages, the send button, the attach button
 * and pull-to-refresh are passed back to the presenter. Camera, gallery and document picks come
 * back through onActivityResult and are forwarded as files. File taps download the attachment,
 * asking for storage permissions first when they are not yet granted.
 */
package com.velderex.ui.fragment.chat.detailed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.chat.Message
import com.velderex.presentation.presenter.chat.DialogPresenter
import com.velderex.presentation.view.chat.DialogView
import com.velderex.ui.adapter.chat.MessageActionListener
import com.velderex.ui.adapter.chat.MessageAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.FileDownloadService
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import com.velderex.util.manager.PermissionManager
import com.nguyenhoanglam.imagepicker.model.Image

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst

import io.reactivex.functions.Consumer

import java.io.File

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator

import kotlinx.android.synthetic.main.fragment_dialog.*

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

class DialogFragment : BaseMvpFragment(), DialogView, MessageActionListener {

    @InjectPresenter
    lateinit var presenter: DialogPresenter


    companion object {

        /**
         * newInstance writes the id under this key and getDialogId reads it back, so both depend
         * on the same value.
         */
        const val DIALOG_ID_ARG = "dialog id arg"
        const val TAG = "DialogFragment"

        /**
         * Building the fragment any other way leaves the arguments without an id, and
         * providePresenter then throws.
         */
        fun newInstance(dialogId: String): DialogFragment {
            val bundle = Bundle()

            bundle.putString(DIALOG_ID_ARG, dialogId)
            return DialogFragment().apply {
                arguments = bundle
            }
        }
    }


    init {
        autoHideKeyboardOnTouch = false
    }

    /**
     * Throws IllegalArgumentException when the arguments or the id are missing.
     */
    private fun getDialogId(): String {
        val id = arguments?.getString(DIALOG_ID_ARG, null)
        return id ?: throw IllegalArgumentException()
    }

    /**
     * The generated binder calls this when the framework needs a presenter; the dialog id goes
     * into the constructor, so each presenter serves one dialog.
     */
    @ProvidePresenter
    fun providePresenter(): DialogPresenter {
        return DialogPresenter(getDialogId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With reverseLayout, position 0 is drawn at the bottom next to the input. The insert
        // observer in showMessages scrolls to position 0 for that reason.
        rvMessages.layoutManager = LinearLayoutManager(context).apply {
            reverseLayout = true
        }

        rvMessages.itemAnimator = FadeInUpAnimator()

        setupListeners()

        btCloseMessage.click {
            presenter.onCancelMessageAction()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handle photo picks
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

        if (requestCode == FilePickerConst.REQUEST_CODE_DOC && resultCode == Activity.RESULT_OK && data != null) {
            val fileAbsolutePaths = mutableListOf<String>()
            // A missing extra throws NullPointerException. pickFile limits the pick to one file,
            // so only the first path is sent, and an empty list sends nothing.
            val filesPath: ArrayList<String> = data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS) ?: throw NullPointerException()
            fileAbsolutePaths.addAll(filesPath)
            if (fileAbsolutePaths.isNotEmpty()) {
                presenter.onFilePicked(File(fileAbsolutePaths.first()))
            }
        }

    }

    override fun showMessages(messages: List<Message>) {
        // A new adapter is built on each call, and the notify methods below act on whichever
        // adapter was set last, using positions given by the presenter.
        rvMessages.adapter = MessageAdapter(messages, this)

        // Any insertion scrolls to position 0, so a newly added message comes into view at the
        // bottom.
        rvMessages.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                rvMessages.scrollToPosition(0)
            }
        })
    }

    override fun setRefreshing(state: Boolean) {
        swipeRefreshLayout.isRefreshing = state
    }

    override fun notifyMessagesUpdated() {
        rvMessages.adapter?.notifyDataSetChanged()
    }

    override fun notifyMessageAdded(pos: Int) {
        rvMessages.adapter?.notifyItemInserted(pos)
    }

    override fun notifyMessageUpdated(pos: Int) {
        rvMessages.adapter?.notifyItemChanged(pos)
    }

    override fun notifyMessageRemoved(pos: Int) {
        rvMessages.adapter?.notifyItemRemoved(pos)
    }

    /**
     * A null text becomes an empty string. The text is copied into the input with the cursor at
     * its end; for example, "hi" puts the selection at 2.
     */
    override fun showEditMessageAction(message: Message) {
        val text = message.message ?: ""
        showActionMessage(getString(R.string.edit), text, R.drawable.ic_pencil)
        etMessage.setText(text)
        etMessage.setSelection(text.length)
    }

    /**
     * Unlike edit, reply leaves the input untouched and only quotes the text in the action bar.
     */
    override fun showReplyMessageAction(message: Message) {
        showActionMessage(getString(R.string.reply), message.message ?: "", R.drawable.ic_reply)
    }

    override fun clearInput() {
        etMessage.setText("")
    }

    /**
     * Only the bar is hidden; whatever is typed in the input stays.
     */
    override fun hideMessageAction() {
        vActionMessage.visibility = View.GONE
    }

    /**
     * Downloads the last URL in message.files, named after the part after the final slash; for
     * example, ".../docs/report.pdf" is saved as "report.pdf". last() throws if files is empty. If
     * either storage permission is missing, both are requested, and the download runs only when
     * the result is true.
     */
    override fun onFileClick(message: Message) {
        // Returns without action when the fragment has no context.
        val context = context ?: return
        val url = message.files.last()
        val fileName = url.substringAfterLast("/")
        val permissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (ContextCompat.checkSelfPermission(
                context,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                permissions[1]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            FileDownloadService.downloadFile(context, url, fileName)
        } else {
            PermissionManager.requestPermissions(this, permissions, Consumer<Boolean> { res ->
                if (res) FileDownloadService.downloadFile(context, url, fileName)
            })
        }
    }

    /**
     * Text-only messages offer copy and reply, and messages with attachments offer neither. Your
     * own messages add remove, plus edit when text-only. For example, your own message with a file
     * shows only remove; someone else's message with a file gives an empty list and no dialog.
     */
    override fun onMessageClick(message: Message) {
        val context = context ?: return
        val items = mutableListOf(
            getString(R.string.copy),
            getString(R.string.reply)
        )

        if (message.hasAttaches) {
            val forRemove =
                listOf(getString(R.string.copy), getString(R.string.reply))

            items.removeAll(forRemove)
        }

        if (message.isMyMessage) {
            if (!message.hasAttaches) {
                items.add(getString(R.string.edit))
            }

            items.add(getString(R.string.remove))
        }

        if (items.isNotEmpty()) {

            MaterialDialog.Builder(context)
                .items(items)
                .itemsCallback { dialog, itemView, position, text ->

                    when (text) {
                        getString(R.string.copy) -> {
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The message text serves as both the clip label and its content.
                            val clip = ClipData.newPlainText(message.message, message.message)
                            clipboard.setPrimaryClip(clip)

                            Toast.makeText(context, getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
                        }

                        getString(R.string.edit) -> {
                            presenter.onEditMessageClick(message)
                        }

                        getString(R.string.remove) -> {
                            presenter.onRemoveMessageClick(message)
                        }

                        getString(R.string.reply) -> {
                            presenter.onReplyMessageClick(message)
                        }
                    }
                }
                .autoDismiss(true)
                .show()
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // Reads the title from the presenter, so the injected presenter must exist when this is
        // called.
        val toolbar = provideSimpleToolbar(presenter.getTitle(), appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }

    private fun setupListeners() {

        // At start the button is only disabled; its colour filter is first set when the text
        // changes.
        if (etMessage.text.isBlank()) btSend.isEnabled = false
        etMessage.addTextChangedListener {
            after {
                if (it.isBlank()) {
                    btSend.isEnabled = false
                    btSend.setColorFilter(Color.parseColor("#636363"), PorterDuff.Mode.SRC_IN)
                } else {
                    btSend.isEnabled = true
                    // Throws NullPointerException if the fragment has no context when the text
                    // changes.
                    btSend.setColorFilter(ContextCompat.getColor(this@DialogFragment.context ?: throw java.lang.NullPointerException(), R.color.primary), PorterDuff.Mode.SRC_IN)
                }
            }
        }

        btSend.click(this) {
            // The button is enabled only for non-blank text. The raw text goes to the presenter
            // and the input is cleared right after.
            presenter.onSendBtnClick(etMessage.text.toString())
            etMessage.setText("")
        }

        btAttach.click(this) {
            showMediaTypeDialogPicker()
        }

        swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }
    }

    private fun showActionMessage(title: String, message: String, iconResId: Int) {
        ivMessageAction.setImageResource(iconResId)
        tvActionTitle.text = title
        tvMessage.text = message
        vActionMessage.visibility = View.VISIBLE
        // Posted to the view's queue so the focus and keyboard requests run after the bar's
        // visibility change has been handled.
        etMessage.post {
            etMessage.requestFocusFromTouch()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(etMessage, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun pickFile() {
        val pdfTypes = arrayOf("pdf")
        val docTypes = arrayOf("doc", "docx")
        val presentationTypes = arrayOf("ppt", "pptx")
        val sheetTypes = arrayOf("xls", "xlsx")

        // One file at most. The four extension groups below are registered with their own icons,
        // and the result returns to onActivityResult under REQUEST_CODE_DOC.
        FilePickerBuilder.getInstance().setMaxCount(1)
            .setActivityTheme(R.style.LibAppTheme)
            .enableDocSupport(false) //bool to enable  PDF,PPT, EXCEL support
            .addFileSupport("PDF", pdfTypes, R.drawable.icon_file_pdf)
            .addFileSupport("DOC", docTypes, R.drawable.icon_file_doc)
            .addFileSupport("PPT", presentationTypes, R.drawable.icon_file_ppt)
            .addFileSupport("XLS", sheetTypes, R.drawable.icon_file_xls)
            .pickFile(this)
    }

    /**
     * The choice is matched by position, so the item order must match the when branches: 0 take
     * photo, 1 photo from gallery, 2 file.
     */
    private fun showMediaTypeDialogPicker() {
        val context = context ?: return

        val items = ArrayList<String>(listOf(
            getString(R.string.take_photo),
            getString(R.string.photo_from_gallery),
            getString(R.string.file)
        ))

        MaterialDialog.Builder(context)
            .items(items)
            .itemsCallback { dialog, itemView, position, text ->
                when (position) {
                    0 -> takePhoto()
                    1 -> choosePhoto()
                    2 -> pickFile()
                }
            }
            .show()
    }

}
