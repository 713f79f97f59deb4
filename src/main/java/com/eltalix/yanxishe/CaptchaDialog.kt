/*
 * Shows a web-hosted captcha inside a dialog fragment and passes its outcome back to the caller.
 * The caller opens it with show(), which stores the slider size in the arguments and keeps the
 * callback in a field. initView sizes the web view from those dp values and shrinks it when it is
 * too wide for the screen, then loads the captcha page. The page sends back a JSON result through
 * a JavaScript bridge. The bridge switches to the UI thread, and handleResult maps the result to
 * one callback method and closes the dialog.
 */
package com.eltalix.yanxishe

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentManager

import app.common.GsonHolder
import app.common.ScreenUtils

import com.eltalix.debug.klog.DebugLog
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.login.databinding.DialogCaptchaBinding

import java.io.Serializable
import java.lang.ref.WeakReference

class CaptchaDialog : AbsBaseDialogFragment() {

    /**
     * Each finished captcha reaches the caller through one of these methods; onSuccess receives
     * the ticket and randstr values returned by the page.
     */
    interface CaptchaCallback {
        fun onSuccess(ticket: String?, randstr: String?)
        fun onCancel()
        fun onError(code: Int, message: String?)
    }

    /**
     * Set only by show(); while it is null, every result, cancel or error is dropped without
     * notice.
     */
    private var callback: CaptchaCallback? = null
    private var binding: DialogCaptchaBinding? = null

    /**
     * Default sizes in dp, replaced in initView by the values passed to show().
     */
    private var sliderWidth: Int = 360
    private var sliderHeight: Int = 360

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(view: View) {
        sliderWidth = arguments?.getInt(ARG_SLIDER_WIDTH, 360) ?: 360
        sliderHeight = arguments?.getInt(ARG_SLIDER_HEIGHT, 360) ?: 360
        val screenWidth = ScreenUtils.getInstance().getScreenWidth(context)
        // Shrink the web view when the slider would not fit on the screen
        val scale = sliderWidth.toFloat().let { width ->
            val scaledWidth = ScreenUtils.getInstance().dpToPx(width)
            // Example: if dpToPx gives 1080 and the screen is 1000 px wide, the scale is
            // 1000/1080*0.9, about 0.83; if the width fits, the scale stays 1.
            if (scaledWidth > 0 && scaledWidth >= screenWidth) {
                (screenWidth.toFloat() / scaledWidth) * 0.9f
            } else 1f
        }
        binding?.webview?.run {
            val param = layoutParams
            param.width = ScreenUtils.getInstance().dpToPx(sliderWidth.toFloat())
            param.height = ScreenUtils.getInstance().dpToPx(sliderHeight.toFloat())
            // The params object is changed in place and then assigned back so the view lays itself
            // out again at the new pixel size.
            this@CaptchaDialog.binding?.webview?.layoutParams = param

            // Scaling only changes how the view is drawn around its pivot; the layout still
            // reserves the full unscaled size.
            this.scaleX = scale
            this.scaleY = scale
        }
        binding?.webview?.run {
            this.settings.apply {
                this.useWideViewPort = true
                this.loadWithOverviewMode = true
                this.cacheMode = WebSettings.LOAD_NO_CACHE
                this.javaScriptEnabled = true
            }
            // The page's script reaches captchaDataCallback through the name "bridge", so the page
            // must use that exact name.
            addJavascriptInterface(JsBridge(this@CaptchaDialog), "bridge")
            this.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    binding?.loadingPb?.visibility = View.GONE
                    // The close button appears only after the page has loaded, so the user cannot
                    // close the dialog with it before then.
                    binding?.ivClose?.visibility = View.VISIBLE
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures on API 23 and later are reported; failed
                    // subresources are ignored, and the dialog stays open in both cases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request?.isForMainFrame == true) {
                        callback?.onError(
                            error?.errorCode ?: 0,
                            error?.description?.toString() ?: ""
                        )
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    webResourceRequest: WebResourceRequest
                ): Boolean {
                    // Returning false keeps every navigation inside this web view.
                    return false
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Reject pages whose certificate fails validation
                    handler?.cancel()
                    // The failing URL and the primary SSL error code are logged; the dialog itself
                    // stays open.
                    if (error != null) {
                        DebugLog.reportError(
                            "4000",
                            "onReceivedSslError",
                            "错误地址-->${error.url}--错误code-->${error.primaryError}"
                        )
                    }
                }
            }
        }

        binding?.loadingPb?.visibility = View.VISIBLE
        // Dev and pre-release builds load the page from the test host; all other builds use the
        // production host.
        if (com.eltalix.debug.Config.IS_DEV_ENV || com.eltalix.debug.Config.IS_PRE_ENV) {
            binding?.webview?.loadUrl("https://ttools.captcha-host.example/h5Bin/TCaptcha_YOUR_APP_ID.html")
        } else {
            binding?.webview?.loadUrl("https://tools.captcha-host.example/h5Bin/TCaptcha_YOUR_APP_ID.html")
        }
        binding?.ivClose?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // Dismissing a dialog does not trigger onCancel, so the caller hears the cancel only once.
        callback?.onCancel()
        dismissAllowingStateLoss()
    }

    /**
     * Runs on a back press or a touch outside the dialog, because isCanceledOnTouchOutside returns
     * true.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, WebViewClient callbacks that arrive late find binding null and skip their
        // view updates.
        binding = null
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCaptchaBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initData() {

    }

    override fun bindData() {

    }

    override fun bindListener() {

    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val p = attributes
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = p
            // A transparent background leaves only the web view content visible.
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    private fun handleResult(result: JsBridge.CaptchaResult?) {
        // A null result leaves the dialog open and sends no callback.
        result ?: return
        // A ret of 0 means success and 2 means the user cancelled; any other value, for example 1,
        // calls onError. Each of these branches then closes the dialog.
        when (result.ret) {
            0 -> {
                callback?.onSuccess(result.ticket, result.randstr)
                dismissAllowingStateLoss()
            }
            2 -> {
                callback?.onCancel()
                dismissAllowingStateLoss()
            }
            else -> {
                callback?.onError(result.errorCode, result.errorMessage)
                dismissAllowingStateLoss()
            }
        }
    }

    class JsBridge(fragment: CaptchaDialog?) {

        /**
         * Held weakly so the web view's bridge object does not keep the fragment alive after it is
         * gone.
         */
        private var dialogRef: WeakReference<CaptchaDialog?>? = WeakReference(fragment)

        @JavascriptInterface
        fun captchaDataCallback(json: String?) {
            DebugLog.logDebug(json)
            val result = GsonHolder.getGson().fromJson(json, CaptchaResult::class.java)
            dialogRef?.get()?.activity?.runOnUiThread {
                deliverResult(result)
            }
        }

        private fun deliverResult(result: CaptchaResult?) {
            dialogRef?.get()?.handleResult(result)
        }

        data class CaptchaResult(
            val ret: Int = 0,
            val ticket: String? = null,
            val randstr: String? = null,
            val errorCode: Int = 0,
            val errorMessage: String? = null,
        ) : Serializable
    }

    companion object {

        private const val ARG_SLIDER_WIDTH = "arg_slider_width"
        private const val ARG_SLIDER_HEIGHT = "arg_slider_height"

        fun show(
            fragmentManager: FragmentManager,
            sliderWidth: Int,
            sliderHeight: Int,
            captchaDataCallback: CaptchaCallback
        ) {
            // The arguments and the callback are set before show(), so both are in place when
            // initView runs.
            CaptchaDialog().run {
                arguments = Bundle().apply {
                    putInt(ARG_SLIDER_WIDTH, sliderWidth)
                    putInt(ARG_SLIDER_HEIGHT, sliderHeight)
                }
                this.callback = captchaDataCallback
                show(fragmentManager, CaptchaDialog::class.java.simpleName)
            }
        }
    }
}
