/*
 * Shows one tutor's avatar, name and position, and opens the tutor's page on tap through a
 * listener that reads the most recently bound item.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySingleTeacherItem;
import com.makeramen.roundedimageview.RoundedImageView;

public class DiscoverySingleTeacherHolder extends DiscoveryBaseViewHolder<DiscoverySingleTeacherItem> {
    private RoundedImageView mIvTeacherAvatar;
    private TextView mTvTeacherName;
    private TextView mTvTeacherPosition;
    private DiscoverySingleTeacherItem mData;

    public DiscoverySingleTeacherHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    @Override
    public void initView() {
        mIvTeacherAvatar = getView(R.id.iv_teacher_avatar);
        mTvTeacherName = getView(R.id.tv_teacher_name);
        mTvTeacherPosition = getView(R.id.tv_teacher_position);
        // Set once; it reads mData at click time. A missing item or tutor makes the tap a no-op.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null || mData.getTutorTeacher() == null) {
                    return;
                }
                // Uses the three-argument skipByUri, with null as the middle argument. Tracking
                // follows navigation.
                skipByUri(mData.getTutorTeacher().getPage_url(),null, mData.getPageId());
                clickTrack(mData);
            }
        });
    }

    @Override
    public void setData(DiscoverySingleTeacherItem mData) {
        // mData is stored before the null check, so a null item also disables clicks, while the
        // views keep the previous bind's content.
        this.mData = mData;
        if (mData == null || mData.getTutorTeacher() == null) {
            return;
        }
        ImageLoader2.displayImage(mContext, mData.getTutorTeacher().getImg_url(), mIvTeacherAvatar);
        mTvTeacherName.setText(mData.getTutorTeacher().getName());
        mTvTeacherPosition.setText(mData.getTutorTeacher().getPosition());
    }
}
