/*
 * Shows the chat dialog list for an MVP presenter and sends user actions back to it. The presenter
 * is built from an optional preset string read from the fragment arguments. It calls the view
 * methods to fill the list, toggle the empty message, drive the pull-to-refresh spinner and set up
 * the tour and sub-filter spinners. Row taps, refresh gestures and spinner picks go back to it as
 * presenter calls. Every spinner setup ends by reattaching a header-hiding scroll listener, which
 * first detaches the old one and resets the header height, so repeated setups never stack
 * listeners.
 */
package com.velderex.ui.fragment.chat.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.chat.Dialog
import com.velderex.model.data.chat.SubFilter
import com.velderex.presentation.presenter.chat.DialogListPresenter
import com.velderex.presentation.view.chat.DialogListView
import com.velderex.ui.adapter.chat.DialogAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.ui.other.HideHeaderOnScrollListener
import kotlinx.android.synthetic.main.fragment_dialog_list.*
import kotlinx.android.synthetic.main.fragment_dialog_list.view.*

class DialogListFragment : BaseMvpFragment(), DialogListView, DialogAdapter.OnDialogClickListener {

    // Assigned by the presenter binder through the field name "presenter"; reading it before that
    // assignment throws, because it is lateinit.
    @InjectPresenter
    lateinit var presenter: DialogListPresenter

    // Kept so the same instance can be removed later; it stays null until the first spinner setup.
    private var scrollingListener: HideHeaderOnScrollListener? = null

    @ProvidePresenter
    fun providePresenter(): DialogListPresenter {
        // The preset may be null when newInstance received null or the fragment was created
        // without arguments.
        return DialogListPresenter(dialogPreset)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list needs a layout manager before any adapter set in showDialogs can lay out rows.
        requireView().rvDialogs.layoutManager = LinearLayoutManager(context)
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    override fun showDialogs(dialogs: List<Dialog>) {
        // An empty list shows the info message instead of rows.
        tvInfoMessage.visibility = if (dialogs.isEmpty()) View.VISIBLE else View.GONE
        // Each call builds a new adapter over the given list, with this fragment receiving the row
        // taps.
        rvDialogs.adapter = DialogAdapter(dialogs, this)
    }

    override fun notifyDialogsUpdated() {
        // The elvis operator binds before the equality, so with no adapter the count becomes -1
        // and the message stays hidden; an adapter holding 0 items shows it.
        tvInfoMessage.visibility = if (rvDialogs.adapter?.itemCount ?: -1 == 0) View.VISIBLE else View.GONE
        // Redraws rows from the list the current adapter already holds; no new data is passed in.
        rvDialogs.adapter?.notifyDataSetChanged()
    }

    override fun setRefreshing(state: Boolean) {
        swipeRefreshLayout.isRefreshing = state
    }

    override fun onDialogClick(dialog: Dialog) {
        presenter.onDialogClick(dialog)
    }

    override fun styleSubFilterSpinner(subFilters: List<SubFilter>) {
        // With zero or one sub-filter there is nothing to choose, so the spinner is hidden.
        if (subFilters.size > 1) {
            spSubFilters.visibility = View.VISIBLE
            val adapter = ArrayAdapter(requireContext(), R.layout.spinner_subfilter_item, R.id.spinner_text, subFilters.map {it.title})
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            spSubFilters.adapter = adapter
            spSubFilters.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Spinner positions match subFilters indexes because the adapter was built
                    // from the same list in the same order.
                    presenter.onSubFilterSelected(subFilters[position])
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        } else {
            spSubFilters.visibility = View.GONE
        }
        addScrollListener()
    }

    override fun hideSubFilters() {
        spSubFilters.visibility = View.GONE
        addScrollListener()
    }

    override fun styleTourSpinner(tourNames: List<String>, mapKeys: List<String>, defaultPos: Int) {
        // A single tour still gets an adapter so its name shows, but the spinner is greyed and
        // disabled.
        if (tourNames.size == 1) {
            spTours.setBackgroundResource(R.drawable.grey_round_spinner_disabled_bg)
            spTours.isEnabled = false
        }
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            context!!, R.layout.spinner_tour_item, R.id.spinner_text, tourNames)
        adapter.setDropDownViewResource(R.layout.spinner_tour_dropdown_item)
        spTours.adapter = adapter
        spTours.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // mapKeys is read in parallel with tourNames, so position 2 reports mapKeys[2]; it
                // must be at least as long as tourNames.
                presenter.onTourChanged(mapKeys[position])
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        // Applied after the listener is attached; defaultPos must be a valid index into tourNames.
        spTours.setSelection(defaultPos)
        vChatFiltersHeader.visibility = View.VISIBLE
        addScrollListener()
    }

    private fun addScrollListener() {
        // Detaching first keeps at most one header-hiding listener on the list.
        removeScrollListener()
        scrollingListener = HideHeaderOnScrollListener(vChatFiltersHeader)
        rvDialogs.addOnScrollListener(scrollingListener!!)
    }

    private fun removeScrollListener() {
        scrollingListener?.let { requireView().rvDialogs.removeOnScrollListener(it)}
        // Restores the header to its wrap-content height, so a fresh listener starts from the full
        // header.
        val params = vChatFiltersHeader.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        vChatFiltersHeader.requestLayout()
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // The toolbar is added to the given app bar here and also returned to the caller.
        val toolbar = provideSimpleToolbar(getString(R.string.chat), appBar, false)
        appBar.addView(toolbar)
        return toolbar
    }

    private val dialogPreset: String?
        get() = arguments?.getString(DIALOG_PRESET_ARG, null)

    companion object {

        const val DIALOG_PRESET_ARG = "DIALOG PRESET ARG"

        fun newInstance(dialogPreset: String?): DialogListFragment {
            // A null preset is stored as null and read back as null by dialogPreset.
            val bundle = Bundle().also { it.putString(DIALOG_PRESET_ARG, dialogPreset) }
            val fragment = DialogListFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val TAG = "DialogListFragment"
    }

}
