/*
 * Decides which tour screen becomes the new root, either straight from the given tour or after
 * fetching order details. When needToLoad is false, onFirstViewAttach routes at once, sending
 * OrderedTour instances to the order screen and any other tour to the catalog screen. Otherwise
 * loadOrderedTour shows a loading dialog and fetches the tour by orderId on the io scheduler.
 * processResponse then picks the screen on the main thread. A failed fetch closes the dialog,
 * shows a long toast when the converted error text is non-empty, and exits the router.
 */
package com.velderex.presentation.presenter.tour

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.tour.CatalogTour
import com.velderex.model.data.tour.OrderedTour
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.BaseMvpView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.terrakok.cicerone.Router
import javax.inject.Inject

@InjectViewState
class TourDetailedPresenter(private val tour: CatalogTour) : BasePresenter<BaseMvpView>() {

    @Inject
    lateinit var errorProvider: ErrorProvider
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var tourRepository: TourRepository

    init {
        App.component.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (tour.needToLoad)
            loadOrderedTour()
        else {
            when (tour) {
                is OrderedTour -> router.newRootScreen(Screens.OrderTourFragmentScreen(tour))
                else -> router.newRootScreen(Screens.CatalogTourFragmentScreen(tour))
            }
        }
    }

    private fun loadOrderedTour() {

        // Only an OrderedTour has an orderId to fetch, so any other tour that still needs loading
        // just leaves the screen without a dialog.
        if (tour !is OrderedTour) {
            router.exit()
            return
        }
        viewState.showLoadingDialog()

        val disposable = tourRepository.getTourDetailed(tour.orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState.closeLoadingDialog()
                processResponse(response)
            }, { e ->
                viewState.closeLoadingDialog()
                val errorStr = errorProvider.convertExceptionToText(e)
                if (errorStr.isNotEmpty())
                    showErrorToast(this, errorStr, Toast.LENGTH_LONG)

                router.exit()
            })

        unsubscribeOnDestroy(disposable)
    }

    private fun processResponse(obtainedTour: OrderedTour) {

        // A fetched tour whose orderId is 0 opens the catalog screen; any other id, for example
        // 42, opens the order screen.
        if (obtainedTour.orderId == 0L) {
            router.newRootScreen(Screens.CatalogTourFragmentScreen(obtainedTour))
        } else {
            router.newRootScreen(Screens.OrderTourFragmentScreen(obtainedTour))
        }
    }
}
