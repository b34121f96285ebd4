/*
 * Shows a success screen with a message in the body and a title in the toolbar, whose tick button
 * closes the host activity. newInstance packs both texts into the arguments, and onCreate copies
 * them into fields before the views read them.
 */
package com.velderex.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_data_updated.*

class DataUpdatedFragment : BaseMvpFragment() {

    companion object {

        const val TAG = "DataUpdatedFragment"
        const val TITLE_ARG = "title arg"
        const val MESSAGE_ARG = "message arg"

        fun newInstance(title: String, message: String) =
                DataUpdatedFragment().apply {
                    // Keeping the texts in the arguments bundle lets the framework restore them
                    // when it recreates the fragment.
                    arguments = bundleOf(Pair(TITLE_ARG, title), Pair(MESSAGE_ARG, message))
                }
    }

    private lateinit var title: String
    private lateinit var messageStr: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key gives an empty string, so both lateinit fields are set once
        // onCreate has run.
        title = arguments?.getString(TITLE_ARG) ?: ""
        messageStr = arguments?.getString(MESSAGE_ARG) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_data_updated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvMessage.text = messageStr
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        return inflateToolbar(R.layout.toolbar_sth_success, appBar).apply {
            // Inside apply, a bare title would resolve to the Toolbar's own title, so the
            // fragment's field is named explicitly.
            findViewById<TextView>(R.id.title).text = this@DataUpdatedFragment.title
            findViewById<View>(R.id.ok_tick_btn).setOnClickListener {
                // Closes the whole host activity; if the fragment is detached, activity is null
                // and nothing happens.
                activity?.finish()
            }
            appBar.addView(this)
        }
    }
}
