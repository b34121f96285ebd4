/*
 * Shows the clubs for one order, lets the user tick them, and sends the ticked club ids through
 * the presenter. The order id and the ids already selected travel in the fragment arguments and
 * are read back when the presenter is created. The presenter then calls showClubs and
 * setSendButtonEnabled. The adapter is built only in showClubs, so the send button handler relies
 * on showClubs having run before a click. Each check change in the adapter is passed on to the
 * presenter.
 */
package com.velderex.ui.fragment.club

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.club.Club
import com.velderex.presentation.presenter.club.SelectClubsPresenter
import com.velderex.presentation.view.club.SelectClubsView
import com.velderex.ui.adapter.club.ClubAdapter
import com.velderex.ui.adapter.decoration.DividerItemDecoration
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.fragment_select_clubs.*
import org.parceler.Parcels

class SelectClubsFragment : BaseMvpFragment(),
    SelectClubsView,
    ClubAdapter.OnClubCheckListener {

    companion object {
        const val TAG = "SelectClubsFragment"

        /**
         * Both keys are written in newInstance and read in provideSelectClubsPresenter, so the two
         * sides must use the same constants.
         */
        const val ORDER_ID_ARG = "order id arg"
        const val SELECTED_CLUB_IDS_ARG = "selected club ids arg"

        /**
         * The id list is wrapped with Parceler so it can be stored as a Parcelable in the Bundle,
         * and it is unwrapped under the same key when the presenter is built.
         */
        fun newInstance(orderId: Long, selectedClubIds: List<Long>): SelectClubsFragment {
            return Bundle().apply {
                putLong(ORDER_ID_ARG, orderId)
                putParcelable(SELECTED_CLUB_IDS_ARG, Parcels.wrap(selectedClubIds))
            }.let { args ->
                SelectClubsFragment().apply {
                    arguments = args
                }
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: SelectClubsPresenter

    @ProvidePresenter
    fun provideSelectClubsPresenter(): SelectClubsPresenter {
        // getLong returns 0 for a missing key rather than null, so the exception fires only when
        // arguments itself is null.
        val orderId = arguments?.getLong(ORDER_ID_ARG) ?: throw IllegalArgumentException()
        val selectedClubIds = Parcels.unwrap<List<Long>>(arguments?.getParcelable(
            SELECTED_CLUB_IDS_ARG))
        return SelectClubsPresenter(orderId, selectedClubIds)
    }

    /**
     * Assigned anew on every showClubs call; the send button always reads the selection of the
     * latest adapter.
     */
    private lateinit var clubAdapter: ClubAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_clubs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initClickListeners()
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.select_clubs), appBar, true)
        // The toolbar's back arrow shows a cross icon on this screen instead.
        toolbar.findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross_white)
        appBar.addView(toolbar)
        return toolbar
    }

    private fun initRecyclerView() {
        rvClubs.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, R.drawable.adapter_divider))
        }
    }

    private fun initClickListeners() {
        btSend.click(this) {
            // The selection is read from the adapter at click time, not cached in the fragment.
            presenter.onSendBtnClick(clubAdapter.selectedClubIds)
        }
    }

    override fun setSendButtonEnabled(state: Boolean) {
        btSend.isEnabled = state
    }

    override fun showClubs(clubs: List<Club>, selectedClubIds: List<Long>) {
        // toMutableList makes a new list, so the adapter can add or remove ids without touching
        // the list the presenter passed in.
        clubAdapter = ClubAdapter(clubs, selectedClubIds.toMutableList(), this)
        rvClubs.adapter = clubAdapter
    }

    /**
     * Callback from the adapter; the list it reports goes straight to the presenter.
     */
    override fun onClubCheckChanged(selectedClubIds: List<Long>) {
        presenter.onClubCheckChanged(selectedClubIds)
    }

}
