/*
 * Shows a news feed under a header of tour, group and child filter spinners, as the passive view
 * that NewsListPresenter drives through the NewsListView overrides. Each of the four show methods
 * makes one panel visible and hides the other three: the news list, the no-orders stub, the info
 * message or the tour day counter. User actions go back to the presenter: pull to refresh, spinner
 * picks, buttons, item taps and the item options sheet. The list adapter is built on the first
 * showNews and reused until onDestroyView clears it. The add-post button's wanted visibility is
 * kept in a field, so it is right whichever of the presenter call and setupToolbar runs first.
 */
package com.velderex.ui.fragment.news

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velderex.R
import com.velderex.model.data.news.News
import com.velderex.model.data.profile.ChildProfile
import com.velderex.presentation.presenter.news.NewsListPresenter
import com.velderex.presentation.view.news.NewsListView
import com.velderex.ui.adapter.decoration.DividerItemDecoration
import com.velderex.ui.adapter.news.NewsAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.ui.other.HideHeaderOnScrollListener
import com.velderex.util.helpers.click

import java.util.Locale

/**
 * Implements NewsAdapter.OnNewsClickListener so that item taps and each item's more button come
 * back here.
 */
class NewsListFragment : BaseMvpFragment(), NewsListView, NewsAdapter.OnNewsClickListener {

    companion object {
        const val TAG = "NewsListFragment"
        /**
         * Bundle key under which newInstance stores the preset and argFilterPreset reads it back.
         */
        private const val ARG_FILTER_PRESET = "filter preset"

        fun newInstance() = NewsListFragment()

        /**
         * A null preset falls back to a fragment with no arguments. Otherwise the preset goes into
         * a new Bundle set as the fragment's arguments, which Android keeps when it re-creates the
         * fragment.
         */
        fun newInstance(filterPreset: String?): NewsListFragment = filterPreset?.let {
            Bundle().apply {
                putString(ARG_FILTER_PRESET, filterPreset)
            }.run {
                NewsListFragment().apply {
                    // Inside apply, this@run names the Bundle, not the new fragment.
                    arguments = this@run
                }
            }
        } ?: run {
            newInstance()
        }
    }

    /**
     * Filled in by the binder's bind call, not by this class.
     */
    @InjectPresenter
    lateinit var presenter: NewsListPresenter

    /**
     * Called through the binder when the MVP library needs a new presenter, which receives the
     * preset read from arguments.
     */
    @ProvidePresenter
    fun providePresenter() = NewsListPresenter(argFilterPreset)

    /**
     * Null when the fragment has no arguments or no preset was stored.
     */
    private val argFilterPreset: String?
        get() = arguments?.getString(ARG_FILTER_PRESET)

    /**
     * Kept so that the old listener can be detached before a new one is attached.
     */
    private var scrollingListener: HideHeaderOnScrollListener? = null
    private var newsAdapter: NewsAdapter? = null
    private var addPostBtn: ImageView? = null
    /**
     * Remembers the wanted state because setAddPostBtnVisible may arrive before setupToolbar has
     * created addPostBtn.
     */
    private var addBtnVisible = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    /**
     * The list gets only its layout manager here; its adapter and divider are attached by the
     * first showNews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setColorSchemeColors(ContextCompat.getColor(view.context, R.color.colorPrimary))
            // A pull asks the presenter to reload and forces the filters header back into view.
            setOnRefreshListener {
                presenter.onRefresh()
                scrollingListener?.forceShow()
            }
        }
        requireView().findViewById<Button>(R.id.btOrder).click(this) {
            presenter.onOrderBtnClick()
        }
        requireView().findViewById<Button>(R.id.btSignUp).click(this) {
            presenter.onSignUpBtnClick()
        }
        addScrollListener()
    }


    private fun setupRecycler() = requireView().findViewById<RecyclerView>(R.id.rvNews).apply {
        layoutManager = LinearLayoutManager(this@NewsListFragment.context)
    }

    /**
     * Removing first keeps at most one listener from this fragment on the list. It also rebuilds
     * the listener on the header only after the header's height has been reset.
     */
    private fun addScrollListener() {
        removeScrollListener()
        scrollingListener = HideHeaderOnScrollListener(
                requireView().findViewById<CardView>(R.id.vFiltersHeader)).also {
            requireView().findViewById<RecyclerView>(R.id.rvNews).addOnScrollListener(it)
        }
    }

    private fun removeScrollListener() {
        scrollingListener?.let {
            requireView().findViewById<RecyclerView>(R.id.rvNews).removeOnScrollListener(it)
        }
        // Whatever fixed height the header was left with is replaced by WRAP_CONTENT, so that
        // after requestLayout it sizes itself to the spinners now visible.
        requireView().findViewById<CardView>(R.id.vFiltersHeader).layoutParams.height =
                LinearLayout.LayoutParams.WRAP_CONTENT
        requireView().findViewById<CardView>(R.id.vFiltersHeader).requestLayout()
    }

    /**
     * Each visibility setter toggles a spinner together with its divider. It then rebuilds the
     * scroll listener, because the header's contents have changed.
     */
    override fun setChildSpinnerVisible(state: Boolean) {
        requireView().findViewById<Spinner>(R.id.spChild).visibility = if (state) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.vChildSpinnerDivider).visibility = if (state) View.VISIBLE else View.GONE
        addScrollListener()
    }

    override fun setGroupSpinnerVisibility(state: Boolean) {
        requireView().findViewById<Spinner>(R.id.spGroups).visibility = if (state) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.vGroupSpinnerDivider).visibility = if (state) View.VISIBLE else View.GONE
        addScrollListener()
    }

    override fun setToursSpinnerVisible(state: Boolean) {
        requireView().findViewById<Spinner>(R.id.spTours).visibility = if (state) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.vTourSpinnerDivider).visibility = if (state) View.VISIBLE else View.GONE
        addScrollListener()
    }

    /**
     * With a single tour the spinner gets a white background and is disabled, but it still
     * receives an adapter so the name shows. tourNames and tourKeys are read as parallel lists:
     * picking position 2 sends tourKeys[2].
     */
    override fun styleToursSpinner(tourNames: List<String>, tourKeys: List<String>, defaultPos: Int) {
        if (tourNames.size == 1) {
            requireView().findViewById<Spinner>(R.id.spTours).setBackgroundColor(Color.WHITE)
            requireView().findViewById<Spinner>(R.id.spTours).isEnabled = false
        }
        // Unlike the child and group spinners, requireContext throws when the fragment is detached
        // instead of skipping.
        requireContext().let { context ->
            val tourAdapter = ArrayAdapter<String>(
                    context, R.layout.spinner_tour_item, R.id.spinner_text,
                    tourNames
            )
            tourAdapter.setDropDownViewResource(R.layout.spinner_tour_dropdown_item)
            requireView().findViewById<Spinner>(R.id.spTours).apply {
                adapter = tourAdapter
                // The listener is set after setSelection. A Spinner still reports its current
                // selection to a new listener after layout, so the presenter can receive the key
                // at defaultPos as well.
                setSelection(defaultPos)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {
                        // Do nothing.
                    }

                    override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        presenter.onTourChanged(tourKeys[position])
                    }
                }
            }
        }
    }

    override fun styleChildSpinner(childProfiles: List<ChildProfile>, defaultPos: Int) {
        // Does nothing when the fragment has no context. Otherwise a single child disables the
        // spinner, the same as a single tour.
        context?.let { context ->
            if (childProfiles.size == 1) {
                requireView().findViewById<Spinner>(R.id.spChild).setBackgroundColor(Color.WHITE)
                requireView().findViewById<Spinner>(R.id.spChild).isEnabled = false
            }
            val childrenAdapter = ArrayAdapter<String>(
                    context, R.layout.spinner_child_item, R.id.spinner_text,
                    mutableListOf<String>().apply {
                        childProfiles.forEach {
                            // Each label is the last name, a space, then the first name, in the
                            // same order as childProfiles.
                            add("${it.childLastname} ${it.childFirstname}")
                        }
                    }
            )
            childrenAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            requireView().findViewById<Spinner>(R.id.spChild).apply {
                adapter = childrenAdapter
                setSelection(defaultPos)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) { }
                    override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        // Position indexes childProfiles directly, so the presenter gets the
                        // childId and not the label.
                        presenter.onChildChanged(childProfiles[position].childId)
                    }
                }
            }
        }
    }

    override fun styleGroupSpinner(groupNames: List<String>, tourKey: String, defaultPos: Int) {
        // There is no single-item disabling here, and the group spinner reuses the child item
        // layout.
        context?.let { context ->
            val groupsAdapter = ArrayAdapter<String>(
                    context, R.layout.spinner_child_item, R.id.spinner_text,
                    groupNames
            )
            groupsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            requireView().findViewById<Spinner>(R.id.spGroups).apply {
                adapter = groupsAdapter
                setSelection(defaultPos)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) { }
                    override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        // Sends the tourKey captured when the spinner was styled, plus the raw
                        // position rather than a group name.
                        presenter.onGroupChanged(tourKey, position)
                    }
                }
            }
        }
    }

    /**
     * Besides showing the list, this re-enables pull to refresh, which the no-orders and
     * day-counter screens switch off.
     */
    override fun showNews(news: List<News>, userType: Int) {
        requireView().findViewById<RecyclerView>(R.id.rvNews).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.vNoOrdersStub).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvInfoMessage).visibility = View.GONE
        requireView().findViewById<View>(R.id.vTourDayCounter).visibility = View.GONE

        // newsAdapter is null on the first call and after onDestroyView; in both cases a new
        // adapter is built for the current list.
        if (newsAdapter == null) {
            newsAdapter = NewsAdapter(
                    news.toMutableList(),
                    userType,
                    this
            )
            // Clearing first means a rebuilt adapter never stacks a second divider on the list.
            clearDecorators()
            requireView().findViewById<RecyclerView>(R.id.rvNews).apply {
                addItemDecoration(
                        DividerItemDecoration(
                                context,
                                R.drawable.adapter_divider
                        )
                )
                adapter = newsAdapter
            }
        } else {
            // toMutableList hands the adapter a new list, not the caller's.
            newsAdapter?.setItems(news.toMutableList())
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
    }

    override fun removeNewsWithId(newsId: Long) {
        // Does nothing before the first showNews has created the adapter.
        newsAdapter?.removeNewsWithId(newsId)
    }

    override fun showNoOrdersScreen(withRegister: Boolean) {
        requireView().findViewById<View>(R.id.vNoOrdersStub).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvNews).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvInfoMessage).visibility = View.GONE
        requireView().findViewById<View>(R.id.vTourDayCounter).visibility = View.GONE
        // withRegister chooses the message and whether the sign-up button appears; the stub has no
        // refresh in either case.
        if (withRegister) {
            requireView().findViewById<TextView>(R.id.tvNoNewsMessage).setText(
                    R.string.no_news_no_authorizated
            )
            requireView().findViewById<Button>(R.id.btSignUp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvNoNewsMessage).setText(
                    R.string.no_news_authorizated
            )
            requireView().findViewById<Button>(R.id.btSignUp).visibility = View.GONE
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
    }

    override fun showInfoMessage(message: String) {
        requireView().findViewById<TextView>(R.id.tvInfoMessage).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvInfoMessage).text = message
        requireView().findViewById<View>(R.id.vNoOrdersStub).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvNews).visibility = View.GONE
        requireView().findViewById<View>(R.id.vTourDayCounter).visibility = View.GONE
    }

    override fun showTourDaysCounter(days: Int) {
        requireView().findViewById<View>(R.id.vTourDayCounter).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvInfoMessage).visibility = View.GONE
        requireView().findViewById<View>(R.id.vNoOrdersStub).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvNews).visibility = View.GONE

        // Zero-pads to three characters and spreads them over three digit views: 7 gives "007" and
        // so "0", "0", "7"; 42 gives "0", "4", "2". Values of 1000 and above yield four or more
        // characters, and only the first three are shown: 1234 shows "1", "2", "3".
        val daysStr = String.format(Locale.getDefault(), "%03d", days)
        val digit1 = daysStr[0].toString()
        val digit2 = daysStr[1].toString()
        val digit3 = daysStr[2].toString()

        requireView().findViewById<TextView>(R.id.tvFirstDayDigit).text = digit1
        requireView().findViewById<TextView>(R.id.tvSecondDayDigit).text = digit2
        requireView().findViewById<TextView>(R.id.tvThirdDayDigit).text = digit3

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
    }

    override fun onNewsClick(news: News) {
        presenter.onNewsClick(news)
    }

    /**
     * The sheet is inflated fresh for each tap. Each action passes the news to the presenter and
     * dismisses, and the list itself changes only through later view calls.
     */
    override fun onMoreBtnClick(news: News) {
        layoutInflater.inflate(R.layout.sheet_news_options, null).let { view ->
            val sheet = BottomSheetDialog(view.context)
            view.findViewById<View>(R.id.edit_action).click(this) {
                presenter.onNewsEdit(news)
                sheet.dismiss()
            }
            view.findViewById<View>(R.id.remove_action).click(this) {
                presenter.onNewsDelete(news.newsId)
                sheet.dismiss()
            }
            sheet.setContentView(view)
            sheet.show()
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // Inflated with attachToRoot false, so the cast applies to the inflated root, which is
        // then added to appBar explicitly.
        val toolbar = layoutInflater.inflate(
                R.layout.toolbar_news_list, appBar, false
        ) as Toolbar
        appBar.addView(toolbar)
        addPostBtn = toolbar.findViewById(R.id.add_post_btn)
        // Applies any state stored by an earlier setAddPostBtnVisible.
        addPostBtn?.visibility = if (addBtnVisible) View.VISIBLE else View.GONE
        addPostBtn?.click(this) {
            presenter.onAddPostBtnClick()
        }
        return toolbar
    }

    override fun setAddPostBtnVisible(state: Boolean) {
        // Stored so that a later setupToolbar can apply it; if the button already exists it
        // changes now.
        addBtnVisible = state
        addPostBtn?.visibility = if (state) View.VISIBLE else View.GONE
    }

    override fun hideRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            // When no refresh is running nothing is scheduled. Otherwise the spinner is cleared
            // 200 ms later.
            if (isRefreshing) {
                this.postDelayed({
                    // The view may already be destroyed when this runs
                    this@NewsListFragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
                        it.isRefreshing = false
                    }
                }, 200)
            }
        }
    }

    /**
     * Closing the loading dialog also ends any pull-to-refresh animation.
     */
    override fun closeLoadingDialog() {
        super.closeLoadingDialog()
        hideRefresh()
    }

    override fun showRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    /**
     * Removes at index 0 until the count reaches zero, dropping every decoration on the list.
     */
    private fun clearDecorators() {
        while (requireView().findViewById<RecyclerView>(R.id.rvNews).itemDecorationCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.rvNews)
                    .removeItemDecorationAt(0)
        }
    }

    override fun onDestroyView() {
        // Detaches the scroll listener and resets the header while the view still exists, since
        // removeScrollListener looks views up through requireView.
        removeScrollListener()
        // The adapter belongs to this view's list; a rebuilt view gets a new one in showNews.
        newsAdapter = null
        super.onDestroyView()
    }
}
