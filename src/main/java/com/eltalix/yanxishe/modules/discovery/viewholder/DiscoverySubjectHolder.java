/*
 * Shows up to two subjects side by side from an item's subject list. Index 0 fills the left group,
 * index 1 the right group, and any further entries are ignored. Click listeners are attached once
 * in initView and read mData at tap time, so they follow each rebind without being replaced.
 * Tapping a subject's image or title opens that subject's page URL and records the click, using
 * the content number at the same index.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySubject;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySubjectItem;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.CollectionUtils;
import app.permission.ImageLoader2;

import java.util.List;

public class DiscoverySubjectHolder extends DiscoveryBaseViewHolder<DiscoverySubjectItem> {

    private DiscoverySubjectItem mData;
    private Group mGroupLeftSubject;
    private RoundedImageView mIvLeftSubjectTeacherAvatar;
    private TextView mTvLeftSubjectLable;
    private TextView mTvLeftSubjectTitle;
    private Group mGroupRightSubject;
    private RoundedImageView mIvRightSubjectTeacherAvatar;
    private TextView mTvRightSubjectLable;
    private TextView mTvRightSubjectTitle;

    public DiscoverySubjectHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }


    @Override
    public void initView() {
        mGroupLeftSubject = (Group)getView(R.id.group_left_subject);
        mIvLeftSubjectTeacherAvatar = (RoundedImageView)getView(R.id.iv_left_subject_teacher_avatar);
        mTvLeftSubjectLable = (TextView)getView(R.id.tv_left_subject_lable);
        mTvLeftSubjectTitle = (TextView)getView(R.id.tv_left_subject_title);
        mGroupRightSubject = (Group)getView(R.id.group_right_subject);
        mIvRightSubjectTeacherAvatar = (RoundedImageView)getView(R.id.iv_right_subject_teacher_avatar);
        mTvRightSubjectLable = (TextView)getView(R.id.tv_right_subject_lable);
        mTvRightSubjectTitle = (TextView)getView(R.id.tv_right_subject_title);


        // The image and title on the left share this listener. It does nothing when no item is
        // bound or the subject list has no entry 0.
        View.OnClickListener leftSubjectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData != null && CollectionUtils.isValidIndex(mData.getDiscoverySubjectList(),0)){
                    skipByUri(mData.getDiscoverySubjectList().get(0).getPage_url(),null,mData.getPageId());
                    // Uses the content number at index 0, or "" when contentNo is too short.
                    // Tracking therefore still runs when there are fewer content numbers than
                    // subjects.
                    clickTrackWithContentNo(mData,CollectionUtils.isValidIndex(mData.getContentNo(), 0)?mData.getContentNo().get(0):"");
                }
            }
        };

        mIvLeftSubjectTeacherAvatar.setOnClickListener(leftSubjectClickListener);
        mTvLeftSubjectTitle.setOnClickListener(leftSubjectClickListener);

        View.OnClickListener rightSubjectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left listener for subject 1. A list with a single entry makes taps
                // on the right side do nothing.
                if(mData != null && CollectionUtils.isValidIndex(mData.getDiscoverySubjectList(),1)){
                    skipByUri(mData.getDiscoverySubjectList().get(1).getPage_url(),null,mData.getPageId());
                    clickTrackWithContentNo(mData,CollectionUtils.isValidIndex(mData.getContentNo(), 1)?mData.getContentNo().get(1):"");
                }
            }
        };

        mIvRightSubjectTeacherAvatar.setOnClickListener(rightSubjectClickListener);
        mTvRightSubjectTitle.setOnClickListener(rightSubjectClickListener);
    }

    @Override
    public void setData(DiscoverySubjectItem data) {
        mData = data;
        // Both halves start INVISIBLE rather than GONE, so an empty half still keeps its space in
        // the layout. For example, a one-entry list shows the left subject and leaves the right
        // side blank.
        mGroupLeftSubject.setVisibility(View.INVISIBLE);
        mGroupRightSubject.setVisibility(View.INVISIBLE);
        if(mData != null && mData.getDiscoverySubjectList() != null){
            List<DiscoverySubject> tempList =  mData.getDiscoverySubjectList();
            if(CollectionUtils.isValidIndex(tempList,0)){
                mGroupLeftSubject.setVisibility(View.VISIBLE);
                // The label is hidden by default and shown only when left_top_text is non-empty.
                // This keeps a recycled holder from showing a label left over from an earlier
                // subject.
                mTvLeftSubjectLable.setVisibility(View.GONE);
                ImageLoader2.displayImagePlaceholder(mContext,tempList.get(0).getImg_url(),mIvLeftSubjectTeacherAvatar,R.mipmap.bg_eltalix_default_16_9);
                if(!TextUtils.isEmpty(tempList.get(0).getLeft_top_text())){
                    mTvLeftSubjectLable.setVisibility(View.VISIBLE);
                    mTvLeftSubjectLable.setText(tempList.get(0).getLeft_top_text());
                }
                mTvLeftSubjectTitle.setText(tempList.get(0).getTitle());
            }
            // The right half follows the same steps as the left, using entry 1.
            if(CollectionUtils.isValidIndex(tempList,1)){
                mGroupRightSubject.setVisibility(View.VISIBLE);
                mTvRightSubjectLable.setVisibility(View.GONE);
                ImageLoader2.displayImagePlaceholder(mContext,tempList.get(1).getImg_url(),mIvRightSubjectTeacherAvatar,R.mipmap.bg_eltalix_default_16_9);
                if(!TextUtils.isEmpty(tempList.get(1).getLeft_top_text())){
                    mTvRightSubjectLable.setVisibility(View.VISIBLE);
                    mTvRightSubjectLable.setText(tempList.get(1).getLeft_top_text());
                }
                mTvRightSubjectTitle.setText(tempList.get(1).getTitle());
            }
        }
    }
}
