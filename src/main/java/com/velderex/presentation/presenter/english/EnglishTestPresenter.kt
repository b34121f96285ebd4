/*
 * Runs a timed English test and submits it. On creation it logs a view event to analytics. On
 * first attach it starts a 15-minute countdown, shows the questions and sets progress to 0 of the
 * question count. Answers are collected in finishTestRequest, one per question id. The done button
 * or the end of the countdown sends them to tourRepository as a url-encoded string. A successful
 * result posts a sticky ActivityFinishedEvent and opens the result screen as the new root; a
 * failure shows an error toast.
 */
package com.velderex.presentation.presenter.english

import android.widget.Toast
import androidx.core.os.bundleOf
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.EnglishTestData
import com.velderex.model.data.tour.Activity
import com.velderex.model.event.ActivityFinishedEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.network.data.EnglishTestResult
import com.velderex.model.network.data.request.FinishTestRequest
import com.velderex.model.network.tour.TourRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.english.EnglishTestView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showWarningToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import ru.terrakok.cicerone.Router
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable

@InjectViewState
class EnglishTestPresenter(private val englishTestData: EnglishTestData) : BasePresenter<EnglishTestView>() {

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var tourRepository: TourRepository

    @Inject
    lateinit var router: Router

    /**
     * The test length is 900 seconds, used both as the first value shown and as the number of
     * timer ticks.
     */
    private val TEST_TIME_SECONDS = 15 * 60

    private val finishTestRequest: FinishTestRequest

    init {
        // Injection runs first so the lateinit fields are filled before any view callback or
        // request can use them.
        App.component.inject(this)
        finishTestRequest = FinishTestRequest()

        //analytics
        val bundle = bundleOf(
            "content" to "English Test",
            "content_type" to "Ordered Tour",
            "item_id" to englishTestData.orderId.toString()
        )
        Firebase.analytics.logEvent("view_item", bundle)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The timer starts before the questions are shown, so the first frame already reads 15:00.
        startTimer()
        viewState.setQuestions(englishTestData.questions)
        updateProgress()
    }

    fun onQuestionAnswered(questionId: String, answerNumber: Int) {
        // A repeat answer to the same question only overwrites its number, so the count and
        // progress move only on the first answer to each question.
        val answer = finishTestRequest.answers.firstOrNull { it.q_ == questionId }
        if (answer != null) {
            answer.N = answerNumber
        } else {
            finishTestRequest.answers.add(FinishTestRequest.Answer(questionId, answerNumber))
            updateProgress()
        }
    }

    fun onDoneButtonClick() {
        finishTest()
    }

    private fun updateProgress() {
        val progress = finishTestRequest.answers.size
        viewState.setProgress(progress, getProgressStr(progress))
    }

    private fun startTimer() {
        updateTimer(TEST_TIME_SECONDS)
        // range emits 0..899, and concatMap delays each value by one second in sequence. The first
        // tick, after one second, maps to 900 and still shows 15:00. The last tick shows 00:01,
        // and completion then calls onTimeOut.
        val disposable = Observable.range(0, TEST_TIME_SECONDS)
            .concatMap {
                Observable.just(it).delay(1, TimeUnit.SECONDS)
            }
            .map {
                TEST_TIME_SECONDS - it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateTimer(it)
            }, {
                it.printStackTrace()
            }, {
                onTimeOut()
            })
        // The disposable is registered so the countdown stops when the presenter is destroyed.
        unsubscribeOnDestroy(disposable)
    }

    private fun getProgressStr(progress: Int): String {
        return String.format(Locale.getDefault(), "%d/%d", progress, englishTestData.questions.size)
    }

    private fun onTimeOut() {
        showWarningToast(R.string.time_out)
        // Tracked subscriptions are dropped before finishTest, so the request's own subscription
        // is registered after this clear.
        unsubscribeAll()
        finishTest()
    }

    private fun updateTimer(seconds: Int) {
        viewState.updateTimer(getFormattedTime(seconds))
    }

    private fun getFormattedTime(secondsTotal: Int): String {
        // For 125 seconds, minutes is 2 and seconds is 5, giving "02:05".
        val minutes = secondsTotal / 60
        val seconds = secondsTotal % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    private fun convertAnswersToUrlEncodedString(): String {
        // Two answers ("a", 2) and ("b", 1) give "answers[q_a]=2&answers[q_b]=1". The "&" is added
        // before every entry except the one at index 0.
        val stringBuilder = StringBuilder()
        finishTestRequest.answers.forEach {
            if (finishTestRequest.answers.indexOf(it) > 0) {
                stringBuilder.append("&")
            }
            stringBuilder.append("answers[q_")
            stringBuilder.append(it.q_)
            stringBuilder.append("]=")
            stringBuilder.append(it.N)
        }
        return stringBuilder.toString()
    }

    private fun onTestFinished(englishTestResult: EnglishTestResult) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        // The result is marked passed, with today as lastPassDate and three calendar months later
        // as newPassStartDate.
        englishTestResult.isPassed = true
        englishTestResult.lastPassDate = dateFormat.format(calendar.time)
        calendar.add(Calendar.MONTH, 3)
        englishTestResult.newPassStartDate = dateFormat.format(calendar.time)

        // The result fields are copied into an Activity.Specific, with foundBy fixed to
        // "children", to travel in the event.
        val specific = Activity.Specific()
        specific.isPassed = englishTestResult.isPassed
        specific.languageLevel = englishTestResult.languageLevel
        specific.lastPassDate = englishTestResult.lastPassDate
        specific.newPassStartDate = englishTestResult.newPassStartDate
        specific.totalOk = englishTestResult.totalOk
        specific.totalQuestions = englishTestResult.totalQuestions
        specific.totalTime = englishTestResult.totalTime
        specific.foundBy = "children"

        val activityFinishedEvent = ActivityFinishedEvent(englishTestData.orderId, Activity.TYPE_ENGLISH_TEST.toLong(), specific)
        // Because the event is posted sticky, a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(activityFinishedEvent)

        // newRootScreen replaces the navigation stack, so going back does not return to the
        // finished test.
        router.newRootScreen(
            Screens.EnglishTestResultFragmentScreen(englishTestResult, englishTestData.orderId)
        )
    }

    private fun finishTest() {
        viewState.showLoadingDialog()
        val disposable = tourRepository.finishTest(englishTestData.testId, convertAnswersToUrlEncodedString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.closeLoadingDialog()
                if (it.isSuccessful && it.isTestFinishedSuccessfully) {
                    onTestFinished(it)
                } else {
                    // RxJava's lambda observer catches this throw and passes it to the error
                    // callback below, which shows it as a toast.
                    throw InternetException(it.getErrorStr(App.component.context()))
                }
            }, {
                viewState.closeLoadingDialog()
                val message = errorProvider.convertExceptionToText(it)
                // An empty converted message shows no toast; the loading dialog is still closed.
                if (message.isNotEmpty()) {
                    showErrorToast(message, Toast.LENGTH_LONG)
                }
            })
        unsubscribeOnDestroy(disposable)
    }

}
