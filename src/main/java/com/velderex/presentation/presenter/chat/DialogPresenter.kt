/*
 * Runs one chat dialog screen. It finds the dialog in MessageManager when created, shows its
 * messages, and turns manager events into refresh, insert, update or remove calls on the view.
 * Sending and replying go straight to MessageManager. Uploads, edits and removals first call
 * ChatRepository on the io scheduler, then update the manager on the main thread. A pending edit
 * or reply is kept in actionType and actionMessage until the send button or cancel clears it.
 */
package com.velderex.presentation.presenter.chat

import android.annotation.SuppressLint
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.Message
import com.velderex.model.manager.MessageManager
import com.velderex.model.network.chat.ChatRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.chat.DialogView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.showErrorToast
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
@Suppress("unused")
class DialogPresenter(dialogId: String): BasePresenter<DialogView>(), MessageManager.MessagingEventListener {

    @Inject
    lateinit var messageManager: MessageManager

    @Inject
    lateinit var chatRepository: ChatRepository

    @Inject
    lateinit var router: Router

    private var dialog: Dialog

    /**
     * Number of messages the view was last told about. Events compare it with dialog.messages.size
     * to tell an insert from an in-place change: if the view holds 5 and the list now has 6, the
     * new row is inserted instead of refreshing everything.
     */
    private var messagesInAdapterCt = 0

    /**
     * Set together with actionMessage by the edit and reply click handlers, and both are cleared
     * by onCancelMessageAction.
     */
    private var actionType: ActionType? = null
    private var actionMessage: Message? = null

    init {
        App.component.inject(this)
        messageManager.subscribe(this)
        val d = messageManager.getDialogWithId(dialogId)
        // For an unknown id, a stub dialog keeps dialog non-null, an error is shown and the screen
        // exits after 700 ms.
        if (d == null) {
            dialog = Dialog.stub
            showErrorToast(getString(R.string.dialog_not_found))
            @Suppress("CheckResult")
            val disposable = Completable.timer(700L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe {
                                router.exit()
                            }
            // The timer is disposed on destroy, so the delayed exit does not fire after the
            // presenter is gone.
            unsubscribeOnDestroy(disposable)
        } else {
            dialog = d
        }
        messagesInAdapterCt = dialog.messages.size
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A stub dialog has nothing to show or load, and the timer set in init closes the screen.
        if (dialog.isStub) return
        if (!dialog.messages.isEmpty()) {
            viewState.showMessages(dialog.messages)
            messageManager.readDialog(dialog.id)
        }
        // Cached messages appear first; the fresh load reports back through onDialogLoaded.
        loadMessages()
    }

    fun onPhotosAdded(files: List<File>) {
        sendFiles(files, true)
    }

    fun onFilePicked(file: File) {
        sendFiles(listOf(file), false)
    }

    /**
     * With no pending action, the text is trimmed and sent as a new message. An edit or reply
     * takes the untrimmed text and then clears the action. If actionMessage is null, nothing is
     * sent and the action stays set.
     */
    fun onSendBtnClick(message: String) {
        val at = actionType
        if (at == null) {
            messageManager.sendMessage(message.trim(), dialog.id)
        } else {
            val am = actionMessage
            if (am != null) {
                if (at == ActionType.EDIT) editMessage(message, am)
                if (actionType == ActionType.REPLY) messageManager.replyMessage(message, am)
                onCancelMessageAction()
            }
        }
    }

    fun onRefresh() {
        loadMessages()
    }

    fun onCancelMessageAction() {
        // Only edit fills the input with the old text, so only edit clears it.
        if (actionType == ActionType.EDIT) {
            viewState.clearInput()
        }
        actionType = null
        actionMessage = null
        viewState.hideMessageAction()
    }

    fun onEditMessageClick(message: Message) {
        actionType = ActionType.EDIT
        actionMessage = message
        viewState.showEditMessageAction(message)
    }

    fun onRemoveMessageClick(message: Message) {
        removeMessage(message)
    }

    fun onReplyMessageClick(message: Message) {
        actionType = ActionType.REPLY
        actionMessage = message
        viewState.showReplyMessageAction(message)
    }

    // MessageManager event listener
    override fun onDialogsUpdated(dialogs: List<Dialog>) {
        // The dialog is looked up again because the manager may hold a new Dialog object for this
        // id. If the id is gone, exit is requested but the old dialog is still shown and loaded.
        val d = messageManager.getDialogWithId(dialog.id)
        if (d == null) {
            router.exit()
        } else {
            dialog = d
        }
        viewState.showMessages(dialog.messages)
        loadMessages()
    }

    override fun onDialogLoaded(dialogId: String) {
        if (dialog.id == dialogId) {
            viewState.showMessages(dialog.messages)
            viewState.setRefreshing(false)
        }
    }

    override fun onNewMessage(message: Message, dialogId: String) {
        if (dialog.id == dialogId) {
            // Equal counts mean the list did not grow past what the view holds, so everything is
            // refreshed. Otherwise the message is inserted at its index.
            if (messagesInAdapterCt == dialog.messages.size) {
                notifyMessagesChanged()
            } else {
                onMessageCountChanged(message)
            }
            // Marks the dialog read only while a view is attached.
            if (attachedViews.any()) messageManager.readDialog(dialogId)
        }
    }

    override fun onMessageUpdated(message: Message, dialogId: String) {
        if (dialog.id == dialogId) {
            // A size change here means the update came with a new message, so the last message is
            // inserted.
            if (messagesInAdapterCt != dialog.messages.size) {
                onMessageCountChanged(dialog.messages.last())
            } else {
                val pos = dialog.messages.indexOf(message)
                viewState.notifyMessageUpdated(pos)
            }
        }
    }

    override fun onMessageRemoved(pos: Int, dialogId: String) {
        if (dialog.id == dialogId) {
            // The counter is synced before notifying, so later events compare against the shorter
            // list.
            messagesInAdapterCt = dialog.messages.size
            viewState.notifyMessageRemoved(pos)
        }
    }

    private fun onMessageCountChanged(message: Message) {
        messagesInAdapterCt = dialog.messages.size
        viewState.notifyMessageAdded(dialog.messages.indexOf(message))
    }

    private fun notifyMessagesChanged() {
        messagesInAdapterCt = dialog.messages.size
        viewState.notifyMessagesUpdated()
    }

    private fun loadMessages() {
        // Turned off in onDialogLoaded once the manager reports this dialog id.
        viewState.setRefreshing(true)
        messageManager.loadDialog(dialog.id)
    }

    @SuppressLint("CheckResult")
    private fun sendFiles(files: List<File>, isImages: Boolean) {
        // Files upload one at a time in order; concatMap waits for each upload before starting the
        // next. A failed upload does not stop the rest; its error is shown after them.
        val disposable = Observable.fromIterable(files)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .concatMapDelayError{ chatRepository.uploadFile(it) }
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe({
                    // Each uploaded file is sent as its own message: images in the first list,
                    // other files in the second.
                    if (isImages) {
                        messageManager.sendMessage(null, dialog.id, listOf(it.res))
                    } else {
                        messageManager.sendMessage(null, dialog.id, emptyList(), listOf(it.res))
                    }
                }) {
                    // One toast is shown for upload failures, after the files that did upload were
                    // sent.
                    showErrorToast(R.string.photo_process_error)
                }
        unsubscribeOnDestroy(disposable)
    }

    @SuppressLint("CheckResult")
    private fun editMessage(messageStr: String, editMessage: Message) {
        // The loading dialog is closed on both success and error.
        viewState.showLoadingDialog()
        val disposable = chatRepository.editMessage(editMessage.id, messageStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.closeLoadingDialog()
                    // The local copy changes only after the server accepts the edit.
                    messageManager.editMessage(messageStr, editMessage)
                }) {
                    viewState.closeLoadingDialog()
                    showErrorToast(R.string.edit_message_error)
                }
        unsubscribeOnDestroy(disposable)
    }

    @SuppressLint("CheckResult")
    private fun removeMessage(message: Message) {
        viewState.showLoadingDialog()
        val disposable = chatRepository.removeMessage(message.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.closeLoadingDialog()
                    // The message leaves the manager's list only after the server removes it; the
                    // view then hears of it through onMessageRemoved.
                    messageManager.removeMessage(message)
                }) {
                    viewState.closeLoadingDialog()
                    showErrorToast(R.string.remove_message_error)
                }
        unsubscribeOnDestroy(disposable)
    }

    fun getTitle() = dialog.name

    enum class ActionType {
        EDIT, REPLY
    }

    override fun onDestroy() {
        // Unsubscribing first stops manager events from reaching this presenter once it is
        // destroyed.
        messageManager.unSubscribe(this)
        super.onDestroy()
    }

}
