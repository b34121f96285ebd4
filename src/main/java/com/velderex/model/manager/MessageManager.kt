/*
 * Keeps the user's chat dialogs in memory, holds one WebSocket to the chat server, and reports
 * every change to the registered listeners. connect opens the socket, onOpen sends the auth frame,
 * and a one-minute keepalive runs while the socket is up. Incoming frames move to the main thread;
 * a new message either updates a known server dialog or triggers a full list refresh from
 * ChatRepository. Outgoing messages are shown at once as pending and later confirmed by the
 * server's echo. Closes and most failures schedule a reconnect after five seconds.
 */
package com.velderex.model.manager

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.Message
import com.velderex.model.network.chat.ChatRepository
import com.velderex.model.network.data.request.AddMessageRequest
import com.velderex.model.preference.UserPreferences
import com.velderex.util.helpers.json
import com.orhanobut.logger.Logger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

@Singleton
class MessageManager(
        context: Context,
        private val okHttpClient: OkHttpClient,
        private val gson: Gson,
        private val chatRepository: ChatRepository
) : WebSocketListener() {

    /**
     * Authorization is checked on connect, before socket auth and again for every incoming frame.
     */
    private val userPreferences = UserPreferences(context)

    /**
     * Subscribing the same listener twice makes it receive each event twice; unSubscribe removes
     * one entry.
     */
    private val listeners = arrayListOf<MessagingEventListener>()
    /**
     * Holds the keepalive timer, repository calls, frame handling and reconnect timers, so one
     * disconnect stops them all.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Null while disconnected, and every send uses ws?. so it is silently skipped then.
     */
    private var ws: WebSocket? = null

    /**
     * Server dialogs, kept sorted by sortDialogs and replaced as a whole by updateDialogs.
     */
    var dialogs: MutableList<Dialog> = arrayListOf()

    /**
     * Local placeholder dialogs from the addDialog… methods; only connect(clearCache = true)
     * empties this list.
     */
    private var fakeDialogs: MutableList<Dialog> = arrayListOf()

    /**
     * The server list is searched first, so a real dialog hides a placeholder with the same id.
     */
    fun getDialogWithId(id: String): Dialog? {
        return dialogs.find { it.id == id } ?: fakeDialogs.find { it.id == id }
    }

    fun subscribe(listener: MessagingEventListener) {
        listeners.add(listener)
    }

    fun unSubscribe(listener: MessagingEventListener) {
        listeners.remove(listener)
    }

    /**
     * Unauthorized users get nothing. Otherwise the socket is always reopened; connect(true,
     * false) empties both lists without fetching, connect(false, false) fetches only if dialogs is
     * empty, and connect(true, true) empties and fetches.
     */
    fun connect(clearCache: Boolean = false, forceUpdateDialogs: Boolean = false) {
        if (userPreferences.isAuthorized()) {
            initSocket()

            if (clearCache) {
                dialogs.clear()
                fakeDialogs.clear()
            }
            if (clearCache && !forceUpdateDialogs) return

            if (forceUpdateDialogs || dialogs.isEmpty()) updateDialogs()
        }
    }

    fun disconnect() {
        ws?.cancel()
        ws = null
        // Clearing and then replacing the container drops keepalive, reconnect timers and
        // in-flight calls from the old session.
        compositeDisposable.clear()
        compositeDisposable = CompositeDisposable()
    }

    // Dialog ids have the form "<objectId>-<objectType>"
    fun addDialogWithLeader(name: String, leaderId: String): String {
        // For leaderId "42" this gives "42-50"; a second call with the same id adds nothing and
        // returns the same id.
        val id = "$leaderId-50"
        if (fakeDialogs.none { it.id == id }) {
            fakeDialogs.add(Dialog(leaderId, "", null, Date(), "", "", name, 50, 0, 123, 123, arrayListOf()))
        }

        return id
    }

    fun addDiseaseDialogWithParent(name: String, visitId: String): String {
        // Same pattern as addDialogWithLeader, with the id ending in "-511".
        val id = "$visitId-511"
        if (fakeDialogs.none { it.id == id }) {
            fakeDialogs.add(Dialog(visitId, "", null, Date(), "", "", name, 511, 0, 123, 123, arrayListOf()))
        }

        return id
    }

    fun addDialogWithParent(name: String, orderId: String): String {
        // Same pattern, with the id ending in "-550".
        val id = "$orderId-550"
        if (fakeDialogs.none { it.id == id }) {
            fakeDialogs.add(Dialog(orderId, "", null, Date(), "", "", name, 550, 0, 123, 123, arrayListOf()))
        }

        return id
    }

    private fun initSocket() {
        // Tearing down first leaves only one socket and one keepalive timer alive. No auth is sent
        // here; that waits for onOpen.
        disconnect()
        val request = Request.Builder()
                .url(System.getProperty("velderex.chat") ?: "wss://messenger.example:58848")
                .build()
        ws = okHttpClient.newWebSocket(request, this)
        scheduleKeepAlive()
    }

    private fun scheduleKeepAlive() {
        // The first tick comes one minute after connecting, then once every minute.
        val disposable = Observable.interval(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    sendKeepAlive()
                }
        compositeDisposable.add(disposable)
    }

    private fun sendKeepAlive() {
        val json = json {
            to("action", "keepalive")
            to("auth_key", userPreferences.getAuthToken())
        }

        ws?.send(json.toString())
    }

    /**
     * Replaces the server list. Messages already loaded for a dialog are carried over by id, so an
     * open chat keeps its history. Placeholders are left alone.
     */
    fun updateDialogs() {
        val disposable = chatRepository.getDialogs()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                {
                    it.forEach { newDialog ->
                        dialogs.find { oldDialog -> oldDialog.id == newDialog.id }?.let { oldDialog ->
                            newDialog.messages = oldDialog.messages
                        }
                    }
                    dialogs = it.toMutableList()
                    sortDialogs()
                    onDialogsUpdated()
                },
                {
                    // Listeners are still notified on failure, with the unchanged list.
                    onDialogsUpdated()
                    it.printStackTrace()

                }
        )
        compositeDisposable.add(disposable)
    }

    /**
     * An unknown id does nothing and sends no onDialogLoaded.
     */
    fun loadDialog(id: String) {
        getDialogWithId(id)?.let { dialog ->
            val disposable = chatRepository.getDialog(dialog.objectId, dialog.objectType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { messages ->
                                getDialogWithId(id)?.let {
                                    // Messages are stored in the reverse of the repository's
                                    // order; if the dialog vanished meanwhile, the result is
                                    // dropped without a callback.
                                    dialog.messages.clear()
                                    dialog.messages.addAll(messages.reversed())
                                    dialog.unreadCnt = 0
                                    // A list refresh may have replaced the dialog (e.g. a
                                    // placeholder) meanwhile: the current one gets the history too.
                                    it.messages = dialog.messages
                                    it.unreadCnt = 0
                                    onDialogLoaded(id)
                                }
                            },
                            {
                                // Listeners are told even on failure, so a waiting screen can
                                // stop loading.
                                onDialogLoaded(id)
                                it.printStackTrace()
                            }
                    )
            compositeDisposable.add(disposable)
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // The server must receive the auth frame before it sends this client anything.
        socketAuth()
    }

    /**
     * The unread count is reset and listeners are told before the read frame is sent; without a
     * socket only the local change happens.
     */
    fun readDialog(id: String) {
        getDialogWithId(id)?.let { dialog ->
            dialog.unreadCnt = 0
            onDialogUpdated(dialog.id)
            val message = json {
                to("action", "read")
                to("object_id", dialog.objectId)
                to("object_type", dialog.objectType)
            }
            ws?.send(message.toString())
        }
    }

    fun sendMessage(message: String?, dialogId: String, images: List<String> = listOf(), files: List<String> = listOf()) {
        // A dialog id that is not found is silently ignored.
        getDialogWithId(dialogId)?.let { dialog ->
            sendMessage(message, dialog, images, files)
        }
    }

    /**
     * Local only: nothing is sent to the server. The reported position is the index the message
     * had before removal.
     */
    fun removeMessage(message: Message) {

        getDialogWithId(message.dialogId)?.let { dialog ->
            dialog.messages.indexOf(message).let { index ->
                if (index >= 0) {
                    dialog.messages.removeAt(index)
                    onMessageRemoved(index, dialog.id)
                }
            }
        }
    }

    /**
     * Changes the Message object in place and only notifies listeners; no frame is sent.
     */
    fun editMessage(messageText: String?, editMessage: Message) {

        getDialogWithId(editMessage.dialogId)?.let { dialog ->

            editMessage.message = messageText
            onMessageUpdated(editMessage, dialog.id)

        }
    }

    /**
     * Replies carry no images or files.
     */
    fun replyMessage(messageText: String?, replyMessage: Message) {

        getDialogWithId(replyMessage.dialogId)?.let { dialog ->
            sendMessage(messageText, dialog, replyTo = replyMessage)
        }

    }

    private fun sendMessage(message: String?, dialog: Dialog, images: List<String> = listOf(), files: List<String> = listOf(), replyTo: Message? = null) {
        val pendingMessage = Message.createPendingMessage(message, dialog.objectId, dialog.objectType.toString(), files, images, replyTo?.id, replyTo?.message, replyTo?.userName)
        // The pending message shows up first; onNewDialogMessage later matches the server's echo
        // through confirmMessage. With no socket the pending message stays local and is never
        // sent.
        dialog.addMessage(pendingMessage)
        onNewMessage(pendingMessage, dialog.id)

        val messageRequest = AddMessageRequest(
                message = message,
                objectId = dialog.objectId,
                objectType = dialog.objectType,
                images = images,
                files = files,
                replyTo = replyTo?.id
        )
        val json = gson.toJson(messageRequest)
        ws?.send(json)
    }

    private fun socketAuth() {
        if (userPreferences.isAuthorized()) {
            val json = json {
                to("action", "connect")
                to("auth_key", userPreferences.getAuthToken())
            }

            ws?.send(json.toString())
        }
    }

    /**
     * Each on… helper sends one event to every listener in subscription order.
     */
    private fun onNewMessage(message: Message, dialogId: String) {
        listeners.forEach {
            it.onNewMessage(message, dialogId)
        }
    }

    private fun onMessageUpdated(message: Message, dialogId: String) {
        listeners.forEach {
            it.onMessageUpdated(message, dialogId)
        }
    }

    private fun onMessageRemoved(pos: Int, dialogId: String) {
        listeners.forEach {
            it.onMessageRemoved(pos, dialogId)
        }
    }

    private fun onDialogLoaded(dialogId: String) {
        listeners.forEach {
            it.onDialogLoaded(dialogId)
        }
    }

    private fun onDialogUpdated(dialogId: String) {
        listeners.forEach {
            it.onDialogUpdated(dialogId)
        }
    }

    private fun onDialogsUpdated() {
        listeners.forEach {
            // Hands out the live list itself, which sortDialogs reorders in place.
            it.onDialogsUpdated(dialogs)
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        // OkHttp calls this on its own thread; the hop makes dialog state and listeners run on the
        // main thread. An exception thrown by handleSocketMessage reaches the error handler.
        val disposable = Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            handleSocketMessage(it)
                        },
                        {
                            it.printStackTrace()
                        }
                )
        compositeDisposable.add(disposable)
    }

    private fun handleSocketMessage(text: String) {
        // A logged-out user's frames are dropped and the socket is closed.
        if (!userPreferences.isAuthorized()) {
            return disconnect()
        }

        val jsonObject = JSONObject(text)
        // Every frame must have a "type"; a new message's body is under "response".
        val type = jsonObject.getString("type")
        when (type) {
            "new_message" -> {
                val message = gson.fromJson(jsonObject.getJSONObject("response").toString(), Message::class.java)
                message.updateIsMyMessage(userPreferences.getUserLocalBlocking())

                onNewDialogMessage(message)
            }
            "error" -> Log.d("socket_log", jsonObject.toString())
            else -> Logger.d(type)
        }
    }

    private fun onNewDialogMessage(message: Message) {
        // A message with objectId "7" and objectType 511 is looked up as "7-511".
        val dialog = getDialogWithId("${message.objectId}-${message.objectType}")
        // Only server dialogs accept messages directly; one for a placeholder or unknown dialog
        // reloads the whole list. If neither confirmMessage nor addMessage accepts it, nothing
        // happens.
        if (dialog != null && dialogs.contains(dialog)) {
            if (dialog.confirmMessage(message)) {
                sortDialogs()
                onMessageUpdated(message, dialog.id)
            } else if (dialog.addMessage(message)) {
                sortDialogs()
                onNewMessage(message, dialog.id)
            }
        } else {
            updateDialogs()
        }
    }

    private fun sortDialogs() {
        // Newest lastDate first; two dialogs with equal dates are ordered by name ascending.
        dialogs.sortWith(compareByDescending<Dialog> {
            it.lastDate
        }.thenBy {
            it.name
        })
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        t.printStackTrace()
        // Failures with these two messages end without a reconnect; any other failure retries.
        if (t.message == "Canceled") return
        if (t.message == "Socket closed") return
        attemptToReconnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Logger.d("socket closed with code $code")
        // Every close reconnects, including a normal one.
        attemptToReconnect()
    }

    private fun attemptToReconnect() {
        // The timer lives in compositeDisposable, so a disconnect before it fires cancels the
        // reconnect.
        compositeDisposable.add(Completable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    initSocket()
                })
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    interface MessagingEventListener {
        fun onNewMessage(message: Message, dialogId: String) {}
        fun onMessageUpdated(message: Message, dialogId: String) {}
        fun onMessageRemoved(pos: Int, dialogId: String) {}
        fun onDialogLoaded(dialogId: String) {}
        fun onDialogUpdated(dialogId: String) {}
        fun onDialogsUpdated(dialogs: List<Dialog>) {}
    }
}
