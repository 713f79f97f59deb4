/*
 * Binds a live-course card: a title, a more link and a horizontal list of live items that snaps
 * one item at a time. initView sets up the list's layout, spacing and snapping. setData sets the
 * title, wires the more link to navigation plus an analytics event, and builds a fresh adapter for
 * the item's live list. Each row is a P2PLiveListHolder that receives the same callback this
 * holder was given.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import app.common.ScreenUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareLiveItem;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.modules.p2plive.viewholder.P2PLiveListHolder;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class SquareLiveHolder extends AbsBaseMultiViewHolder<SquareLiveItem> {
    private RecyclerView rvLive;
    private TextView tvTitle;
    private TextView tvMore;

    public SquareLiveHolder(View itemView, IBaseMultiCallBack companion) {
        super(itemView, companion);
    }

    @Override
    public void initView() {
        tvTitle = getView(R.id.tv_live);
        tvMore = getView(R.id.tv_more);
        rvLive = getView(R.id.rv_square_live);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvLive.setLayoutManager(manager);
        rvLive.setVisibility(View.VISIBLE);
        // The divider is transparent, so it only adds a 16dp gap between cards and draws nothing.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(mContext)
                .color(mContext.getResources().getColor(R.color.transparent))
                .size(ScreenUtils.getInstance().dp2px(16.0F))
                .build();
        rvLive.addItemDecoration(decoration);

        // PagerSnapHelper makes each fling settle on a single card instead of stopping between
        // cards.
        PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(rvLive);
    }

    @Override
    public void setData(SquareLiveItem item) {
        if (item == null) {
            return;
        }
        tvTitle.setText(item.getCardTitle());
        // The listener is rebuilt on every bind so that a click uses the current item's URL and
        // card title.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ARouter.getInstance().build(Uri.parse(item.getPageUrl())).navigation(mContext);
                    // Tracking runs only after navigation returns. If building or following the
                    // URL throws, the exception is printed and no event is sent. The module
                    // property carries the card title, so clicks from different cards can be told
                    // apart.
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", "/home/learncircle");
                    properties.put("element_name", "查看全部");
                    properties.put("view_tab", "广场");
                    properties.put("module", item.getCardTitle());
                    EventTracker.track(properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        List<P2PLiveListItem> p2PLiveListItems = item.getP2PLiveListItems();
        // The flag is true only when the list holds exactly one item: one item gives true, while
        // null, zero or three items give false. Each row receives this flag when it is bound.
        final boolean isOneItemMode = null != p2PLiveListItems && 1 == p2PLiveListItems.size();
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<P2PLiveListItem, P2PLiveListHolder>(R.layout.p2plive_item, p2PLiveListItems) {
            @Override
            protected P2PLiveListHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            protected void convert(P2PLiveListHolder helper, P2PLiveListItem item) {
                bindItem(helper, item);
            }

            protected void bindItem(P2PLiveListHolder helper, P2PLiveListItem item) {
                helper.setData(item, isOneItemMode);
            }

            // Each row is inflated without a parent and gets this holder's callback, so every row
            // holder can reach the same callback.
            protected P2PLiveListHolder createHolder(ViewGroup parent, int viewType) {
                P2PLiveListHolder p2PLiveHolder = new P2PLiveListHolder(View.inflate(mContext, R.layout.p2plive_item, null), mIBaseItemCallBack);
                return p2PLiveHolder;
            }
        };
        // A new adapter is created and attached on every bind, replacing the one from the previous
        // bind on the same list.
        baseQuickAdapter.bindToRecyclerView(rvLive);

    }
}
