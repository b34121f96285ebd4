/*
 * Shows a timed English test. newInstance wraps the test data with Parceler in the arguments, and
 * providePresenter unwraps it to build the presenter. The presenter drives the screen through the
 * view methods: it sets the question list, then reports progress and a timer string, and the timer
 * replaces the toolbar title. User actions go back to the presenter through onQuestionAnswered,
 * which the question adapter calls, and through the toolbar's tick button. setupToolbar has to run
 * before updateTimer can show anything, because the title view is captured there.
 */
package com.velderex.ui.fragment.english

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.EnglishTestData
import com.velderex.model.network.data.response.EnglishTestInfoResponse
import com.velderex.presentation.presenter.english.EnglishTestPresenter
import com.velderex.presentation.view.english.EnglishTestView
import com.velderex.ui.adapter.decoration.DividerItemDecoration
import com.velderex.ui.adapter.english.QuestionAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import org.parceler.Parcels

class EnglishTestFragment : BaseMvpFragment(), EnglishTestView, QuestionAdapter.OnQuestionEventListener {

    companion object  {

        const val TAG = "EnglishTestFragment"
        const val ENGLISH_TEST_DATA_ARG = "english test data arg"

        /**
         * The test data travels in the arguments bundle as a Parceler wrapper, so providePresenter
         * can read it back from the same key later.
         */
        fun newInstance(englishTestData: EnglishTestData): EnglishTestFragment  =
            EnglishTestFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ENGLISH_TEST_DATA_ARG, Parcels.wrap(englishTestData))
                }
            }
    }

    @InjectPresenter
    lateinit var presenter: EnglishTestPresenter

    /**
     * The presenter is built from the bundle that newInstance wrote. A fragment created any other
     * way has no such argument to read.
     */
    @ProvidePresenter
    fun providePresenter(): EnglishTestPresenter =
        EnglishTestPresenter(Parcels.unwrap(arguments!!.getParcelable<Parcelable>(ENGLISH_TEST_DATA_ARG)))

    /**
     * Stays null until setupToolbar runs, so updateTimer does nothing before then.
     */
    private var toolbarTitle: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_english_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvQuestions).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, R.drawable.adapter_divider))
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_english_test, appBar)

        // The back arrow finishes the whole activity, not only this fragment.
        toolbar.findViewById<View>(R.id.back_arrow).setOnClickListener {
            activity?.finish()
        }
        toolbar.findViewById<View>(R.id.ok_tick_btn).click(this) {
            presenter.onDoneButtonClick()
        }

        toolbarTitle = toolbar.findViewById(R.id.title)

        appBar.addView(toolbar)
        return toolbar
    }

    override fun updateTimer(time: String) {
        toolbarTitle?.run {
            text = time
        }
    }

    /**
     * The bar's maximum is the question count, so setProgress can pass the number answered
     * directly. For example, with 10 questions a progress of 3 fills three tenths of the bar. The
     * adapter gets this fragment as its answer listener.
     */
    override fun setQuestions(questions: List<EnglishTestInfoResponse.Question>) {
        requireView().findViewById<ProgressBar>(R.id.pbTestProgress).run {
            max = questions.size
        }
        requireView().findViewById<RecyclerView>(R.id.rvQuestions).run {
            adapter = QuestionAdapter(questions, this@EnglishTestFragment)
        }
    }

    override fun setProgress(progress: Int, progressStr: String) {
        requireView().findViewById<ProgressBar>(R.id.pbTestProgress).run {
            setProgress(progress)
        }
        requireView().findViewById<TextView>(R.id.tvTestProgress).run {
            text = progressStr
        }
    }

    /**
     * Within this fragment, answers picked in the adapter reach the presenter only through this
     * method.
     */
    override fun onQuestionAnswered(questionId: String, answerNumber: Int) {
        presenter.onQuestionAnswered(questionId, answerNumber)
    }

}
