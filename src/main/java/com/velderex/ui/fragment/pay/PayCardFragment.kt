/*
 * Shows a card payment page in a WebView and reacts when the page navigates to the success or
 * error address. newInstance stores the payment URL and order id in the fragment arguments, and
 * onCreate reads them back into fields. onViewCreated loads the URL, configures the WebView and
 * installs a client that checks each navigation. A success posts a sticky ActivityFinishedEvent
 * and then leaves the screen through the app router, while an error only shows a toast.
 */
package com.velderex.ui.fragment.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.tour.Activity
import com.velderex.model.event.ActivityFinishedEvent
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import org.greenrobot.eventbus.EventBus

class PayCardFragment : BaseMvpFragment() {

    companion object {

        const val TAG = "PayCardFragment"

        const val PAY_URL_ARG = "invoice url arg"
        const val ORDER_ID_ARG = "order id arg"

        /**
         * Values travel through the arguments Bundle, so they survive the fragment being
         * recreated; onCreate is the only reader.
         */
        fun newInstance(payUrl: String, orderId: Int): PayCardFragment {
            val args = Bundle()
            args.putString(PAY_URL_ARG, payUrl)
            args.putInt(ORDER_ID_ARG, orderId)
            val fragment = PayCardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Set in the initializer, so the false value is in place before any lifecycle callback of
        // the base class runs.
        autoHideKeyboardOnTouch = false
    }

    private lateinit var payUrl: String
    private var orderId: Int = 0

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val title = getString(R.string.payment)
        // The simple toolbar's back-arrow view gets a cross icon; the cast throws if that view is
        // not an ImageView.
        val toolbar = provideSimpleToolbar(title, appBar, true)
        (toolbar.findViewById<View>(R.id.back_arrow) as ImageView)
            .setImageResource(R.drawable.ic_cross_white)
        appBar.addView(toolbar)
        return toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment has no arguments, the fixed default address is loaded instead of a
        // payment page.
        payUrl = arguments?.getString(PAY_URL_ARG) ?: "https://tours.example"
        // Bundle.getInt already gives 0 for a missing key, so the elvis branch only matters when
        // arguments is null.
        orderId = arguments?.getInt(ORDER_ID_ARG) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_webview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = requireView().findViewById<WebView>(R.id.webVew)
        // Loads the page before the settings below are applied; the client is only consulted for
        // later navigations, not this first load.
        webView.loadUrl(payUrl)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        requireView().findViewById<WebView>(R.id.webVew).settings.javaScriptCanOpenWindowsAutomatically =
            true
        // JavaScript is turned on so that scripts on the payment page can run.
        requireView().findViewById<WebView>(R.id.webVew).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webVew).webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A substring test, so a URL with extra query text after the success path, such as
                // ".../pay_success?x=1", still counts as success.
                if (url != null && url.contains("cabinet.tours.example/orders/pay_success")) {
                    onPaymentSuccess()
                } else if (url != null && url.contains("cabinet.tours.example/orders/pay_error")) {
                    showErrorToast(R.string.unknown_error)
                }
                // Returning the default result, false, lets the WebView keep loading the URL
                // itself; the checks above only observe it.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    private fun onPaymentSuccess() {
        showSuccessToast(R.string.payment_success)
        val activityToPay = Activity.Specific()
        activityToPay.url = payUrl
        // The event carries the order id, the card payment type and an activity with the paid URL.
        val activityFinishedEvent = ActivityFinishedEvent(orderId.toLong(), Activity.TYPE_PAY_WITH_CARD.toLong(), activityToPay)
        // A sticky post keeps the last event of this type in EventBus, so a subscriber that
        // registers after this screen closes still receives it.
        EventBus.getDefault().postSticky(activityFinishedEvent)
        App.component.router().exit()
    }
}
