/*
 * Shows the disease list for one product and place, either the current or the archived records
 * according to isArchive, and opens the detail, archive and create screens through the router.
 * Each load goes to DoctorRepository on the IO scheduler and delivers its result to the view on
 * the main thread. The list loads once on the first delayed view attach, again after each search
 * change, and again on every UpdateDiseaseEvent. The presenter registers with EventBus in init and
 * unregisters in onDestroy, and searchQuery is the one piece of state shared between the search
 * input and the load responses.
 */
package com.velderex.presentation.presenter.disease.list

import android.widget.Toast

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.doctor.Disease
import com.velderex.model.event.UpdateDiseaseEvent
import com.velderex.model.network.doctor.DoctorRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.disease.DiseaseJournalView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.terrakok.cicerone.Router

@InjectViewState
class DiseaseJournalPresenter(
        val productId: String,
        val placeId: Int,
        val isArchive: Boolean
) : BasePresenter<DiseaseJournalView>() {

    @Inject
    lateinit var doctorRepository: DoctorRepository

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router

    /**
     * Starts empty, so the first load asks for the list with an empty query.
     */
    private var searchQuery: String = ""

    init {
        // This must run before register: a sticky event already posted is delivered during
        // register, and its handler reads the lateinit doctorRepository.
        injectDeps()
        EventBus.getDefault().register(this)
    }

    override fun onFirstViewAttachDelayed() {
        super.onFirstViewAttachDelayed()
        // The first load shows the loading dialog, unlike loads started by search changes.
        loadDiseaseList(true)
    }

    private fun injectDeps() = App.component.inject(this)

    fun onSearchQueryChanged(query: String) {
        searchQuery = query
        // Each query change starts a new request without cancelling earlier ones; responses may
        // arrive out of order, so loadDiseaseList shows only the one for the current query.
        loadDiseaseList()
    }

    fun onDiseaseClick(disease: Disease) {
        // apply sets inNewActivity on the screen object before navigateTo receives it.
        router.navigateTo(Screens.DiseaseDetailedFragmentScreen(disease).apply {
            inNewActivity = true
        })
    }

    fun onDiseaseArchiveClick() {
        router.navigateTo(Screens.DiseaseArchiveJournalFragmentScreen(productId, placeId))
    }

    fun onAddDiseaseClick() {
        router.navigateTo(Screens.CreateDiseaseFragmentScreen(productId, placeId))
    }

    // Reloads the list whenever a disease has been created or changed elsewhere
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDiseaseChangeEvent(event: UpdateDiseaseEvent) {
        loadDiseaseList(true)
    }

    /**
     * withIndicator only decides whether the dialog is opened, while both result branches close it
     * either way.
     */
    private fun loadDiseaseList(withIndicator: Boolean = false) {
        if (withIndicator) {
            viewState.showLoadingDialog()
        }
        // The query is captured here so the response can be checked against it. For example, if
        // the user types "a" and then "ab", and the response for "a" arrives last, then "a" !=
        // "ab" and that list is not shown.
        val query = searchQuery
        doctorRepository.getDiseaseList(
                productId = productId,
                placeId = placeId,
                isArchive = isArchive,
                query = query
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    viewState.closeLoadingDialog()
                    if (query == searchQuery) viewState.showDiseaseList(list)
                }, { error ->
                    viewState.closeLoadingDialog()
                    // A toast appears only when the error converts to non-empty text, so other
                    // failures just close the dialog.
                    errorProvider.convertExceptionToText(error).let {
                        if (isNotEmpty(it)) {
                            this.showErrorToast(it, Toast.LENGTH_LONG)
                        }
                    }
                })
                .unsubscribeOnDestroy()
    }

    override fun onDestroy() {
        // This balances the registration made in init.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
