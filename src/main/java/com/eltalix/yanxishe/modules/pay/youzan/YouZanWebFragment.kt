/*
 * Hosts the Youzan shop web view as a fragment. It reads the page URL, title and close-button
 * styling from its arguments, loads the page, and connects the SDK browser's events. Sign-in
 * requests sync a new token into the browser. A finished payment starts a backend lookup that is
 * retried. Share events open a WeChat web-page share, and long-pressed images are saved. Every
 * access to the binding is null-safe, so calls made before onInflaterRootView assigns it do
 * nothing. Page titles go to the host activity only when it implements TitleListener.
 */
package com.eltalix.yanxishe.modules.pay.youzan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.event.RxBus
import app.http.HttpRestManager
import app.pay.youzan.YouzanPayService
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.joinpay.R
import com.eltalix.yanxishe.joinpay.databinding.FragmentYouZanWebBinding
import com.eltalix.yanxishe.modules.pay.youzan.entity.YouzanPayInfoPost
import com.eltalix.yanxishe.modules.share.ShareActionHelper
import com.eltalix.yanxishe.tools.ImageSaver
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import com.youzan.androidsdk.YouzanToken
import com.youzan.androidsdk.basic.compat.CompatWebChromeClient
import com.youzan.androidsdk.basic.compat.VideoCallback
import com.youzan.androidsdk.basic.compat.WebChromeClientConfig
import com.youzan.androidsdk.basic.web.plugin.SaveImageListener
import com.youzan.androidsdk.event.AbsAuthEvent
import com.youzan.androidsdk.event.AbsPaymentFinishedEvent
import com.youzan.androidsdk.event.AbsShareEvent
import com.youzan.androidsdk.model.goods.GoodsShareModel
import com.youzan.androidsdk.model.trade.TradePayFinishedModel
import router.Router
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class YouZanWebFragment : AbsBaseFragment() {

    companion object {
        /**
         * Values of the close_style argument: 2 picks the down-arrow icon, and any other value,
         * including this default, picks the close icon.
         */
        private const val DEFAULT_CLOSE_STYLE = 1;
        private const val ARROW_CLOSE_STYLE = 2;
    }

    /**
     * Stays null when the fragment has no arguments, and then no page is loaded.
     */
    private var url : String? = null ;
    /**
     * Assigned in onInflaterRootView; until then every binding?. call in this class is skipped.
     */
    private var binding: FragmentYouZanWebBinding? = null;

    /**
     * Built on first use, so it is created only once a payment finishes, then reused by each
     * retry.
     */
    private val youzanPayApiService: YouzanPayService by lazy {
        HttpRestManager.getInstance().createService(YouzanPayService::class.java)
    }

    /**
     * Set only in onAttach, and only when the host context implements TitleListener; otherwise
     * page titles are dropped.
     */
    var titleListener: TitleListener? = null
        private set

    /**
     * 关闭 youzan web
     */
    private fun close() {
        // Skips popping when the fragment is detached or its activity is already finishing.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        activity?.supportFragmentManager?.popBackStack()
    }

    interface TitleListener {
        fun onReceivedTitle(title: String?)
    }


    override fun bindData() {

    }

    override fun bindListener() {
        // Swallow clicks on the root view
        binding?.root?.setOnClickListener { }
        binding?.closeButton?.setOnClickListener { close() }
        // pageGoBack returns null when there is no binding and false when there is no earlier
        // page; both cases show the first-page message.
        binding?.backButton?.setOnClickListener {
            val pageGoBack = binding?.browser?.pageGoBack()
            if (pageGoBack != true) {
                showMsg("当前已经是第一页")
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            url = bundle.getString("url", "")
            val title = bundle.getString("title", "")
            val showTitleBar = bundle.getBoolean("show_title_bar", false)
            val closeStyle = bundle.getInt("close_style", DEFAULT_CLOSE_STYLE)
            // The back button starts hidden, and nothing in this class makes it visible again.
            binding?.backButton?.visibility = View.INVISIBLE
            binding?.titleText?.text = title
            if (closeStyle == ARROW_CLOSE_STYLE) {
                binding?.closeButton?.setImageResource(R.mipmap.ic_arrow_888d98_down)
            } else {
                binding?.closeButton?.setImageResource(R.mipmap.youzan_web_ic_fragment_close)
            }
            // The bar is hidden unless show_title_bar is true, because the default is false.
            binding?.navigationBar?.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        }
        url?.let { binding?.browser?.loadUrl(it) }
        bindBrowserEvents()

        // Shows the loading indicator for at most 5 seconds; onPageFinished can hide it sooner.
        // The coroutine is tied to the fragment lifecycle, so it stops if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            this@YouZanWebFragment.showLoading()
            delay(5000)
            this@YouZanWebFragment.hideLoadingProgress()
        }
    }

    override fun initView(view: View?) {
    }

    /**
     * Posts the token sync onto the browser's message queue so it runs on the view's thread,
     * whatever thread the token callback arrives on.
     */
    fun login() {
        YouZanSdkManager.requestToken { token: YouzanToken? ->
            binding?.browser?.post { binding?.browser?.sync(token) }
        }
    }

    fun bindBrowserEvents() {
        binding?.browser?.apply {
            setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, pageUrl: String?) {
                    // Hides the loading indicator as soon as a page completes, ending the 5-second
                    // wait started in initData early.
                    super.onPageFinished(view, pageUrl)
                    hideLoadingProgress()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                }

                // Cancels the load on any SSL error instead of proceeding.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                    handler.cancel();
                }

            })


            // The chrome client exists only to forward page titles to titleListener; its video
            // callback does nothing.
            setWebChromeClient(object : CompatWebChromeClient(WebChromeClientConfig(true, object : VideoCallback {
                override fun onVideoCallback(value: Boolean) {
                }
            })) {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    titleListener?.onReceivedTitle(title)
                }
            })
            // Runs login whenever the page asks for authentication, whatever the value of
            // authRequired.
            subscribe(object : AbsAuthEvent() {
                override fun call(context: Context?, authRequired: Boolean) {
                    login()
                }
            })
            // Starts the backend lookup that decides where to go after payment.
            subscribe(object : AbsPaymentFinishedEvent() {
                override fun call(context: Context?, tradePayFinishedModel: TradePayFinishedModel?) {
                    // 调用支付成功接口
                    loadPaySuccessJumpInfo(tradePayFinishedModel)
                }


            })
            subscribe(object : AbsShareEvent() {
                override fun call(context: Context?, goodsShareModel: GoodsShareModel) {
                    EltaLixLog.logDebug("AbsShareEvent")
                    // Shares only when the context is an AbsBaseActivity; otherwise the event is
                    // ignored.
                    mContext?.let {
                        if (it is AbsBaseActivity) {
                            ShareActionHelper(it).shareWebPage(SHARE_MEDIA.WEIXIN,
                                goodsShareModel.title, goodsShareModel.desc, goodsShareModel.imgUrl, goodsShareModel.link)
                        }
                    }
                }
            })
            setSaveImageListener(object : SaveImageListener {
                // Returns true for image hit types even when no save happens because the context
                // is not an AbsBaseActivity. Returns false for every other hit type.
                override fun onSaveImage(hitTestResult: WebView.HitTestResult?): Boolean {
                    var result = false
                    if (hitTestResult != null && hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE) {
                        result = true
                        mContext?.let {
                            if (it is AbsBaseActivity) {
                                // An extra starting with "data:" is treated as inline image data and
                                // decoded; otherwise it is saved as a URL.
                                val isBase64 = hitTestResult.extra?.startsWith("data:", ignoreCase = true) == true
                                if (isBase64) {
                                    val image = ImageSaver.decodeBase64Image(hitTestResult.extra)
                                    ImageSaver(it).saveBitmap(image, null)
                                }else {
                                    ImageSaver(it).saveImage(hitTestResult.extra, null)
                                }
                            }
                        }
                    }
                    return result
                }
            });
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleListener) {
            titleListener = context
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true only when the browser moved back a page, so the caller handles the back
        // press itself otherwise.
        val pageGoBack = binding?.browser?.pageGoBack()
        return pageGoBack ?: false
    }


    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflater!! throws if the framework passes a null inflater.
        val fragmentVipWebViewBinding =
            FragmentYouZanWebBinding.inflate(inflater!!, container, false)
        binding = fragmentVipWebViewBinding
        return binding!!.root
    }

    suspend fun handlePayFinished(tradePayFinishedModel: TradePayFinishedModel?): Boolean {
        // showError = false keeps failures quiet, because loadPaySuccessJumpInfo retries them.
        val response = apiCall(showError = false) {
            youzanPayApiService.fetchPaySuccessJumpInfo(YouzanPayInfoPost(tradePayFinishedModel))
        }
        // Any Success counts as handled, even with null data or no jump_url. Every other response
        // returns false, which triggers another attempt.
        if (response is ApiResponse.Success) {
            val paySuccessJumpInfo = response.data
            if (paySuccessJumpInfo?.refresh_privileges == 1) {
                // Broadcasts an Intent with action RESULT_PAY_SUCCESS over RxBus only when
                // refresh_privileges equals 1.
                RxBus.getInstance().post(Intent("RESULT_PAY_SUCCESS"))
            }
            // When a jump URL is present, routes to it with the fragment's context and then
            // finishes this screen. Without one, the user stays on the page.
            paySuccessJumpInfo?.jump_url?.let {
                Router.getInstance().build(Uri.parse(it))
                    .navigation(mContext)
                this@YouZanWebFragment.finish()
            }
            return true
        }
        return false
    }

    fun loadPaySuccessJumpInfo(tradePayFinishedModel: TradePayFinishedModel?) {
        lifecycleScope.launch {
            this@YouZanWebFragment.showLoading()
            delay(2000)
            // Up to 3 attempts, 2 seconds apart
            var i = 1
            while (!handlePayFinished(tradePayFinishedModel) && i < 3) {
                delay(2000)
                i++
            }

            // Reached after a success or after the third failure; a failure gets no message.
            this@YouZanWebFragment.hideLoadingProgress()
        }
    }
}
