/*
 * Shows an order's invoice. newInstance puts the URL in the arguments, onCreate reads it back, and
 * onViewCreated loads it into the layout's WebView. The toolbar gets the invoice title, with a
 * cross in place of the back arrow. No presenter is involved.
 */
package com.velderex.ui.fragment.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.ui.fragment.BaseMvpFragment

/**
 * Shows the invoice page of an order in a WebView; unlike PayCardFragment nothing is reported
 * back, the user leaves with the cross.
 */
class InvoiceFragment : BaseMvpFragment() {

    companion object {

        const val TAG = "InvoiceFragment"

        const val INVOICE_URL_ARG = "invoice url arg"

        /**
         * The URL travels in the arguments, so it is there again when the system recreates the
         * fragment.
         */
        fun newInstance(invoiceUrl: String): InvoiceFragment {
            val args = Bundle()
            args.putString(INVOICE_URL_ARG, invoiceUrl)
            val fragment = InvoiceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Keeps the base fragment from hiding the keyboard on touch, which would otherwise act on
        // taps inside the page.
        autoHideKeyboardOnTouch = false
    }

    private lateinit var invoiceUrl: String

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.invoice), appBar, true)
        (toolbar.findViewById<View>(R.id.back_arrow) as ImageView)
            .setImageResource(R.drawable.ic_cross_white)
        appBar.addView(toolbar)
        return toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the URL argument the fragment fails here, before any view is made, so it has to
        // be built through newInstance.
        invoiceUrl = arguments?.getString(INVOICE_URL_ARG) ?: throw IllegalArgumentException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_webview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = requireView().findViewById<WebView>(R.id.webVew)
        // Pinch zoom stays on, while the next line hides the on-screen zoom buttons.
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.javaScriptEnabled = true
        // Links of the page open in this WebView, not in a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(invoiceUrl)
    }
}
