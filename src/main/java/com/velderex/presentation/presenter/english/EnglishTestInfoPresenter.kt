/*
 * Runs the English test entry screen for one order. On first attach it loads the test info. A test
 * that is already passed and valid sends the user to the result screen, and otherwise the answer
 * texts are cleaned and the description is shown. The start button calls startTest, and when that
 * succeeds the test screen opens with the stored questions, the orderId and the id the server
 * returned. englishTestInfoResponse is set only by a successful info load, so a start that
 * succeeds before that load has finished would fail when it reads the field.
 */
package com.velderex.presentation.presenter.english

import android.widget.Toast

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.EnglishTestData
import com.velderex.model.exception.InternetException
import com.velderex.model.network.data.response.EnglishTestInfoResponse
import com.velderex.model.network.data.response.StartTestResponse
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.english.EnglishTestInfoView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.removeLineBreaks
import com.velderex.util.helpers.removeSpaces
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.terrakok.cicerone.Router

@InjectViewState
class EnglishTestInfoPresenter(private val orderId: Long) : BasePresenter<EnglishTestInfoView>() {

    @Inject
    lateinit var tourRepository: TourRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router

    /**
     * This field is assigned in getEnglishTestInfo and read in showEnglishTestFragment.
     */
    private lateinit var englishTestInfoResponse: EnglishTestInfoResponse

    init {
        injectDeps()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getEnglishTestInfo()
    }

    private fun injectDeps() = App.component.inject(this)

    fun onStartBtnClick() {
        startTest()
    }

    private fun showEnglishTestFragment(testId: Long) {
        val data = EnglishTestData(
            englishTestInfoResponse.questions,
            orderId,
            testId)
        // newRootScreen replaces the screen chain, so going back from the test does not return to
        // this info screen.
        router.newRootScreen(Screens.EnglishTestFragmentScreen(data))
    }

    private fun getEnglishTestInfo() {
        viewState.showLoadingDialog()
        tourRepository.getEnglishTestInfo(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: EnglishTestInfoResponse ->
                viewState.closeLoadingDialog()

                // RxJava's lambda observer catches an exception thrown inside onNext and passes it
                // to the error consumer below. That consumer shows the error text and then leaves
                // the screen.
                if (!result.isSuccessful()) {
                    throw InternetException(
                        result.getErrorStr(App.component.context()))
                }

                // The response is saved before the branch, so it is stored on the result-screen
                // path as well.
                englishTestInfoResponse = result

                // A valid passed test goes straight to its result screen
                val lastEnglishTest = result.lastTest
                // Both flags must hold, and a passed but invalid test falls through to the
                // description.
                if (lastEnglishTest != null && lastEnglishTest.isPassed &&
                    lastEnglishTest.isValid()) {
                    router.newRootScreen(Screens.EnglishTestResultFragmentScreen(
                        englishTestResult = lastEnglishTest,
                        orderId = orderId))
                } else {
                    // Normalize answer texts before the test is shown
                    result.questions.forEach { question ->
                        question.a = question.a.map { line ->
                            line.removeSpaces()
                                .removeLineBreaks()
                                .trim()
                        }
                    }
                    // From here the screen waits for onStartBtnClick.
                    viewState.showTestDescription(result.description)
                }
            }, { error ->
                error.printStackTrace()
                viewState.closeLoadingDialog()
                errorProvider.convertExceptionToText(error).let {
                    if (isNotEmpty(it)) {
                        this.showErrorToast(it, Toast.LENGTH_LONG)
                    }
                }
                // The screen closes after any load failure, because without the info there is
                // nothing to show or start.
                router.exit()
            })
            .unsubscribeOnDestroy()
    }

    private fun startTest() {
        viewState.showLoadingDialog()
        tourRepository.startTest(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: StartTestResponse ->
                viewState.closeLoadingDialog()

                // Both the response status and the start flag must pass. A failure only shows a
                // toast, so the user stays on the screen and can press start again.
                if (!result.isSuccessful() || !result.isTestStartedSuccessfully()) {
                    throw InternetException(
                        result.getErrorStr(App.component.context()))
                }

                // The id from the start response becomes the testId in EnglishTestData.
                showEnglishTestFragment(result.id)
            }, { error ->
                error.printStackTrace()
                viewState.closeLoadingDialog()
                errorProvider.convertExceptionToText(error).let {
                    if (isNotEmpty(it)) {
                        this.showErrorToast(it, Toast.LENGTH_LONG)
                    }
                }
            })
            .unsubscribeOnDestroy()
    }
}
