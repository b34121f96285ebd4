/*
 * Confirmation screen shown after products are ordered. It shows the current user's email, read
 * from the stored user preferences. Its toolbar holds a title and a tick button that closes the
 * hosting activity. The preferences are injected in the initializer, so they are ready before any
 * lifecycle callback reads them.
 */
package com.velderex.ui.fragment.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.fragment_products_order_success.*
import javax.inject.Inject

class ProductsOrderedFragment : BaseMvpFragment() {

    companion object {
        const val TAG = "ProductsOrderedFragment"
        fun newInstance() = ProductsOrderedFragment()
    }

    @Inject
    lateinit var userPreferences: UserPreferences

    init {
        App.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_products_order_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the stored user has no email, the field is shown empty instead of showing "null".
        tvUserEmail.text = userPreferences.getUserLocalBlocking().email ?: ""
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_sth_success, appBar).apply {
            findViewById<TextView>(R.id.title).setText(R.string.order_info)
            // The tick closes the whole hosting activity, not just this fragment; if the fragment
            // is detached and activity is null, nothing happens.
            findViewById<View>(R.id.ok_tick_btn).click(this@ProductsOrderedFragment) {
                activity?.finish()
            }
        }
        appBar.addView(toolbar)

        return toolbar
    }
}
