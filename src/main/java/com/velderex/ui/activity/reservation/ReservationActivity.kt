/*
 * Shows the reservation screen for one product id. start stores the id under PRODUCT_ARG and
 * launches the activity. Moxy then calls provideReservationPresenter, which reads the id back to
 * construct ReservationPresenter, while onCreate only inflates the simple layout.
 */
package com.velderex.ui.activity.reservation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.R
import com.velderex.presentation.presenter.reservation.ReservationPresenter
import com.velderex.presentation.view.reservation.ReservationView
import com.velderex.ui.activity.base.BaseMvpFragmentActivity

class ReservationActivity : BaseMvpFragmentActivity(), ReservationView {

    @InjectPresenter
    lateinit var presenter: ReservationPresenter

    @ProvidePresenter
    fun provideReservationPresenter(): ReservationPresenter =
        ReservationPresenter(intent.getStringExtra(PRODUCT_ARG).toString())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
    }

    companion object {
        const val TAG = "ReservationActivity"

        fun start(context: Context?, productId: String) {
            val intent = Intent(context, ReservationActivity::class.java)
            intent.putExtra(PRODUCT_ARG, productId)
            // Because of the safe call, a null context means nothing is started.
            context?.startActivity(intent)
        }

        const val PRODUCT_ARG = "product arg"
    }
}
