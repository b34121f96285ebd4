/*
 * Shows a fixed confirmation screen after a reservation succeeds. The layout is inflated without
 * any data, and the only action is a tick button in a custom toolbar that closes the host
 * activity.
 */
package com.velderex.ui.fragment.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.ui.fragment.BaseMvpFragment

class ReservationSuccessFragment : BaseMvpFragment() {

    companion object {

        const val TAG = "ReservationSuccessFragment"

        /**
         * Takes no arguments, so there is no state to restore when the fragment is recreated.
         */
        fun newInstance(): ReservationSuccessFragment {
            return ReservationSuccessFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_reservation_success, container, false)

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = inflateToolbar(R.layout.toolbar_sth_success, appBar)
        toolbar.findViewById<View>(R.id.ok_tick_btn).setOnClickListener {
            // Finishes the whole host activity rather than just this fragment; the safe call does
            // nothing if the fragment is no longer attached.
            activity?.finish()
        }
        appBar.addView(toolbar)
        return toolbar
    }
}
