/*
 * Creates a doctor visit under an existing first visit and, when that succeeds, sends the user
 * back through navigation. createVisit shows a loading dialog, sends firstVisitId and the form
 * data through DoctorRepository on an IO thread, and handles the result on the Android main
 * thread. On success it shows a toast, posts an UpdateDiseaseEvent on the default EventBus so
 * subscribers can refresh, and steps the Cicerone router back twice. On failure it prints the
 * stack trace and shows ErrorProvider's text as a long toast.
 */
package com.velderex.presentation.presenter.disease.create

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.doctor.CreateVisitData
import com.velderex.model.event.UpdateDiseaseEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.network.doctor.DoctorRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.disease.CreateVisitView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.terrakok.cicerone.Router

@InjectViewState
class CreateVisitPresenter(private val firstVisitId: Int): BasePresenter<CreateVisitView>() {

    init {
        // Fills the @Inject fields below at construction, so router, doctorRepository and
        // errorProvider are set before createVisit can run.
        App.component.inject(this)
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var doctorRepository: DoctorRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    fun createVisit(createVisitData: CreateVisitData) {
        viewState.showLoadingDialog()

        val disposable =
            doctorRepository.createVisit(firstVisitId, createVisitData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BaseResponse ->
                    viewState.closeLoadingDialog()

                    // The dialog is already closed at this point. A response that arrives but is
                    // not successful becomes an InternetException carrying the generic
                    // unknown-error text.
                    if (!response.isSuccessful) {
                        throw InternetException(getString(R.string.unknown_error))
                    }

                    showSuccessToast(R.string.visit_created)
                    EventBus.getDefault().post(UpdateDiseaseEvent())
                    // Each exit goes back one screen, so together these two calls return two
                    // levels.
                    router.exit()
                    router.exit()
                }, { e: Throwable ->
                    e.printStackTrace()
                    viewState.closeLoadingDialog()

                    // An empty converted message shows no toast at all, although the dialog is
                    // still closed.
                    errorProvider.convertExceptionToText(e).let {
                        if (it.isNotEmpty()) {
                            showErrorToast(it, Toast.LENGTH_LONG)
                        }
                    }
                })

        // Hands the subscription to BasePresenter so it is tracked with the presenter rather than
        // left unreferenced.
        unsubscribeOnDestroy(disposable)
    }

}
