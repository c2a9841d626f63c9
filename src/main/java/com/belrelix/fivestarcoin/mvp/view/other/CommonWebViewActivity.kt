/*
 * Hosts one web page in a WebView, with a progress bar and a title taken from the intent.
 * initViewAndEvent sets up the WebView and loads the URL, and the chrome client drives the
 * progress bar. The toolbar back arrow calls onBackPressed, so it follows the same page history as
 * the system Back key. onDestroy releases the WebView.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.CommonWebViewContract
import com.belrelix.fivestarcoin.mvp.presenter.CommonWebViewPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_common_web_view.*

/**
 * Shows the web page named by the FinalParams.WEB_URL extra under the FinalParams.WEB_TITLE title.
 * Links open inside the page, and Back steps back through the page's history before closing.
 */
class CommonWebViewActivity : BaseMvpActivity<CommonWebViewPresenter>(), CommonWebViewContract.View {

    override fun layoutResID(): Int = R.layout.activity_common_web_view

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = intent.getStringExtra(FinalParams.WEB_TITLE)

        // Pages that depend on scripts or DOM storage need both settings to work.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar shows while progress is below 100, for example at 45, and hides when
                // loading finishes.
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // Without a URL extra nothing is loaded and the page stays blank.
        intent.getStringExtra(FinalParams.WEB_URL)?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Destroyed here so the WebView does not outlive the screen that shows it.
        webView.destroy()
        super.onDestroy()
    }
}
