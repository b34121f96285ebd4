/*
 * Shows a read-only summary of a reservation and sends it on when the user taps the button.
 * newInstance wraps a ReservationData with Parceler into the arguments. Moxy builds the presenter
 * through providePresenter, which unwraps that data and hands it to the presenter. The fragment
 * fills its text views in bindData, which belongs to ConfirmReservationView, and it forwards taps
 * on the send button to the presenter without doing any work of its own.
 */
package com.velderex.ui.fragment.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.ReservationData
import com.velderex.presentation.presenter.reservation.ConfirmReservationPresenter
import com.velderex.presentation.view.reservation.ConfirmReservationView
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import org.parceler.Parcels

class ConfirmReservationFragment : BaseMvpFragment(), ConfirmReservationView {

    companion object {
        const val TAG = "ConfirmReservationFragment"

        const val RESERVATION_DATA_ARG = "reservation data arg"

        /**
         * The data must be a Parceler-wrappable ReservationData, because providePresenter unwraps
         * it with the matching Parcels call.
         */
        fun newInstance(reservationData: ReservationData): ConfirmReservationFragment {
            val args = Bundle().apply {
                putParcelable(RESERVATION_DATA_ARG, Parcels.wrap(reservationData))
            }
            val fragment = ConfirmReservationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: ConfirmReservationPresenter

    @ProvidePresenter
    fun providePresenter(): ConfirmReservationPresenter {
        // The untyped getParcelable overload is deprecated, and this annotation only silences that
        // warning.
        @Suppress("DEPRECATION")
        val reservationData =
            Parcels.unwrap<ReservationData>(this.arguments!!.getParcelable(RESERVATION_DATA_ARG))
        return ConfirmReservationPresenter(reservationData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_reservation_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the tap is passed on; any validation or sending happens in the presenter.
        requireView().findViewById<Button>(R.id.btSend).click(this) {
            presenter.onSendBtnClicked()
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val title = getString(R.string.confirm)
        val toolbar = provideSimpleToolbar(title, appBar)
        appBar.addView(toolbar)
        return toolbar
    }

    /**
     * Every field goes through requireView, which throws IllegalStateException if this is called
     * before the view exists or after it is destroyed.
     */
    override fun bindData(reservationData: ReservationData) {
        requireView().findViewById<TextView>(R.id.tvChildFirstName).text =
            reservationData.childFirstName
        requireView().findViewById<TextView>(R.id.tvChildLastName).text =
            reservationData.childLastName
        requireView().findViewById<TextView>(R.id.tvChildPatronymic).text =
            reservationData.childPatronymic
        requireView().findViewById<TextView>(R.id.tvChildBirthday).text =
            reservationData.childBirthday

        requireView().findViewById<TextView>(R.id.tvParentFirstName).text =
            reservationData.parentFirstName
        requireView().findViewById<TextView>(R.id.tvParentLastname).text =
            reservationData.parentLastName
        requireView().findViewById<TextView>(R.id.tvParentPatronymic).text =
            reservationData.parentPatronymic
        requireView().findViewById<TextView>(R.id.tvParentEmail).text =
            reservationData.parentEmail
        requireView().findViewById<TextView>(R.id.tvParentPhone).text =
            reservationData.parentPhone

        // Only one of the two fixed strings is shown here; for example, withSubsidy = true gives
        // the with_subsidy text, and no other detail of the subsidy appears.
        if (reservationData.withSubsidy)
            requireView().findViewById<TextView>(R.id.tvSubsidyInfo)
                .setText(R.string.with_subsidy)
        else
            requireView().findViewById<TextView>(R.id.tvSubsidyInfo)
                .setText(R.string.without_subsidy)
    }
}
