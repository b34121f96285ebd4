package com.velderex.ui.fragment.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.presentation.presenter.group.GroupPreferencesPresenter
import com.velderex.presentation.view.group.GroupPreferencesView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.card_group_pref_child.view.*
import kotlinx.android.synthetic.main.fragment_group_preferences.*

/**
 * Lets a parent pick the children of the tour to be grouped with: a child is added by picking a
 * name from the autocomplete and removed with its row's button.
 */
class GroupPreferencesFragment : BaseMvpFragment(), GroupPreferencesView {

    companion object {
        const val TAG = "GroupPreferencesFragment"

        /**
         * These keys tie newInstance to providePresenter, so renaming one side alone loses the
         * ids.
         */
        const val ORDER_ID_ARG = "order id arg"
        const val CHILD_ORDER_IDS_ARG = "child order ids arg"

        /**
         * Use this instead of the constructor, so the ids reach providePresenter through the
         * arguments Bundle.
         */
        fun newInstance(orderId: Long, childOrderIds: List<Long>) = GroupPreferencesFragment().apply {
            arguments = Bundle().apply {
                putLong(ORDER_ID_ARG, orderId)
                // A Bundle holds primitive arrays, so the list travels as a LongArray and comes
                // back as a new list.
                putLongArray(CHILD_ORDER_IDS_ARG, childOrderIds.toLongArray())
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: GroupPreferencesPresenter

    @ProvidePresenter
    fun providePresenter(): GroupPreferencesPresenter {
        // getLong gives 0 for a missing key, so this throws only when there are no arguments at
        // all.
        val orderId = arguments?.getLong(ORDER_ID_ARG) ?: throw IllegalArgumentException()
        // A fresh list, since the presenter's model adds and removes ids in the list it is given.
        val childOrderIds = arguments?.getLongArray(CHILD_ORDER_IDS_ARG)?.toCollection(ArrayList())
            ?: ArrayList()
        return GroupPreferencesPresenter(orderId, childOrderIds)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_group_preferences, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btSend.click(this) {
            presenter.onFinishBtnClick()
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.group_preferences), appBar, true)
        // The same cross as InvoiceFragment takes the place of the back arrow.
        toolbar.findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross_white)
        appBar.addView(toolbar)
        return toolbar
    }

    /**
     * Offers the children not picked yet; picking one clears the field and hands the child's order
     * id to the presenter.
     */
    override fun initAutoComplete(childrenNames: List<String>, orderIds: List<Long>) {
        actvChild.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, childrenNames))
        actvChild.setOnItemClickListener { parent, _, position, _ ->
            // The position is one in the filtered list, so the child is found by its name.
            val name = parent.getItemAtPosition(position) as String
            actvChild.setText("")
            // orderIds runs parallel to childrenNames, so the name's index there is also the index
            // of its order id.
            presenter.onChildSelected(orderIds[childrenNames.indexOf(name)])
        }
    }

    /**
     * Rebuilds the list of picked children, one row with a remove button each.
     */
    override fun showChildrenList(childrenNames: List<String>, orderIds: List<Long>) {
        // Cleared first, so each call shows exactly the given list and repeated calls do not stack
        // rows.
        vSelectedChildren.removeAllViews()
        childrenNames.forEachIndexed { index, name ->
            val row = layoutInflater.inflate(R.layout.card_group_pref_child, vSelectedChildren, false)
            row.tvChildName.text = name
            row.btRemove.click(this) {
                // Each row keeps its own index, so childrenNames and orderIds must have the same
                // length and order.
                presenter.onChildRemoved(orderIds[index])
            }
            vSelectedChildren.addView(row)
        }
    }
}
