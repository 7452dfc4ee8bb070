/*
 * Shows a web page, with a title, a loading indicator and an error dialog, using the "url" and
 * "title" intent extras. The "type" extra adds a support contact button for FAQ pages. For coupon
 * verification it adds a JavaScript bridge and blocks scrolling. The bridge passes codes to
 * AdManager, and results come back through WebViewModel.verifyResult as LiveData and appear in a
 * dialog whose confirm button closes the screen on success. The back key moves through the page
 * history before it closes the activity.
 */
package com.jalnelia.picka.ui.feature.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelLazy
import com.jalnelia.picka.R
import com.jalnelia.picka.data.protocol.model.VerifyResult
import com.jalnelia.picka.databinding.ActivityWebviewBinding
import com.jalnelia.picka.model.type.WebViewType
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.util.AppHelper

class WebViewActivity : BaseActivity() {

    private val bindingLazy = lazy {
        ActivityWebviewBinding.inflate(layoutInflater, null, false)
    }
    /**
     * The ViewModel is created lazily from this activity's store and default factory, so it is
     * scoped to the activity and survives configuration changes.
     */
    private val viewModelLazy = ViewModelLazy(WebViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    private val binding: ActivityWebviewBinding by bindingLazy
    private val viewModel: WebViewModel by viewModelLazy

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        binding.textTitle.text = intent.getStringExtra("title")

        binding.btnBack.setOnClickListener {
            finish()
        }

        // A missing extra, or one that is not a WebViewType, falls back to DEFAULT, which takes
        // the empty branch.
        when (val type = (intent.getSerializableExtra("type") as? WebViewType) ?: WebViewType.DEFAULT) {
            WebViewType.FAQ -> {
                showViews(binding.btnContactServiceCenter)
                binding.btnContactServiceCenter.setOnClickListener {
                    AppHelper.sendCsEmail(this)
                    AnalyticsTracker.logSettingClickEmail(UserSession.scenarioId, UserSession.stageId)
                }
            }
            WebViewType.COUPON_CODE_VERIFY -> {
                binding.webLink.apply {
                    // Added before loadUrl below, because an interface added with
                    // addJavascriptInterface only becomes visible to pages loaded afterwards. Page
                    // script reaches it as AndroidHtmlBridge.
                    addJavascriptInterface(JavascriptBridge(), "AndroidHtmlBridge")
                    setOnTouchListener(TouchFilter)
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                }
            }
            else -> {}
        }

        val url = intent.getStringExtra("url")
        binding.webLink.apply {
            webViewClient = PageClient(url, this@WebViewActivity)
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
            }
            // With no url extra, an empty string is loaded.
            loadUrl(url ?: "")
        }
    }

    // Consumes move events so the page cannot be scrolled.
    private object TouchFilter : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Taps still reach the page because DOWN and UP return false, so its buttons stay
            // usable.
            return event.action == MotionEvent.ACTION_MOVE
        }
    }

    private fun observeVerifyResult() {
        // Observed with this activity as the lifecycle owner, so results are delivered only while
        // it is started, and observation ends on destroy.
        viewModel.verifyResult.observe(this) { result ->
            showResultDialog(result)
        }
    }

    /**
     * Keeps the progress indicator in step with page loading and reports main-frame load failures
     * through the activity's error dialog.
     */
    private class PageClient(
        url: String?,
        private val activity: WebViewActivity,
    ) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            activity.binding.progressLoading.hide()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            activity.binding.progressLoading.show()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Failures of subresources such as images or scripts are ignored. A null request also
            // returns here, because null != true.
            if (request?.isForMainFrame != true) return
            activity.showErrorDialog(error)
            activity.binding.progressLoading.hide()
        }

        // Non-network URLs are handed to other apps instead of being loaded here.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Example: a tel: link is not http(s), so an ACTION_VIEW intent is started and true
            // stops the WebView from loading it. If no app can handle it, the exception is
            // swallowed and the current page stays.
            val url = request?.url?.toString()
            return if (!URLUtil.isNetworkUrl(url)) {
                try {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
                        activity.startActivity(it)
                    }
                } catch (ignored: Exception) {}
                true
            } else {
                // http and https URLs return false, so the WebView loads them itself.
                false
            }
        }
    }

    private fun showErrorDialog(error: WebResourceError?) {
        // Skips the dialog when the activity is finishing or destroyed, because a dialog cannot be
        // attached to an activity window that is going away.
        if (!isFinishing && !isDestroyed) {
            AlertDialogBuilder(this@WebViewActivity).apply {
                setIconResource(R.drawable.ic_dialog_warning)
                // WebResourceError.errorCode needs API 23. Below that the message leaves out the
                // code. A null error shows code 100.
                setContents(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    "웹사이트 오류가 발생했습니다\n에러코드 : ${error?.errorCode ?: 100}"
                } else {
                    "웹사이트 오류가 발생했습니다"
                })
                setConfirmButton(AppHelper.getString(R.string.dialog_button_ok), DismissClickListener(this))
                show()
            }
        }
    }

    /**
     * A function-typed listener passed as the confirm action; it only closes the dialog.
     */
    private class DismissClickListener(private val builder: AlertDialogBuilder) : (View) -> Unit {
        override fun invoke(view: View) = dismissDialog(view)

        private fun dismissDialog(view: View) {
            builder.dismiss()
        }
    }

    private fun showResultDialog(verifyResult: VerifyResult) {
        AlertDialogBuilder(this).apply {
            setTitle(verifyResult.title)
            setContents(verifyResult.body)
            // On success the gift icon is shown and confirming closes the screen. On failure the
            // warning icon is shown and confirming only dismisses the dialog, so the page stays
            // open for another attempt.
            val listener = if (verifyResult.isSuccess) {
                setIconResource(R.drawable.ic_dialog_gift)
                FinishClickListener(this, this@WebViewActivity, verifyResult)
            } else {
                setIconResource(R.drawable.ic_dialog_warning)
                DialogDismissListener(this)
            }
            setConfirmButton(getString(R.string.dialog_button_ok), listener)
            show()
        }
    }

    private class FinishClickListener(
        private val builder: AlertDialogBuilder,
        private val activity: WebViewActivity,
        verifyResult: VerifyResult,
    ) : (View) -> Unit {

        override fun invoke(view: View) {
            dismissAndFinish(view)
        }

        /**
         * The dialog is dismissed before finish, so its window closes before the activity goes
         * away.
         */
        private fun dismissAndFinish(view: View) {
            builder.dismiss()
            activity.finish()
        }
    }

    private class DialogDismissListener(private val builder: AlertDialogBuilder) : (View) -> Unit {
        override fun invoke(view: View) = dismissDialog(view)

        private fun dismissDialog(view: View) {
            builder.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()
        observeVerifyResult()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only back presses arriving as ACTION_DOWN are handled here; other actions get the
        // default handling.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event)
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the previous page while web history exists, and closes the screen only
            // when there is none.
            if (binding.webLink.canGoBack()) {
                binding.webLink.goBack()
            } else {
                finish()
            }
            // Returning true consumes the key, so the default back handling does not also run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
