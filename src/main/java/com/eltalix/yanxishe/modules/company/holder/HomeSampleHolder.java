/*
 * Shows a horizontal row of sample logos, each loaded by URL into a rounded web image view. Each
 * non-empty bind clears and refills the shared sampleDataList and installs a new adapter over it.
 * Tapping a logo that has a non-empty page URL jumps there through the base class's skipByUri.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HomeSampleItem;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeSampleData;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class HomeSampleHolder extends AbsBaseMultiViewHolder<HomeSampleItem> {

    private RecyclerView                                       mRecyclerView;
    /**
     * Shared with the adapter, so refilling this list changes the adapter's rows.
     */
    private List<HomeSampleData>                               sampleDataList = new ArrayList<>();
    private BaseQuickAdapter<HomeSampleData, BaseViewHolder> mAdapter;

    public HomeSampleHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) getView(R.id.rv_company_home_horizontal);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void setData(HomeSampleItem homeSampleItem) {
        // Null or empty input returns early, leaving the earlier logos showing.
        if (homeSampleItem == null || CollectionUtils.isEmpty(homeSampleItem.getSampleList())) {
            return;
        }
        sampleDataList.clear();
        sampleDataList.addAll(homeSampleItem.getSampleList());

        mAdapter = new BaseQuickAdapter<HomeSampleData, BaseViewHolder>(R.layout.company_home_sample_logo, sampleDataList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeSampleData item) {
                RoundWebImageView imageView = (RoundWebImageView) helper.getView(R.id.iv_company_home_sample_item);
                imageView.setImageUrl(item.getImage_url());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside sampleDataList are ignored, and an empty page URL makes the
                // tap do nothing.
                if (!CollectionUtils.isValidIndex(sampleDataList, position)) {
                    return;
                }
                HomeSampleData sampleData = sampleDataList.get(position);
                if (!TextUtils.isEmpty(sampleData.getPage_url())) {
                    skipByUri(sampleData.getPage_url());
                }

            }
        });
        // Setting a fresh adapter on each bind replaces the previous one along with its click
        // listener.
        mRecyclerView.setAdapter(mAdapter);


    }
}
