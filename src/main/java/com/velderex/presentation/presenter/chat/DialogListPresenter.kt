/*
 * Shows the chat dialog list, combining dialogs pushed by MessageManager with optional tour
 * filters and sub-filters for users who are tour leaders or doctors. Construction injects
 * dependencies, registers as a messaging listener and builds a DialogListModel from the local user
 * and the manager's current dialogs. For filter users, first attach loads leader filters, whose
 * success calls updateDialogs; the resulting onDialogsUpdated loads sub-filters, selects the first
 * one and fetches its dialogs. Other users go straight to showing the model's filtered dialogs. Rx
 * results are observed on the main thread and disposed on destroy, and onDestroy also unsubscribes
 * from the manager.
 */
package com.velderex.presentation.presenter.chat

import android.widget.Toast

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.Message
import com.velderex.model.data.chat.SubFilter
import com.velderex.model.exception.InternetException
import com.velderex.model.manager.MessageManager
import com.velderex.model.models.chat.DialogListModel
import com.velderex.model.network.chat.ChatRepository
import com.velderex.model.network.data.response.filter.FilterResponseLeader
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.chat.DialogListView
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.terrakok.cicerone.Router

/**
 * dialogPreset is the id of a dialog to open automatically once it appears in an update; it is
 * cleared after the first match so later updates do not reopen it.
 */
@InjectViewState
class DialogListPresenter(private var dialogPreset: String?) : BasePresenter<DialogListView>(),
    MessageManager.MessagingEventListener {

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var messageManager: MessageManager

    @Inject
    lateinit var chatRepository: ChatRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router


    /**
     * Holds the tour filters, sub-filters, the selected sub-filter and the filtered dialog list
     * that every handler reads and updates.
     */
    private val dialogsModel: DialogListModel

    init {
        // Injection must run first because subscribe and the model constructor below read lateinit
        // fields, which would throw if still unset.
        App.component.inject(this)
        messageManager.subscribe(this)
        dialogsModel = DialogListModel(userPreferences.userLocalBlocking, messageManager.dialogs)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val needsLoadFilters = loadFiltersIfNeeded()
        // When filters are loading, their success callback calls updateDialogs itself, so cached
        // dialogs are shown and refreshed here only for users without filters.
        if(!needsLoadFilters) {
            viewState.setRefreshing(true)
            onDialogsUpdated(dialogsModel.filteredDialogs)
            messageManager.updateDialogs()
        }
    }


    fun onRefresh() {
        // Clearing sub-filter state lets them reload; forceUpdateDialogs is false when filter
        // loading will call updateDialogs, so dialogs are not requested twice.
        dialogsModel.subFilters = listOf()
        dialogsModel.selectedSubFilter = null
        val needsLoadFilters = loadFiltersIfNeeded()
        messageManager.connect(clearCache = true, forceUpdateDialogs = !needsLoadFilters)
    }

    fun onTourChanged(tourKey: String) {
        val isChanged = dialogsModel.onTourChanged(tourKey)
        // Only a different tour triggers work; the old sub-filter is dropped because it belongs to
        // the previous tour.
        if (isChanged) {
            dialogsModel.dropSubFilter()
            if (needLoadSubFilters()) loadSubFilters()
            else {
                viewState.hideSubFilters()
                showDialogs()
            }
        }
    }


    fun onDialogClick(dialog: Dialog) {
        val screen = Screens.DialogFragmentScreen(dialog.id)
        screen.isInNewActivity = true
        router.navigateTo(screen)
    }


    fun onSubFilterSelected(subFilter: SubFilter) {
        val changed = dialogsModel.onSubFilterChanged(subFilter)
        // Re-selecting the current sub-filter skips the request and just closes the loading dialog
        // that loadSubFilters opened.
        if (changed)
            loadFilteredDialogs(subFilter)
        else viewState.closeLoadingDialog()
    }

    override fun onDialogsUpdated(dialogs: List<Dialog>) {
        viewState.setRefreshing(false)
        dialogsModel.updateDialogs(dialogs)
        dialogPreset?.let {
            val dialog = dialogs.firstOrNull { it.id == dialogPreset }
            // The click fires 700 ms later on the main thread, but the preset is cleared now, so
            // updates arriving during the delay do not schedule a second click.
            dialog?.let {
                // Open the preset dialog once, shortly after the list is shown
                Completable.timer(700L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe { onDialogClick(it) }
                    .unsubscribeOnDestroy()
                dialogPreset = null
            }
        }
        // Filter users with dialogs continue into the sub-filter request; everyone else gets the
        // spinner hidden and the list shown directly.
        if (needLoadSubFilters()) loadSubFilters()
        else {
            viewState.hideSubFilters()
            viewState.closeLoadingDialog()
            showDialogs()
        }
    }

    override fun onNewMessage(message: Message, dialogId: String) {
        // Incremental events only ask the view to redraw; the model's list is not replaced here.
        viewState.notifyDialogsUpdated()
    }

    override fun onDialogLoaded(dialogId: String) {
        viewState.notifyDialogsUpdated()
    }

    override fun onDialogUpdated(dialogId: String) {
        viewState.notifyDialogsUpdated()
    }

    override fun onMessageUpdated(message: Message, dialogId: String) {
        viewState.notifyDialogsUpdated()
    }

    /**
     * Show dialogs
     */
    private fun showDialogs() {
        viewState.showDialogs(dialogsModel.filteredDialogs)
    }

    /**
     * Starts loading tour filters for tour leaders and doctors; returns whether loading was started
     */
    private fun loadFiltersIfNeeded(): Boolean {
        val user = userPreferences.userLocalBlocking
        // Reads the stored user synchronously on the calling thread.
        val needLoadFilters = user.isTourLeader || user.isDoctor
        if (needLoadFilters) loadFilters()
        return needLoadFilters
    }

    /**
     * Filters binded to spinner UI
     */
    private fun styleSubFilters() {
        viewState.styleSubFilterSpinner(dialogsModel.subFilters)
    }

    private fun styleFilters() {
        // The tour spinner is styled only when the filter model reports available tours.
        if (dialogsModel.filterModel.hasAvailableTours)
            styleTourSpinner()
    }


    private fun styleTourSpinner() {
        dialogsModel.filterModel.run {
            viewState.styleTourSpinner(
                tourNames,
                tourKeys,
                currentTourPos
            )
        }
    }

    /**
     * Load tour filters
     */
    private fun loadFilters() {
        viewState.showLoadingDialog()
        userRepository.getLeaderFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it: FilterResponseLeader ->
                if (!it.isSuccessful()) throw InternetException(it.getErrorStr(App.component.context()))
                dialogsModel.setFilters(it)
                styleFilters()
                // Refreshing is switched on before updateDialogs; onDialogsUpdated switches it off
                // when the dialogs arrive.
                viewState.setRefreshing(true)
                messageManager.updateDialogs()
            }, { error ->
                error.printStackTrace()
                viewState.closeLoadingDialog()
                viewState.setRefreshing(false)
                errorProvider.convertExceptionToText(error).let {
                    // An empty converted message suppresses the toast, though the loading and
                    // refreshing indicators are still cleared.
                    if (it.isNotEmpty()) showErrorToast(it, Toast.LENGTH_LONG)
                }
            })
            .unsubscribeOnDestroy()
    }

    private fun needLoadSubFilters(): Boolean {
        val user = userPreferences.userLocalBlocking
        // For example, a tour leader whose filtered list is empty gets no sub-filter request and
        // the spinner is hidden.
        return (user.isTourLeader || user.isDoctor)
                && !dialogsModel.filteredDialogs.isEmpty()
    }
    /**
     * Load sub filter
     */
    private fun loadSubFilters() {
        if (!needLoadSubFilters()) return
        viewState.showLoadingDialog()
        val tourKey = dialogsModel.filterModel.currentProductId
        // placeId is passed as null when the filter model has no current place.
        val placeId = dialogsModel.filterModel.currentPlaceId?.toString()

        chatRepository.getSubFilters(tourKey, placeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.closeLoadingDialog()
                dialogsModel.updateSubFilters(it)
                styleSubFilters()
                if (!it.isEmpty()) {
                    // Resetting the selection makes onSubFilterChanged treat the first item as a
                    // change, forcing loadFilteredDialogs instead of only closing the dialog.
                    dialogsModel.selectedSubFilter = null
                    onSubFilterSelected(it.first())
                } else {
                    viewState.closeLoadingDialog()
                    showDialogs()
                }
            }, {
                it.printStackTrace()
                viewState.hideSubFilters()
                viewState.closeLoadingDialog()
            })
            .unsubscribeOnDestroy()
    }

    private fun loadFilteredDialogs(subFilter: SubFilter) {
        viewState.showLoadingDialog()
        // Dialogs are fetched for the chosen sub-filter's typeId and handed to the model before
        // the filtered list is redrawn.
        chatRepository.getDialogs(subFilter.typeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.closeLoadingDialog()
                dialogsModel.onFilteredDialogsLoaded(it)
                showDialogs()
            }, {
                it.printStackTrace()
                // On failure only the loading dialog closes; the previously shown list stays.
                viewState.closeLoadingDialog()
            })
            .unsubscribeOnDestroy()
    }


    override fun onDestroy() {
        // Stops manager callbacks from reaching this presenter after it is destroyed.
        messageManager.unSubscribe(this)
        super.onDestroy()
    }
}
