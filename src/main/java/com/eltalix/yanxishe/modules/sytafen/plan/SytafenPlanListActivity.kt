/*
 * Shows a team's weekly study plans on the screen reached by ROUTER_PATH, for the team id injected
 * from the route. initView sets up the list and a divider whose height depends on the next item's
 * type. initData starts the first load. refreshData runs in lifecycleScope: it fetches the plan
 * list, converts it to adapter items, scrolls to the index reported during conversion, and shows
 * the create-plan footer only when the response has a jump URL. Later resumes reload without the
 * loading UI unless a load is already running.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.astonmartin.ArrayUtils
import com.eltalix.astonmartin.DisplayUtil
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseToolbarActivity
import com.eltalix.template.HDExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.api.ColearingTeamApi
import com.eltalix.yanxishe.modules.sytafen.plan.adapter.SytafenPlanListAdapter
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.TeamPlanListNetData
import com.eltalix.yanxishe.modules.sytafen.plan.model.TeamPlanModel
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.coroutines.launch

@Route(path = SytafenPlanListActivity.ROUTER_PATH)
class SytafenPlanListActivity : AbsBaseToolbarActivity() {

    //组件

    private lateinit var rvPlan: RecyclerView
    private lateinit var tvCreatePlan: TextView
    lateinit var groupTeamCreate: Group
    lateinit var adapter: SytafenPlanListAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    //数据
    var planListData: TeamPlanListNetData? = null
    /**
     * Set to true only when refreshData shows the loading UI, and reset when any load finishes.
     * onResume reads it to avoid starting a second load.
     */
    var isLoading = false
    /**
     * False until the first onResume, so that resume does not repeat the load that initData
     * already started.
     */
    private var hasResumed = false

    /**
     * Filled by ARouter from the "team_id" route parameter. It starts at 0 and may be null, which
     * is why callers substitute 0.
     */
    @JvmField
    @Autowired(name = PARAM_ROOM_ID)
    var mTeamId: Long? = 0

    companion object {
        const val ROUTER_PATH = "/learnplan/planlist"
        const val PARAM_ROOM_ID = "team_id"
    }


    private fun showEmptyView() {
        val errorData = ErrorData("暂无学习计划", "", R.mipmap.template_ic_page_empty)
        val emptyView = HDExceptionViewManager.getInstance().createErrorView(mContext, errorData)
        adapter.emptyView = emptyView
    }

    private fun onCreatePlanClick(view: View?) {
        // Does nothing until a response has supplied create_jump_url. The current team id is
        // passed on under the same "team_id" key.
        planListData?.create_jump_url?.let {
            //跳转吧
            ARouter.getInstance()
                .build(Uri.parse(it))
                .withLong("team_id", mTeamId ?: 0)
                .navigation(mContext)
        }

    }

    override fun bindListener() {
        tvCreatePlan.setOnClickListener(::onCreatePlanClick)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.matecircle_activity_sytafen_plan_list
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        refreshData(true)
    }

    override fun initView() {
        setToolbarCustomTitle("每周共学")

        rvPlan = findViewById(R.id.rv_plan)
        groupTeamCreate = findViewById(R.id.group_team_create)
        tvCreatePlan = findViewById(R.id.tv_create_plan)

        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvPlan.layoutManager = linearLayoutManager
        adapter = SytafenPlanListAdapter()
        val divider = HorizontalDividerItemDecoration.Builder(mContext)
            .sizeProvider(
                object : FlexibleDividerDecoration.SizeProvider {
                    // Gives a 28dp transparent gap below position when the item after it has type
                    // 1, so the gap appears above every type-1 item. For example, with types [0,
                    // 1, 0], position 0 gets 28dp and positions 1 and 2 get 0. The last position
                    // has no next item and gets 0.
                    override fun dividerSize(position: Int, recyclerView: RecyclerView?): Int {
                        //只对类型为情景一的附加一个头部divider
                        val items = adapter.data
                        val nextIndex = position + 1
                        if (ArrayUtils.isValidIndex(items, nextIndex)) {
                            adapter.getItem(nextIndex)?.let {
                                if (it.type == 1) {
                                    return DisplayUtil.getInstance()
                                        .dpToPx(28f)
                                }
                            }
                        }
                        return 0
                    }
                }
            )
            .color(Color.TRANSPARENT)
            .build()

        rvPlan.addItemDecoration(divider)
        rvPlan.adapter = adapter

    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Bundle.getLong returns 0 when the key is absent, so newId is null only when the intent
        // or its extras are null.
        val newId = intent?.extras?.getLong("team_id")
        // If the team differs, this instance finishes and a new one starts with the intent, so
        // injection runs again for the new team.
        if (newId != mTeamId) {
            finish()
            startActivity(intent)
        }
    }


    //获取数据，并响应滚动到指定位置的请求
    private fun refreshData(needShowLoadingUI: Boolean) {
        lifecycleScope.launch {

            if (needShowLoadingUI) {
                isLoading = true
                showLoading()
            }
            val response = apiCall(0, true) { sytafenApi.fetchTeamPlanList(mTeamId) }
            // Called even when no loading UI was shown.
            hideLoadingProgress()
            when (response) {
                is ApiResponse.Success -> {
                    planListData = response.data
                    var scrollToIndex = 0
                    // scrollToIndex stays 0 unless the conversion calls back with another index.
                    val items = TeamPlanModel.createFromNetData(response.data) {
                        scrollToIndex = it
                    }
                    // An empty or null result clears the adapter, and the empty view replaces the
                    // rows.
                    if (items.isNullOrEmpty()) {
                        adapter.setNewData(null)
                        showEmptyView()
                    }
                    if (!items.isNullOrEmpty()) {
                        adapter.setNewData(items)
                        // Puts the target row 40dp below the top of the list.
                        linearLayoutManager.scrollToPositionWithOffset(
                            scrollToIndex, DisplayUtil.getInstance().dpToPx(40f)
                        )
                    }

                    //底部
                    planListData?.let {
                        if (!it.create_jump_url.isNullOrBlank()) {
                            groupTeamCreate.visibility = View.VISIBLE
                        } else groupTeamCreate.visibility = View.GONE

                    }
                }
                is ApiResponse.Failure -> {
                    // On failure, planListData and the footer keep their previous state; only the
                    // empty view is set.
                    showEmptyView()
                }
                else -> {}
            }
            // Runs after every outcome, so a later onResume can refresh again.
            isLoading = false
        }

    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume and any resume that arrives while a load is in progress.
        if (hasResumed && !isLoading) {
            refreshData(false)
        }
        hasResumed = true
    }

    /**
     * Created on first use, which is the first refreshData call.
     */
    private val sytafenApi by lazy { HttpRestManager.getInstance().createService(ColearingTeamApi::class.java) }

}
