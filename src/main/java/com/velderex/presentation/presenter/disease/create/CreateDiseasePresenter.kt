/*
 * Creates a disease record for a child at a tour place, identified by the product id and place id
 * given to the constructor. On the first view attach it loads the children on that tour to fill
 * the view's autocomplete. The view then calls createDisease with the chosen child and the visit
 * data. Both calls run on the io scheduler, deliver on the main thread and close the loading
 * dialog they open. A failed children load leaves the screen, while a failed create only shows an
 * error toast.
 */
package com.velderex.presentation.presenter.disease.create

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.doctor.CreateVisitData
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.event.UpdateDiseaseEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.network.doctor.DoctorRepository
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.disease.CreateDiseaseView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import ru.terrakok.cicerone.Router
import javax.inject.Inject

@InjectViewState
class CreateDiseasePresenter(
    val productId: String,
    val placeId: Int
) : BasePresenter<CreateDiseaseView>() {

    @Inject
    lateinit var doctorRepository: DoctorRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var tourRepository: TourRepository

    init {
        // Injects the lateinit repositories, provider and router before onFirstViewAttach uses
        // them.
        App.component.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadChildrenOnTour()
    }

    fun createDisease(
        child: RealTourChild,
        createVisitData: CreateVisitData
    ) {
        viewState.showLoadingDialog()

        val disposable = doctorRepository.createDisease(productId, placeId, child, createVisitData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState.closeLoadingDialog()

                // Any unsuccessful response throws with the generic unknown-error text, skipping
                // the toast, event and exit below.
                if (!response.isSuccessful()) {
                    throw InternetException(getString(R.string.unknown_error))
                }
                showSuccessToast(R.string.disease_created)
                // A plain post, not sticky, so only subscribers registered at this moment receive
                // the update.
                EventBus.getDefault().post(UpdateDiseaseEvent())
                router.exit()
            }, {
                // Unlike the children load, this path does not call router.exit, so the screen
                // stays open with what was entered.
                it.printStackTrace()
                viewState.closeLoadingDialog()

                val message = errorProvider.convertExceptionToText(it)
                if (message.isNotEmpty()) showErrorToast(message, Toast.LENGTH_LONG)
            })
        unsubscribeOnDestroy(disposable)
    }


    private fun loadChildrenOnTour() {
        viewState.showLoadingDialog()

        // placeId is widened to Long here, while createDisease passes it on as Int.
        val disposable = tourRepository.getRealChildrenOnTour(productId, placeId.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ children ->
                viewState.closeLoadingDialog()

                // An empty list throws instead of reaching initChildAutocomplete.
                if (children.isEmpty()) throw InternetException(getString(R.string.no_clubs_available))

                viewState.initChildAutocomplete(children)
            }, {
                it.printStackTrace()
                viewState.closeLoadingDialog()

                val message = errorProvider.convertExceptionToText(it)
                if (message.isNotEmpty()) showErrorToast(message, Toast.LENGTH_LONG)

                router.exit()
            })
        unsubscribeOnDestroy(disposable)
    }
}
