/*
 * Drives the detail screen for one disease, whose data is fixed at construction and bound to the
 * view when the first view attaches. Click handlers route through the Cicerone router: to a
 * visit's details, to visit creation, or to a chat dialog. Closing the disease calls
 * DoctorRepository and, on the main thread, either posts UpdateDiseaseEvent and leaves the screen
 * or shows ErrorProvider's text as a long toast. The disease's first visit id is the key passed to
 * closing, to visit creation and to the chat dialog.
 */
package com.velderex.presentation.presenter.disease.detailed

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.doctor.Disease
import com.velderex.model.data.doctor.DoctorVisit
import com.velderex.model.event.UpdateDiseaseEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.manager.MessageManager
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.network.doctor.DoctorRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.disease.DiseaseDetailedView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.terrakok.cicerone.Router

@InjectViewState
class DiseaseDetailedPresenter(
    val disease: Disease
): BasePresenter<DiseaseDetailedView>() {

    init {
        App.component.inject(this)
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var doctorRepository: DoctorRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var messageManager: MessageManager

    @Inject
    lateinit var userPreferences: UserPreferences

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs only on the first attach, so the disease is bound once rather than on every view
        // re-attach.
        viewState.bindData(disease)
    }

    fun onVisitClick(visit: DoctorVisit) {
        router.navigateTo(Screens.VisitDetailedFragmentScreen(visit))
    }

    fun onAddVisitClick() {
        // The first visit id becomes CreateVisitPresenter's firstVisitId, so any new visit is
        // created under this disease's first visit.
        router.navigateTo(Screens.CreateVisitFragmentScreen(disease.firstVisit.id))
    }

    fun onCloseDiseaseClick() {
        val disposable =
            doctorRepository.closeDisease(disease.firstVisit.id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BaseResponse ->
                    if (!response.isSuccessful) {
                        // Unlike visit creation, the error text here comes from the response
                        // itself, read with the application context.
                        val errorStr = response.getErrorStr(App.component.context())
                        throw InternetException(errorStr)
                    }

                    // On success, other screens are told to refresh through the EventBus, and then
                    // a single exit leaves this detail screen.
                    EventBus.getDefault().post(UpdateDiseaseEvent())
                    router.exit()
                    viewState.closeLoadingDialog()
                }, { e: Throwable ->
                    e.printStackTrace()
                    viewState.closeLoadingDialog()

                    // A null or empty message shows no toast.
                    errorProvider.convertExceptionToText(e)?.let {
                        if (it.isNotEmpty()) {
                            showErrorToast(it, Toast.LENGTH_LONG)
                        }
                    }
                })

        unsubscribeOnDestroy(disposable)
    }

    fun onGoToChatClick() {
        // The dialog title is the child's last name, the localized doctor-visit text and the short
        // first-visit date, separated by spaces. The dialog this call returns is passed directly
        // to the chat screen.
        messageManager.addDiseaseDialogWithParent(
            "${disease.child.lastname} ${getString(R.string.doctor_visit)} ${disease.firstVisit.visitDateShort}",
            visitId = disease.firstVisit.id.toString()
        ).let { dialog ->
            router.navigateTo(Screens.DialogFragmentScreen(dialog))
        }
    }
}
