/*
 * Shows a horizontal row of course tiles, each with an image and a title, for a discovery list
 * item. initView creates the list and its adapter once, setData swaps in the item's courses, and a
 * tap navigates to that course's page and sends a tracking event.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;
import app.common.CollectionUtils;
import app.common.ScreenUtils;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCourse;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAcrossCourseListItem;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalRecyclerview;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class DiscoveryAcrossCourseListHolder extends DiscoveryBaseViewHolder<DiscoveryAcrossCourseListItem> {

    private HorizontalRecyclerview mRvCourse;
    private BaseQuickAdapter<DiscoveryAcrossCourse, BaseViewHolder> mAdapter;
    /**
     * Bound item; it supplies the page id for navigation and a list of content numbers used for
     * tracking.
     */
    private DiscoveryAcrossCourseListItem mData;

    public DiscoveryAcrossCourseListHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mRvCourse = getView(R.id.rv_course);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRvCourse.setLayoutManager(linearLayoutManager);
        // Transparent 12dp gaps separate neighbouring tiles.
        mRvCourse.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(12.0F))
                .build());
        mAdapter = new BaseQuickAdapter<DiscoveryAcrossCourse, BaseViewHolder>(R.layout.discovery_item_across_course,null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, DiscoveryAcrossCourse item) {
                RoundedImageView ivTeaAvatar = helper.getView(R.id.iv_teacher_avatar);
                ImageLoader2.displayImage(mContext,item.getImg_url(), ivTeaAvatar);
                helper.setText(R.id.tv_course_name,item.getTitle());
            }
        };
        mRvCourse.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that arrive before setData has run are ignored.
                if (mAdapter != null && mData != null) {
                    List<DiscoveryAcrossCourse> mDiscoveryAcrossCourses = mAdapter.getData();
                    // Navigation uses the adapter's current data at the tapped position, with no
                    // extra parameter passed.
                    if (CollectionUtils.isValidIndex(mDiscoveryAcrossCourses, position)) {
                        skipByUri(mDiscoveryAcrossCourses.get(position).getPage_url(), null, mData.getPageId());
                    }
                    // Tracking reads the content number at the same index from a separate list on
                    // the item. Each lookup is checked on its own, so a tap can still navigate
                    // when that list is shorter than the course list.
                    if (CollectionUtils.isValidIndex(mData.getContentNo(), position)) {
                        clickTrack(mData, "", mData.getContentNo().get(position));
                    }
                }
            }
        });
    }

    @Override
    public void setData(DiscoveryAcrossCourseListItem data) {
        // Stored first, because the click handler reads the page id and content numbers from it.
        mData = data;
        mAdapter.setNewData(data.getDiscoveryAcrossCourseList());
    }
}
