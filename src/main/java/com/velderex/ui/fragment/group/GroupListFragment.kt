/*
 * Shows the groups for one product and place as collapsible headers, each holding the rows of its
 * children. newInstance stores the two ids in the arguments, and they are read back when the
 * presenter is built. The presenter delivers a map from each group to its children through
 * showGroups. A click on a child row returns through onChildClick and is passed to the presenter.
 */
package com.velderex.ui.fragment.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.profile.Group
import com.velderex.model.data.profile.RealTourChild
import com.velderex.presentation.presenter.group.GroupListPresenter
import com.velderex.presentation.view.group.GroupListView
import com.velderex.ui.adapter.child.item.ChildItem
import com.velderex.ui.adapter.child.item.GroupItem
import com.velderex.ui.fragment.BaseMvpFragment
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class GroupListFragment : BaseMvpFragment(), GroupListView, ChildItem.OnChildClickListener {

    @InjectPresenter
    lateinit var presenter: GroupListPresenter
    /**
     * Needs the product and place ids from the arguments, so the fragment has to be built with
     * newInstance or an equal bundle.
     */
    @ProvidePresenter
    fun providePresenter() = GroupListPresenter(getProductId(), getPlaceId())
    /**
     * Throws when arguments is null or the product id key is missing.
     */
    fun getProductId() =
        arguments?.getString(PRODUCT_ID_ARG, null) ?: throw IllegalArgumentException()
    /**
     * Throws only when arguments is null. An absent place id key yields 0.
     */
    fun getPlaceId() =
        arguments?.getInt(PLACE_ID_ARG, 0) ?: throw IllegalArgumentException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the layout manager is set here. showGroups attaches the adapter once data arrives.
        requireView().findViewById<RecyclerView>(R.id.rvGroups).layoutManager = LinearLayoutManager(context)
    }

    override fun onChildClick(child: RealTourChild) {
        presenter.onChildClick(child)
    }

    override fun showGroups(data: Map<Group, List<RealTourChild>>) {
        // A new adapter on each call discards the previously shown groups.
        val adapter = GroupAdapter<GroupieViewHolder>()
        requireView().findViewById<RecyclerView>(R.id.rvGroups).adapter = adapter

        // Groups are added in the map's iteration order, one expandable block each. For a map of
        // two groups with 3 and 1 children, the list first shows 2 header rows. Expanding the
        // first group adds its 3 child rows beneath it.
        data.forEach { (group, children) ->
            val expandable = ExpandableGroup(GroupItem(group), false)
            // Every child row gets this fragment as its listener, so a click in any group reaches
            // onChildClick.
            val childrenItems = children.map { ChildItem(it, this) }
            expandable.add(Section(childrenItems))
            adapter.add(expandable)
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.group_list), appBar, true)
        // The toolbar is added to the app bar and also handed back to the caller.
        appBar.addView(toolbar)
        return toolbar
    }

    companion object {

        const val TAG = "GroupListFragment"

        private const val PRODUCT_ID_ARG = "product id arg"
        private const val PLACE_ID_ARG = "place id arg"

        fun newInstance(productId: String, placeId: Int) = GroupListFragment().apply {
            arguments = Bundle().apply {
                putString(PRODUCT_ID_ARG, productId)
                putInt(PLACE_ID_ARG, placeId)
            }
        }

    }

}
