/*
 * Shows the outcome of the last English test for an order: score, elapsed time, language level,
 * and whether and when the test can be started again. newInstance stores a Parceler-wrapped result
 * plus the order id. providePresenter unwraps both into the presenter, which formats them and
 * calls showLastTestInfo. The start button forwards to the presenter, while both toolbar buttons
 * finish the activity.
 */
package com.velderex.ui.fragment.english

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.network.data.EnglishTestResult
import com.velderex.presentation.presenter.english.EnglishTestResultPresenter
import com.velderex.presentation.view.english.EnglishTestResultView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import org.parceler.Parcels

class EnglishTestResultFragment : BaseMvpFragment(), EnglishTestResultView {

    companion object {
        const val TAG = "EnglishTestResultFragment"

        const val ENGLISH_TEST_RESULT_ARG = "english test result arg"
        const val ORDER_ID_ARG = "order id arg"

        fun newInstance(englishTestResult: EnglishTestResult, orderId: Long) = EnglishTestResultFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ENGLISH_TEST_RESULT_ARG, Parcels.wrap(englishTestResult))
                putLong(ORDER_ID_ARG, orderId)
            }
        }
    }

    @InjectPresenter
    lateinit var englishTestResultPresenter: EnglishTestResultPresenter

    /**
     * Both values come from the bundle written by newInstance, so the fragment has to be created
     * through newInstance.
     */
    @ProvidePresenter
    fun providePresenter() : EnglishTestResultPresenter
        = EnglishTestResultPresenter(
            Parcels.unwrap(arguments!!.getParcelable<Parcelable>(ENGLISH_TEST_RESULT_ARG)),
            arguments!!.getLong(ORDER_ID_ARG))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_english_test_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btStart).click(this) {
            englishTestResultPresenter.onStartBtnClick()
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_english_test, appBar)

        toolbar.findViewById<View>(R.id.back_arrow).click(this) {
            activity?.finish()
        }
        toolbar.findViewById<View>(R.id.ok_tick_btn).setOnClickListener {
            activity?.finish()
        }

        // The title is fixed text here. The test screen uses the same toolbar layout but writes
        // its timer into this title instead.
        toolbar.findViewById<TextView>(R.id.title).setText(R.string.result)


        appBar.addView(toolbar)
        return toolbar
    }

    /**
     * When canStart is false, the start button is disabled and the notice is made visible. The
     * notice text is always filled with inDays, even while it is hidden. For example, inDays 5
     * puts 5 into the count of the can_pass_test_in__days string.
     */
    override fun showLastTestInfo(
        scoreStr: String,
        elapsedTimeStr: String,
        levelStr: String,
        canStart: Boolean,
        inDays: Long
    ) {
        requireView().findViewById<TextView>(R.id.tvQuestionsScore).run {
            text = scoreStr
        }
        requireView().findViewById<TextView>(R.id.tvElapsedTime).run {
            text = elapsedTimeStr
        }
        requireView().findViewById<TextView>(R.id.tvLanguageLevel).run {
            text = levelStr
        }
        requireView().findViewById<Button>(R.id.btStart).run {
            isEnabled = canStart
        }
        requireView().findViewById<TextView>(R.id.tvCanPassTestInfo).run {
            visibility = if (canStart) View.GONE else View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tvCanPassTestInfo).run {
            text = getString(R.string.can_pass_test_in__days, inDays)
        }
    }

}
