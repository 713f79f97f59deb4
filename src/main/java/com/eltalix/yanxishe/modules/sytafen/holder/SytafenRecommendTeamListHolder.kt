/*
 * Shows a card of recommended teams with a subtitle, a vertical list of teams and a join button.
 * initView sets up the nested RecyclerView with a vertical LinearLayoutManager, a transparent 12dp
 * divider that acts only as spacing, and a RecommentTeamAdapter. setData then fills the two texts
 * and passes page_id, viewTab and team_list to that adapter. The join click reads mTeamItem when
 * it fires, so it uses the item from the latest setData.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.adapter.RecommentTeamAdapter
import com.eltalix.yanxishe.modules.sytafen.entity.item.RecommentTeamListItem
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import routing.Router

/**
 * 功能描述：推荐列表holder
 **/
class SytafenRecommendTeamListHolder : AbsBaseMultiViewHolder<RecommentTeamListItem> {
    private lateinit var mTvSecondTitle: TextView
    private lateinit var mRvRecommend: RecyclerView
    private lateinit var mTvJoin: TextView
    private lateinit var mRecommentTeamAdapter: RecommentTeamAdapter
    private var mTeamItem: RecommentTeamListItem? = null

    constructor(itemView: View?, back: IBaseMultiCallBack?) : super(itemView, back)

    override fun initView() {
        mTvSecondTitle = getView(R.id.tv_second_title)
        mRvRecommend = getView(R.id.rv_recommend)
        mTvJoin = getView(R.id.tv_join)
        mRvRecommend.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mRvRecommend.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(12f))
                .build())
        mRecommentTeamAdapter = RecommentTeamAdapter()
        mRvRecommend.adapter = mRecommentTeamAdapter
        mTvJoin.setOnClickListener {
            // Nothing happens if no item is bound or the team has no jump_url; otherwise the URL
            // is parsed and routed from this holder's context.
            mTeamItem?.teamObj?.jump_url?.let {
                Router.getInstance().build(Uri.parse(it))
                        .navigation(mContext)
            }
        }
    }

    override fun setData(item: RecommentTeamListItem?) {
        mTeamItem = item
        // A null item or teamObj leaves the texts and the adapter's list from the previous binding
        // on screen.
        item?.teamObj?.let {
            mTvSecondTitle.text = it.notice_text_1
            mTvJoin.text = it.op_text
            mRecommentTeamAdapter.setPageInfo(mTeamItem?.page_id, mTeamItem?.viewTab)
            mRecommentTeamAdapter.setNewData(it.team_list)
        }
    }
}
