/*
 * Shows the stage list of one study plan. The plan id arrives as a router extra and is injected
 * into mPlanId. initView wires the RecyclerView to one long-lived adapter. Every onResume
 * refetches the plan info, stamps each phase with the plan id, replaces the adapter's list and
 * scrolls to the current phase. initView must run before the first resume, because the callback
 * uses mRvStages.
 */
package com.eltalix.yanxishe.modules.company.modules.study

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.adapter.HDCompanyPlanStageAdapter
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskInfo
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import app.company.api.CompanyApiService
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.http.HttpRestManager
import app.http.HttpResultMerger
import callback.HttpCallback

/**
 * The path constant is shared by this annotation and by callers that navigate here.
 */
@Route(path = HDCompanyPlanStageListActivity.ROUTER_PATH)
class HDCompanyPlanStageListActivity : AbsBaseActivity() {

    companion object {
        const val ROUTER_PATH = "/business/mutual_list_detail"

        const val BUNDLE_KEY_PLAN_ID = "plan_id"
    }

    @Autowired(name = BUNDLE_KEY_PLAN_ID)
    @JvmField
    var mPlanId: String? = ""

    private lateinit var mIvBack: ImageView

    private lateinit var mTvTitle: TextView

    private lateinit var mRvStages: RecyclerView

    /**
     * The same adapter instance is reused on every reload; only its list is swapped.
     */
    private val stageAdapter = HDCompanyPlanStageAdapter()

    private val mStudyApi: CompanyApiService by lazy {
        HttpRestManager.getInstance().createService(CompanyApiService::class.java)
    }

    override fun bindListener() {
        mIvBack.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mRvStages = findViewById<RecyclerView>(R.id.rv_plan_stage).apply {
            layoutManager = LinearLayoutManager(context)
            // Color 0 is transparent, so the divider only adds a 10dp gap between stages.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(ScreenUtils.getInstance().dpToPx(10)).color(0).build())
            adapter = stageAdapter
        }
    }

    /**
     * Reloads on every resume, not only the first time, so the list is refetched whenever the
     * screen returns to the front.
     */
    override fun onResume() {
        super.onResume()
        loadStages()
    }

    private fun loadStages() {
        val flowable = mStudyApi.getStudyPlanInfo(mPlanId)
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, object : HttpCallback<CompanyTaskInfo>() {
            override fun onSuccess(code: Int, info: CompanyTaskInfo?) {
                // If any link in this chain is null, the whole update is skipped and the adapter
                // keeps its previous list.
                info?.phase_info?.phase_card?.apply {
                    // Copies the activity's plan id into each phase entry before the list reaches
                    // the adapter.
                    phase_list?.forEach {
                        it.plan_id = mPlanId
                    }
                    stageAdapter.setStageList(phase_list)
                    stageAdapter.notifyDataSetChanged()
                    // Scrolls only when CollectionUtils.isValidIndex accepts phase_index for this
                    // list.
                    if (CollectionUtils.isValidIndex(phase_list, phase_index)) {
                        mRvStages.scrollToPosition(phase_index)
                    }
                }
            }

            // A failed request changes nothing on screen.
            override fun onFail(code: Int, e: Throwable?) {
            }
        }.bindLifeCycle(mContext as? AbsBaseActivity), false)
    }

    override fun setContentView() {
        setContentView(R.layout.activity_company_plan_stage_list)
    }


}
