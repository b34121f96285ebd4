/*
 * Presents the result of a finished English test and lets the user start a new test for the same
 * order. When the view first attaches, it formats the score, the time taken, the level label and a
 * day count toward newPassStartDate, and sends them to the view. A start click runs two requests
 * in sequence. getEnglishTestInfo loads the questions, cleans their answers and stores them in
 * englishTestInfoResponse; only then does startTest ask the server to begin the test, and its
 * returned id plus the stored questions build the test screen. Both requests run on the io
 * scheduler and deliver on the main thread; on error they close the loading dialog and toast any
 * non-empty message.
 */
package com.velderex.presentation.presenter.english

import android.widget.Toast
import androidx.core.os.bundleOf
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.constant.LanguageLevel
import com.velderex.model.data.EnglishTestData
import com.velderex.model.exception.InternetException
import com.velderex.model.network.data.EnglishTestResult
import com.velderex.model.network.data.response.EnglishTestInfoResponse
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.english.EnglishTestResultView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.removeLineBreaks
import com.velderex.util.helpers.removeSpaces
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.terrakok.cicerone.Router

/**
 * The caller supplies englishTestResult and orderId; orderId is sent with both requests and is
 * carried into EnglishTestData.
 */
@InjectViewState
class EnglishTestResultPresenter(private val englishTestResult: EnglishTestResult,
                                 private val orderId: Long) : BasePresenter<EnglishTestResultView>() {
    @Inject
    lateinit var tourRepository: TourRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router

    /**
     * Only a successful getEnglishTestInfo response sets this field. showEnglishTestFragment reads
     * it, so it must be assigned before startTest runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var englishTestInfoResponse: EnglishTestInfoResponse

    init {
        // Injection must run first, because the three lateinit fields above stay unset until this
        // call.
        App.component.inject(this)

        // Logged once per presenter instance, with the count of right answers as its only
        // parameter.
        Firebase.analytics.logEvent("English_Test_Result", bundleOf("Right Answers" to englishTestResult.totalOk))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        showLastTestInfo()
    }

    fun onStartBtnClick() {
        loadTestDataAndStart()
    }

    private fun showLastTestInfo() {
        // Any level outside the six listed cases maps to the label Unknown.
        val languageLevelText: String = when (englishTestResult.languageLevel) {
            LanguageLevel.BEGINNER -> "Beginner"
            LanguageLevel.ELEMENTARY -> "Elementary"
            LanguageLevel.PRE_INTERMEDIATE -> "Pre-Intermediate"
            LanguageLevel.INTERMEDIATE -> "Intermediate"
            LanguageLevel.UPPER_INTERMEDIATE -> "Upper-Intermediate"
            LanguageLevel.ADVANCED -> "Advanced"
            else -> "Unknown"
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        val startTestDate: Calendar = Calendar.getInstance()
        // parse throws ParseException if lastPassDate does not match the yyyy-MM-dd pattern;
        // newPassStartDate below has the same requirement.
        startTestDate.time = dateFormat.parse(englishTestResult.lastPassDate)

        val canPassTestDate: Calendar = Calendar.getInstance()
        canPassTestDate.time = dateFormat.parse(englishTestResult.newPassStartDate)

        val currentDate: Calendar = Calendar.getInstance()
        currentDate.time = Date()

        // A date-only pattern parses to midnight in the device time zone, so this is true from
        // that midnight of newPassStartDate onward.
        val testBlocked: Boolean = currentDate.time.after(canPassTestDate.time)
        // Integer division truncates toward zero: 2.5 days ahead gives 2, and a date already
        // reached gives zero or a negative count.
        val daysLeft: Long = (canPassTestDate.timeInMillis - currentDate.timeInMillis) / (24 * 60 * 60 * 1000)

        viewState.showLastTestInfo(getProgressScore(englishTestResult.totalOk, englishTestResult.totalQuestions),
                                   getFormattedTime(englishTestResult.totalTime),
                                   languageLevelText,
                                   testBlocked,
                                   daysLeft)
    }

    /**
     * There is no hour field, so minutes can exceed 59: 125 seconds gives 02:05 and 3725 gives
     * 62:05.
     */
    private fun getFormattedTime(sec: Long): String {
        val minutes = sec / 60
        val seconds = sec % 60

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    private fun getProgressScore(progress: Int, total: Int): String {
        // For example, 7 right answers out of 10 questions gives 7/10.
        return String.format(Locale.getDefault(), "%d/%d", progress, total)
    }

    private fun showEnglishTestFragment(testId: Long) {
        val data = EnglishTestData(englishTestInfoResponse.questions, orderId, testId)
        // In Cicerone, newRootScreen clears the navigation stack and opens the test screen as the
        // new root.
        router.newRootScreen(Screens.EnglishTestFragmentScreen(data))
    }

    private fun loadTestDataAndStart() {
        // The dialog stays up through the follow-up startTest call, which shows it again and
        // closes it when its own response arrives.
        viewState.showLoadingDialog()

        unsubscribeOnDestroy(tourRepository.getEnglishTestInfo(orderId)
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe({
                                                    if (it.isSuccessful) {
                                                        englishTestInfoResponse = it

                                                        // Each answer of each question has its spaces and
                                                        // line breaks removed and is trimmed. This happens
                                                        // before the questions reach the test screen.
                                                        for (question in it.questions) {
                                                            question.a = question.a.map {
                                                                it.removeSpaces().removeLineBreaks().trim()
                                                            }
                                                        }

                                                        // Called only after the response is stored, so the
                                                        // second request always follows a successful first
                                                        // one.
                                                        startTest()
                                                    } else {
                                                        // An unsuccessful response becomes an
                                                        // InternetException carrying the text from
                                                        // getErrorStr.
                                                        throw InternetException(it.getErrorStr(App.component.context()))
                                                    }
                                                }, {
                                                    it.printStackTrace()

                                                    viewState.closeLoadingDialog()
                                                    // errorProvider turns the throwable into display
                                                    // text; an empty result means no toast is shown.
                                                    val errorText = errorProvider.convertExceptionToText(it)

                                                    if (errorText.isNotEmpty()) {
                                                        showErrorToast(errorText, Toast.LENGTH_LONG)
                                                    }
                                                }))

    }

    private fun startTest() {
        viewState.showLoadingDialog()

        unsubscribeOnDestroy(tourRepository.startTest(orderId)
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe({
                                                    viewState.closeLoadingDialog()

                                                    // Both flags must be true; the id returned here
                                                    // becomes the testId of EnglishTestData.
                                                    if (it.isSuccessful && it.isTestStartedSuccessfully) {
                                                        showEnglishTestFragment(it.id)
                                                    } else {
                                                        throw InternetException(it.getErrorStr(App.component.context()))
                                                    }
                                                }, {
                                                    it.printStackTrace()

                                                    viewState.closeLoadingDialog()
                                                    val errorText = errorProvider.convertExceptionToText(it)

                                                    if (errorText.isNotEmpty()) {
                                                        showErrorToast(errorText, Toast.LENGTH_LONG)
                                                    }
                                                }))

    }
}
