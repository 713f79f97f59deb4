/*
 * Shows the user's admission letters in a three-column grid and opens a letter dialog when one is
 * tapped. initView creates the adapter and views. bindListener then uses them, creates the
 * CreditService, builds the single lifecycle-bound callback and starts the first load.
 * Pull-to-refresh resubscribes the same request with that same callback. LetterInfoCallback always
 * stops the refresh spinner, then either fills the adapter or clears it and sets an empty or error
 * view.
 */
package com.eltalix.yanxishe.modules.degree.ui

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.http.HttpResultMerger
import app.http.HttpRestManager
import callback.NetCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.modules.degree.adapter.LetterAdapter
import com.eltalix.yanxishe.modules.degree.dialog.AdmissionLetterDialog
import com.eltalix.yanxishe.modules.degree.entity.net.LetterInfoBean
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording
import com.eltalix.yanxishe.person.R
import credit.CreditService

@Route(path = LetterActivity.ROUTER_PATH)
class LetterActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener, XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private lateinit var rvLetter: RecyclerView
    private lateinit var mAdapter: LetterAdapter
    private lateinit var mApiService: CreditService
    private lateinit var refreshLetter: XSwipeRefreshLayout
    /**
     * A single instance serves the first load and every refresh, so its lifecycle and loading-view
     * bindings are set once in bindListener.
     */
    private lateinit var httpUICallBack: NetCallback<LetterInfoBean>
    private lateinit var llDataNull: View
    /**
     * Holds only the most recent dialog; each tap replaces the reference.
     */
    private var admissionDialog: AdmissionLetterDialog? = null

    companion object {
        const val ROUTER_PATH = "/person/mine/admission/notice"
    }

    override fun bindData() {

    }

    override fun getSceneTag(): Int = 185803

    override fun bindListener() {
        refreshLetter.setOnRefreshListener(this)
        mAdapter.setOnItemClickListener(this)
        // The service is first assigned here, so onRefresh depends on bindListener having already
        // run.
        mApiService = HttpRestManager.getInstance().createService(CreditService::class.java)

        // Binding refreshLetter as the loading view means refreshLetter must already be set by
        // initView.
        httpUICallBack = LetterInfoCallback().bindLifeCycle(this).bindLoadingView(refreshLetter)
        val flowable = mApiService.letterList
        HttpResultMerger.subscribeWithCallback(flowable, httpUICallBack)
    }

    override fun initData() {

    }

    override fun initView() {
        // Starts with an empty list; rows arrive through setNewData in the callback.
        mAdapter = LetterAdapter(mContext, ArrayList<LetterWording>())
        rvLetter = findViewById(R.id.rv_letter)
        rvLetter.setHasFixedSize(true)
        rvLetter.layoutManager = GridLayoutManager(this, 3)
        rvLetter.adapter = mAdapter
        refreshLetter = findViewById(R.id.refresh_letter)
        llDataNull = findViewById(R.id.ll_data_null)
    }

    inner class LetterInfoCallback : NetCallback<LetterInfoBean>() {
        override fun onSuccess(code: Int, bean: LetterInfoBean?) {
            refreshLetter.isRefreshing = false
            // A null bean and an empty letterList are handled the same way: the "no offer letter"
            // tip with its placeholder image.
            if (bean == null || CollectionUtils.isEmpty(bean.letterList)) {
                // Clearing the data is what lets the adapter show the emptyView set below.
                mAdapter.setNewData(null)
                val data = ErrorData(mContext.getString(R.string.no_offer_letter_first_tip), mContext.getString(R.string.no_offer_letter_second_tip), R.mipmap.person_no_offer_notice_default)
                val view = ExceptionViewManager.getInstance().createErrorView(mContext, data)
                mAdapter.emptyView = view
            } else {
                mAdapter.setNewData(bean.letterList)
                // Only this branch hides llDataNull; the empty and failure branches rely on the
                // adapter's emptyView instead.
                llDataNull.visibility = View.GONE
            }
        }

        override fun onFail(code: Int, e: Throwable?) {
            refreshLetter.isRefreshing = false
            mAdapter.setNewData(null)
            // The error view content comes from the throwable, so different failures can show
            // different messages.
            val data = ExceptionViewManager.getInstance().toErrorData(e)
            val view = ExceptionViewManager.getInstance().createErrorView(mContext, data)
            mAdapter.emptyView = view
        }
    }

    override fun onRefresh() {
        val flowable = mApiService.letterList
        HttpResultMerger.subscribeWithCallback(flowable, httpUICallBack)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped item is cast to LetterWording, and its skuMode selects what the dialog shows.
        val bean = adapter?.getItem(position) as LetterWording
        admissionDialog = AdmissionLetterDialog(this, bean.skuMode)
        admissionDialog?.show()
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // Every menu item is reported as handled, with no action taken.
        return true
    }

    override fun setContentView() {
        setContentView(R.layout.person_activity_letter)
        val toolbar = getActionBarToolbar()
        this.setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.setOnMenuItemClickListener(this)
        // The built-in title is blanked so that only the custom toolbar_title TextView shows the
        // heading.
        toolbar.title = ""
        val toolBarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolBarTitle.text = "入学通知书"
        // The back arrow finishes the activity directly.
        toolbar.setNavigationOnClickListener { finish() }
    }
}
