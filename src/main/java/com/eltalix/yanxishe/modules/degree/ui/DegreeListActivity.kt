/*
 * Shows a pull-to-refresh list of degree cards loaded from the credit API and handles taps on
 * them. initData must create the API service before onResume sends the card-list request. That
 * request's callback replaces the adapter's data and stops the refresh spinner, and a
 * pull-to-refresh simply runs onResume again. Tapping an item either opens DegreeActivity with the
 * card's sku_mode or starts a join flow through JoinYxsHelper, which also subscribes a receiver
 * that closes this screen when a course-list action arrives.
 */
package com.eltalix.yanxishe.modules.degree.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView

import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.AbsBaseActivity
import com.eltalix.yanxishe.httpclient.HttpRestManager
import com.eltalix.yanxishe.httpclient.HttpRxCom
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderAndRefresh
import com.eltalix.yanxishe.model.JoinYxsHelper
import com.eltalix.yanxishe.modules.degree.adapter.DegreeMultipleItemAdapter
import com.eltalix.yanxishe.modules.degree.api.CreditApiService
import com.eltalix.yanxishe.modules.degree.dialog.AdmissionLetterDialog
import com.eltalix.yanxishe.modules.degree.entity.net.DegreeTypeBean
import com.eltalix.yanxishe.rxbus.EventReceiver
import com.eltalix.yanxishe.rxbus.RxBus
import com.eltalix.yanxishe.tools.CrashUtil
import kotlinx.android.synthetic.main.activity_degree_list.*

class DegreeListActivity: AbsBaseActivity(), SwipeRefreshLayout.OnRefreshListener{
    // Calls onResume directly, so a pull-to-refresh repeats the same request, including the
    // super.onResume call, instead of using a separate load path.
    override fun onRefresh() {
        onResume()
    }

    override fun setContentView() {
        setContentView(R.layout.activity_degree_list)
        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.title = ""
        val toolbarTitle: TextView = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = "我的学位"
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }
    override fun initView() {
        adapter = DegreeMultipleItemAdapter(arrayListOf() ,this)
        rv_degree.setHasFixedSize(true)
        rv_degree.layoutManager = LinearLayoutManager(this)
        rv_degree.adapter = adapter

    }
    // Assigned in initData and read in onResume, so initData must run before the first resume or
    // the lateinit access throws.
    private lateinit var mCreditApiService: CreditApiService
    override fun initData() {
        mCreditApiService = HttpRestManager.getInstance().create(CreditApiService::class.java)
    }

    override fun bindData() {

    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from DegreeActivity or the join flow reloads the
        // list; the callback is bound to this activity's lifecycle and to refresh_view.
        HttpRxCom.doApi(mCreditApiService.getCardList(),
                HttpCallBack().bindLifeCycle(this).refreshWith(refresh_view))
    }

    override fun bindListener() {
        refresh_view.setOnRefreshListener(this)
        adapter.setOnItemClickListener { adapter ,view, position->
            showLoading()
            val cardListBean: DegreeTypeBean.CardListBean = adapter.data[position] as DegreeTypeBean.CardListBean
            // card_type 2 opens the degree page, 1 starts the join flow
            when(cardListBean.card_type){
                2 ->{
                    val bundle = Bundle()
                    bundle.putString("sku_mode", cardListBean.sku_mode)
                    startNewActivity(DegreeActivity::class.java ,bundle)
                    // Leaves the loading indicator showing; onPause hides it once DegreeActivity
                    // covers this screen.
                    return@setOnItemClickListener
                }
                1 ->{
                    // Each tap on a type 1 card subscribes a new MyReceiver bound to this
                    // activity.
                    RxBus.getDefault().subscribe(MyReceiver().bindComponent(this))
                    val joinYxsHelper = JoinYxsHelper.instant()
                    joinYxsHelper.setActivity(this@DegreeListActivity)
                    // An sku_mode other than "yxs" or "cxy" starts no join flow, so the loading
                    // indicator shown on click is hidden again.
                    if ("yxs" == cardListBean.sku_mode) {
                        joinYxsHelper.initJoinYxs("degree_list")
                    } else if ("cxy" == cardListBean.sku_mode) {
                        joinYxsHelper.initJoinCxy("cxy18_join")
                    } else {
                        hideLoadingProgress()
                    }
                }
                else -> hideLoadingProgress()
            }
        }
        // A tap on an item's child view opens the admission letter dialog for that card's sku_mode
        // and does not show the loading indicator.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            AdmissionLetterDialog(this ,
                    (adapter.getItem(position) as DegreeTypeBean.CardListBean).sku_mode).initDataShow()
        }
    }

    override fun onPause() {
        // Hides the indicator shown by an item click, so it does not stay visible after the user
        // navigates away.
        hideLoadingProgress()
        super.onPause()
    }

    private lateinit var adapter: DegreeMultipleItemAdapter
    inner class HttpCallBack : CallBackBinderAndRefresh<DegreeTypeBean>() {
        override fun onSuccess(requestCode: Int, data: DegreeTypeBean?) {
            // onSuccess and onFail both stop the spinner, so it stops however the request ends; a
            // null body leaves the current list as it is.
            refresh_view.isRefreshing = false
            data?.let {
                adapter.setNewData(it.card_list)
            }
        }

        override fun onFail(requestCode: Int, throwable: Throwable?) {
            // The failure is reported through CrashUtil, and the list already on screen stays
            // unchanged.
            CrashUtil.postCatchedException(throwable)
            refresh_view.isRefreshing = false
        }
    }

    inner class MyReceiver : EventReceiver<Intent>() {
        override fun onReceive(t: Intent?) {
            // Putting the constant first means a null intent or null action simply fails to match
            // instead of throwing.
            if ("RECEIVER_ACTION_TO_COURSE_LIST" == t?.action) {
                finish()
            }
        }
    }
}
