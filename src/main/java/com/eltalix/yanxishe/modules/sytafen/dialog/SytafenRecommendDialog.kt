/*
 * A full-width bottom dialog that lists recommended teams. initView binds the views and hides the
 * "all teams" link. bindListener wires close, refresh and the link. initData sets up the list and
 * a ViewModel observer, then starts the first load. The observer maps each HTResponse state to the
 * refresh indicator. On success, showRecommend resizes the list container, converts the data into
 * rows and reveals the link. The refresh listener calls viewModel, which is assigned only in
 * initData.
 */
package com.eltalix.yanxishe.modules.sytafen.dialog

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.connect.HTResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.adapter.SytafenRecommendAdapter
import com.eltalix.yanxishe.modules.sytafen.entity.net.RecommendTeamNetData
import com.eltalix.yanxishe.modules.sytafen.model.ColearingRecommendModel
import com.eltalix.yanxishe.modules.sytafen.viewmodel.ColearingRecommendViewModel
import com.eltalix.yanxishe.tools.FragmentUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

@Route(path = "/learntogether/recommendteam/dialog")
class SytafenRecommendDialog:AbsBaseDialogFragment() {

    private lateinit var ivClose: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var swRefresh: XSwipeRefreshLayout
    private lateinit var rvRecommend: RecyclerView
    private lateinit var tvAllTeam: TextView

    private lateinit var adapter: SytafenRecommendAdapter

    private lateinit var viewModel: ColearingRecommendViewModel

    /**
     * Holds the last successful payload; the link handler reads its jumpUrl.
     */
    private var recommendData: RecommendTeamNetData? = null

    override fun getDialogStyle(): Int {
        return R.style.HDDialogBottom
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.matecircle_sytafen_recommend_dialog,
            null, false
        )
    }

    override fun initView(view: View) {
        view.run {
            ivClose = findViewById(R.id.iv_close)
            tvTitle = findViewById(R.id.tv_title)
            swRefresh = findViewById(R.id.sw_refresh)
            rvRecommend = findViewById(R.id.rv_recommend)
            tvAllTeam = findViewById(R.id.tv_all_team)
        }
        // The link stays hidden until the first successful response supplies its text and target.
        tvAllTeam.visibility = View.GONE
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun bindListener() {
        ivClose.setOnClickListener {
            dismiss()
        }

        tvAllTeam.setOnClickListener {
            // With no data yet or a null jumpUrl, tapping the link does nothing.
            recommendData?.jumpUrl?.let{ jumpUrl->
                ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation(mContext)
            }
        }

        swRefresh.setOnRefreshListener {
            requestRecommend()
        }
    }

    override fun initData() {
        FragmentUtils.clearViewModel(this)

        rvRecommend.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // A transparent 12dp divider adds plain spacing between rows.
        rvRecommend.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(DisplayUtil.getInstance().dpToPx(12f))
                .build())
        // The adapter starts with no data; showRecommend fills it through setNewData.
        adapter = SytafenRecommendAdapter(null)
        rvRecommend.adapter = adapter


        // The ViewModel is scoped to this dialog fragment, so its LiveData is observed with this
        // fragment as owner.
        viewModel = ViewModelProvider(this).get(ColearingRecommendViewModel::class.java)

        viewModel.getRecommendTeamLiveData().observe(this, Observer {
            // Success stops the spinner and renders the data. Loading shows the spinner. Any other
            // state only stops the spinner and leaves the previous list and title in place.
            when(it) {
                is HTResponse.Success -> {
                    swRefresh.isRefreshing = false
                    showRecommend(it.data)
                }
                is HTResponse.Loading -> {
                    swRefresh.showRefreshView()
                }
                else -> {
                    swRefresh.isRefreshing = false
                }
            }
        })

        // Starts the first load; later loads come from pull-to-refresh.
        requestRecommend()
    }

    private fun showRecommend(data: RecommendTeamNetData?) {
        recommendData = data
        //控制高度
        swRefresh.layoutParams.let{ params->
            //是否有推荐小组
            if (RecommendTeamNetData.isShowRecommentTeam(data)) {
                params.height = DisplayUtil.getInstance().dpToPx(340f)
            } else {
                params.height = DisplayUtil.getInstance().dpToPx(205f)
            }
            swRefresh.layoutParams = params
        }

        // Passes this dialog's route path to the model together with the response to build the
        // rows.
        val list = ColearingRecommendModel.parseNetData(data, ROUTER_PATH)
        adapter.setNewData(list)

        // Null data sets null text, which clears the title and the link label.
        tvTitle.text = data?.title
        tvAllTeam.text = data?.opText
        // The link is revealed after any successful response, even one with no jump URL.
        tvAllTeam.visibility = View.VISIBLE
    }

    override fun bindData() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)


    }

    override fun onDetach() {
        super.onDetach()

    }

    private fun requestRecommend() {
        viewModel.loadRecommendTeam()
    }

    companion object {
        const val ROUTER_PATH = "/learntogether/recommendteam/dialog"
    }
}
