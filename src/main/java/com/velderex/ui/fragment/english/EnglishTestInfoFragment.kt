/*
 * Shows an English test description for one order, with a button to start the test. newInstance
 * stores the order id in the arguments, and providePresenter reads it back to build the presenter.
 * The presenter later calls showTestDescription with the text, and taps on the start button go
 * back to it through onStartBtnClick.
 */
package com.velderex.ui.fragment.english

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.presentation.presenter.english.EnglishTestInfoPresenter
import com.velderex.presentation.view.english.EnglishTestInfoView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click

class EnglishTestInfoFragment : BaseMvpFragment(), EnglishTestInfoView {

    companion object {
        const val TAG = "EnglishTestInfoFragment"

        const val ORDER_ID_ARG = "order id arg"

        fun newInstance(orderId: Long) = EnglishTestInfoFragment().apply {
            arguments = Bundle().apply {
                putLong(ORDER_ID_ARG, orderId)
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: EnglishTestInfoPresenter

    /**
     * If there are no arguments, the presenter gets order id 0 instead of failing.
     */
    @ProvidePresenter
    fun providePresenter() =
        EnglishTestInfoPresenter(arguments?.getLong(ORDER_ID_ARG) ?: 0L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_english_test_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click handler is set up here, but within this fragment the button is enabled only in
        // showTestDescription.
        requireView().findViewById<Button>(R.id.btStart).click(this) {
            presenter.onStartBtnClick()
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.english_test), appBar, true)
        // Replaces the simple toolbar's back arrow image with a cross icon.
        toolbar.findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross_white)
        appBar.addView(toolbar)
        return toolbar
    }

    /**
     * The start button becomes usable once a description has been shown. This is the only place in
     * the fragment that enables it.
     */
    override fun showTestDescription(description: String) {
        requireView().findViewById<TextView>(R.id.tvTestDescription).run {
            text = description
        }
        requireView().findViewById<Button>(R.id.btStart).run {
            isEnabled = true
        }
    }

}
