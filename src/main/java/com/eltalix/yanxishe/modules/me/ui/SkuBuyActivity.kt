/*
 * Lists SKU cards loaded from CourseInfoApi.getSkuList. A tapped card opens either as a routed URL
 * or through JoinPayHelper's share flow. Fetches run on every resume and on pull-to-refresh, and
 * results go to SkuListCallback. setContentView must run before bindData, which uses viewBinding.
 * initView must run before bindListener, which uses the adapter. A canClick flag blocks repeat
 * taps until the page pauses or resumes or the share dialog reports back. An RxBus intent can
 * close the page.
 */
package com.eltalix.yanxishe.modules.me.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRequestUtils
import app.http.HttpResultMerger
import app.http.HttpRestManager
import app.http.UriUtils2
import callback.NetCallback
import app.pay.net.CourseInfoApi
import app.pay2.JoinPayHelper
import router.Router
import app.share2.ShareActions
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.joinpay.R
import com.eltalix.yanxishe.joinpay.databinding.ActivitySkuBuyBinding
import com.eltalix.yanxishe.modules.me.entity.net.SkuListBean

/**
 * 描述：购买查看页面
 */
@Route(path = SkuBuyActivity.ROUTER_PATH)
class SkuBuyActivity : AbsBaseActivity(), XSwipeRefreshLayout.OnRefreshListener,
    Toolbar.OnMenuItemClickListener {
    companion object {
        const val ROUTER_PATH = "/pay/preparepay"
    }

    @Autowired(name = "app_channel")
    @JvmField
    var appChannel = ""

    private lateinit var viewBinding: ActivitySkuBuyBinding
    private lateinit var adapter: SkuListAdapter
    private lateinit var httpUICallBack: NetCallback<SkuListBean>
    private lateinit var mApiService: CourseInfoApi
    /**
     * Guards item taps. The first tap clears it, and onPause, onResume and both ShareListener
     * callbacks set it back, so a fast second tap cannot start a second navigation or share.
     */
    private var canClick = true
    private lateinit var mJoinSkuHelper: JoinPayHelper


    override fun bindData() {
        // The callback is bound to refreshLayout to show its loading state, so viewBinding must
        // already be inflated here.
        val callback = SkuListCallback().bindContext(this)
        httpUICallBack = callback.bindLoadingView(viewBinding.refreshLayout)
        mApiService = HttpRestManager.getInstance().createService(CourseInfoApi::class.java)
        RxBus.getInstance().subscribeIntent(CourseListReceiver().bindComponent(this))
    }


    override fun bindListener() {
        viewBinding.refreshLayout.setOnRefreshListener(this)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (canClick) {
                canClick = false
                val cardListBean = adapter.data[position] as SkuListBean.CardListBean
                // A query parameter of the card's pageUrl gives the destination. When both it and
                // appChannel are non-empty, app_channel is merged into its query.
                var targetUrl = UriUtils2.getQueryParam(Uri.parse(cardListBean.pageUrl), "")
                if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(appChannel)) {
                    targetUrl?.let {
                        val params = HashMap<String, String>()
                        params["app_channel"] = appChannel
                        targetUrl = HttpRequestUtils.mergeQueryParams(it, params)
                    }
                }
                if (!TextUtils.isEmpty(targetUrl)) {
                    Router.getInstance().build(Uri.parse(targetUrl!!)).navigation(mContext)
                } else {
                    JoinPayHelper.getInstance().share(cardListBean.skuMode, "ucenter")
                }
                val map = HashMap<String, String>()
                map[""] = cardListBean.skuMode
            }


        }
    }


    override fun initData() {
        mJoinSkuHelper = JoinPayHelper.getInstance()
        // JoinPayHelper is fetched through getInstance, and this listener hides the progress and
        // turns taps back on when its dialog is dismissed or returns a result.
        mJoinSkuHelper.setCallback(object : ShareActions.ShareListener {
            override fun onDismiss() {
                hideLoadingProgress()
                canClick = true
            }

            override fun onResult(result: String?) {
                hideLoadingProgress()
                canClick = true
            }

        })
    }

    override fun initView() {
        adapter = SkuListAdapter(this, ArrayList())
        viewBinding.skuList.setHasFixedSize(true)
        viewBinding.skuList.layoutManager = LinearLayoutManager(this)
        viewBinding.skuList.adapter = adapter


    }

    override fun getSceneTag(): Int {
        return 185802
    }

    override fun setContentView() {
        viewBinding = ActivitySkuBuyBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.setOnMenuItemClickListener(this)
        toolbar.title = ""
        findViewById<TextView>(R.id.toolbar_title).text = ""

        toolbar.setNavigationOnClickListener { finish() }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_skubuy, menu)
        return true
    }


    /**
     * Returns true for every item, so every toolbar menu click counts as handled, though only
     * action_letter navigates.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_letter) {
            Router.getInstance().build("/person/mine/admission/notice").navigation(this)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        hideLoadingProgress()
        canClick = true
    }

    override fun onRefresh() {
        val observable = mApiService.getSkuList()
        HttpResultMerger.subscribeWithCallback(observable, httpUICallBack)
    }

    /**
     * Each return to the foreground turns taps back on, asks the helper to show its share dialog
     * on this activity and fetches the list again.
     */
    override fun onResume() {
        super.onResume()
        canClick = true
        mJoinSkuHelper.showShareDialog(this)
        val observable = mApiService.getSkuList()
        HttpResultMerger.subscribeWithCallback(observable, httpUICallBack)
    }


    inner class SkuListCallback : NetCallback<SkuListBean>() {
        /**
         * Stops the refresh spinner. A null entity leaves the current list as it is.
         */
        override fun onSuccess(requestId: Int, entity: SkuListBean?) {
            viewBinding.refreshLayout.isRefreshing = false
            entity?.let {
                adapter.setNewData(it.cardList)
            }
        }

        /**
         * Clears the list and sets an error view, built from the throwable, as the adapter's empty
         * view.
         */
        override fun onFail(requestId: Int, e: Throwable?) {
            viewBinding.refreshLayout.isRefreshing = false
            adapter.setNewData(null)
            val errorData: ErrorData = ExceptionViewManager.getInstance().toErrorData(e)

            adapter.setEmptyView(ExceptionViewManager.getInstance().createErrorView(mContext, errorData))
        }
    }

    inner class CourseListReceiver : EventReceiver<Intent>() {
        override fun onReceive(data: Intent?) {
            // Only an intent whose action is RECEIVER_ACTION_TO_COURSE_LIST closes the page. Null
            // or other intents are ignored.
            if (data != null && "RECEIVER_ACTION_TO_COURSE_LIST" == data.action) {
                finish()
            }
        }

    }
}
