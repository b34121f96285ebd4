/*
 * Shows the parent's name and profile type with a list of child profiles, and forwards every tap
 * and each resume to AccountPresenter. The presenter sends data back through the AccountView
 * methods bindData and setChildBlockVisibility.
 */
package com.velderex.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.profile.ChildProfile
import com.velderex.presentation.presenter.account.AccountPresenter
import com.velderex.presentation.view.account.AccountView
import com.velderex.ui.adapter.child.ChildAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.fragment_account.*

class AccountFragment : BaseMvpFragment(),
        AccountView,
        ChildAdapter.OnEditChildClickListener {

    companion object {

        const val TAG = "AccountFragment"

        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    // This is lateinit and is filled in by the binder's bind method, so reading it before that
    // throws UninitializedPropertyAccessException.
    @InjectPresenter
    lateinit var presenter: AccountPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvChildren.layoutManager =
                LinearLayoutManager(rvChildren.context)
        // With nested scrolling off, an enclosing scroll container moves the list along with the
        // rest of the page.
        rvChildren.isNestedScrollingEnabled = false
        vParentCard.click(this, callback = {
            presenter.onEditProfileClick()
        })
        btAddChild.click(this, callback = {
            presenter.onCreateChildClick()
        })
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        return provideSimpleToolbar(getString(R.string.account), appBar).apply {
            appBar.addView(this)
        }
    }

    override fun bindData(profileNameStr: String, profileTypeStr: String, children: List<ChildProfile>) {
        tvProfileType.text = profileTypeStr
        tvProfileName.text = profileNameStr
        // A new adapter is built on every call, so each bind redraws the whole child list from the
        // given list.
        rvChildren.adapter =
                ChildAdapter(children, this)
    }

    override fun setChildBlockVisibility(visibility: Boolean) {
        // INVISIBLE keeps the block's space in the layout, so the surrounding views do not shift
        // when it is toggled.
        vChildBlock.visibility = if(visibility) View.VISIBLE else View.INVISIBLE
    }

    override fun onEditChildClick(childProfile: ChildProfile) {
        // Receives row taps from ChildAdapter and passes the tapped profile on unchanged.
        presenter.onChildEditClick(childProfile)
    }
}
