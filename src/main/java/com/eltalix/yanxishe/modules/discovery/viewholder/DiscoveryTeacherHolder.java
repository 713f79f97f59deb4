/*
 * Shows a horizontally scrolling row of tutor teachers inside a single discovery list item.
 * initView builds a nested RecyclerView with its own BaseQuickAdapter, which draws each teacher's
 * avatar, name and optional position. setData only swaps that adapter's list. Tapping a teacher
 * opens that teacher's page URL and records one click for the whole item.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTutorTeachers;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTeacherItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;

import java.util.List;

public class DiscoveryTeacherHolder extends DiscoveryBaseViewHolder<DiscoveryTeacherItem> {

    /**
     * Inner adapter for the nested list. It is created with null data and gets its list in
     * setData.
     */
    private BaseQuickAdapter<DiscoveryTutorTeachers.TutorTeacher,BaseViewHolder> mAdapter;
    private RecyclerView mRvTeachers;
    private DiscoveryTeacherItem mData;


    public DiscoveryTeacherHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView,adapter);
    }

    @Override
    public void initView() {
        mRvTeachers = (RecyclerView)getView( R.id.rv_teachers);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvTeachers.setLayoutManager(mLinearLayoutManager);
        // Transparent 8dp dividers act purely as spacing between the teacher cards.
        mRvTeachers.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(8.0F))
                .build());
        mAdapter = new BaseQuickAdapter<DiscoveryTutorTeachers.TutorTeacher, BaseViewHolder>(R.layout.discovery_item_teacher,
                null) {
            @Override
            protected void convert(BaseViewHolder helper, DiscoveryTutorTeachers.TutorTeacher item) {
                RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.iv_teacher_avatar);
                ImageLoader2.displayImage(mContext, item.getImg_url(), imageView);
                helper.setText(R.id.tv_teacher_name,item.getName());
                if(!TextUtils.isEmpty(item.getPosition())){
                    // The position line is shown with its text when non-empty: true goes with a
                    // non-empty position, false with an empty one. Both branches set the state, so
                    // recycled rows do not keep an old value.
                    helper.setGone(R.id.tv_teacher_position, true);
                    helper.setText(R.id.tv_teacher_position,item.getPosition());
                }else{
                    helper.setGone(R.id.tv_teacher_position, false);
                }

            }
        };
        mRvTeachers.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when nothing has been bound yet, since the page id and the
                // tracking both come from mData.
                if (mAdapter == null || mData == null) {
                    return;
                }
                List<DiscoveryTutorTeachers.TutorTeacher> tempList =  mAdapter.getData();
                // The page opens only for a valid index, but clickTrack below runs either way.
                if(CollectionUtils.isValidIndex(tempList,position)){
                    skipByUri(tempList.get(position).getPage_url(),null,mData.getPageId());
                }
                clickTrack(mData);
            }
        });
    }

    @Override
    public void setData(DiscoveryTeacherItem data) {
        mData = data;
        // Requires getTutorTeachers() to be non-null and initView to have created mAdapter.
        mAdapter.setNewData(data.getTutorTeachers().getTeacher_list());
    }




}
