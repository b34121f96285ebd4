/*
 * Shows the children of one group as a flat list. The product, place and group ids are stored in
 * the fragment arguments by newInstance and read back when the presenter is built. The presenter
 * then delivers the children through showChildren. A click on any row comes back through
 * onChildClick and is passed straight to the presenter.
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
import com.velderex.model.data.profile.RealTourChild
import com.velderex.presentation.presenter.group.ChildListPresenter
import com.velderex.presentation.view.group.ChildListView
import com.velderex.ui.adapter.child.item.ChildItem
import com.velderex.ui.fragment.BaseMvpFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class ChildListFragment : BaseMvpFragment(), ChildListView, ChildItem.OnChildClickListener {

    @InjectPresenter
    lateinit var presenter: ChildListPresenter
    /**
     * Reads all three ids from the arguments, so the fragment must be created through newInstance,
     * or given an equal bundle, before the library asks for the presenter.
     */
    @ProvidePresenter
    fun providePresenter() = ChildListPresenter(getProductId(), getPlaceId(), getGroupId())
    /**
     * Throws when there is no arguments bundle or the product id key is absent, since getString
     * with a null default returns null in that case.
     */
    fun getProductId() =
        arguments?.getString(PRODUCT_ID_ARG, null) ?: throw IllegalArgumentException()
    /**
     * Throws only when arguments is null. A missing key gives the default 0, so a bundle without
     * the place id produces placeId 0. getGroupId below behaves the same way.
     */
    fun getPlaceId() =
        arguments?.getInt(PLACE_ID_ARG, 0) ?: throw IllegalArgumentException()
    fun getGroupId() =
        arguments?.getInt(GROUP_ID_ARG, 0) ?: throw IllegalArgumentException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_child_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the layout manager is set here. The adapter is attached later, in showChildren,
        // once the presenter has data.
        requireView().findViewById<RecyclerView>(R.id.rvChildren).layoutManager = LinearLayoutManager(context)
    }

    override fun onChildClick(child: RealTourChild) {
        // Each ChildItem is built with this fragment as its listener, so a tap on a row arrives
        // here.
        presenter.onChildClick(child)
    }

    override fun showChildren(children: List<RealTourChild>) {
        // A fresh adapter on every call replaces whatever list was shown before, rather than
        // adding to it.
        val adapter = GroupAdapter<GroupieViewHolder>()
        requireView().findViewById<RecyclerView>(R.id.rvChildren).adapter = adapter

        // One row per child, in list order. An empty list yields an empty section, so the screen
        // shows no rows.
        val childrenItems = children.map { ChildItem(it, this) }
        adapter.add(Section(childrenItems))
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.child_list), appBar, true)
        // The toolbar is attached to the app bar here and also returned to the caller.
        appBar.addView(toolbar)
        return toolbar
    }

    companion object {

        const val TAG = "ChildListFragment"

        /**
         * These keys are shared by newInstance and the getters above and serve only as bundle
         * keys.
         */
        private const val PRODUCT_ID_ARG = "product id arg"
        private const val PLACE_ID_ARG = "place id arg"
        private const val GROUP_ID_ARG = "group id arg"

        fun newInstance(productId: String, placeId: Int, groupId: Int) = ChildListFragment().apply {
            arguments = Bundle().apply {
                putString(PRODUCT_ID_ARG, productId)
                putInt(PLACE_ID_ARG, placeId)
                putInt(GROUP_ID_ARG, groupId)
            }
        }

    }

}
