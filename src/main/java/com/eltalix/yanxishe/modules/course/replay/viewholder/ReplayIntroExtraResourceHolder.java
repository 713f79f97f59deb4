/*
 * Binds the shared-resource entry of the replay intro: the icon, tips and share words from the
 * course's share resource. Tapping the entry opens the share-resource dialog and records a click
 * event whose element name is the tips text shown. The course detail is kept in a field, so the
 * click path reads the most recently bound course.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseShareResource;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.replay.dialog.ShareResourceDialogFragment;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;

public class ReplayIntroExtraResourceHolder extends AbsBaseMultiViewHolder<ReplayIntroEntity> {


    private ViewGroup mLayoutShareResource;
    private WebImageView mIvShareIcon;
    private TextView mTvShareTips;
    private TextView mTvShareWord;
    /**
     * Set on each bind and read at click time by the listener and by jumpToShareResource.
     */
    private CourseDetail mCourseDetail;

    public ReplayIntroExtraResourceHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {

        mLayoutShareResource = getView(R.id.layout_share_resource);
        mIvShareIcon = getView(R.id.iv_share_icon);
        mTvShareTips = getView(R.id.tv_share_tips);
        mTvShareWord = getView(R.id.tv_share_word);
    }

    @Override
    public void setData(ReplayIntroEntity item) {

        if (item == null || item.getCourseDetail() == null)
            return;

        mCourseDetail = item.getCourseDetail();

        CourseShareResource shareResource = mCourseDetail.getShare_resource();
        // Without a share resource, this bind touches nothing in the view and sets no listener.
        if (shareResource != null) {

            mIvShareIcon.setImageUrl(shareResource.getIcon_url());

            mTvShareTips.setText(shareResource.getShare_tips());

            mTvShareWord.setText(shareResource.getShare_words());

            mLayoutShareResource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToShareResource();
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", "/course/replay");
                    // Uses the displayed tips text, so the event name matches what the user
                    // tapped.
                    properties.put("element_name", mTvShareTips.getText().toString());
                    properties.put("content_type", "资料");
                    properties.put("course_id", mCourseDetail.getCourseId());
                    AnalyticsTracker.track(properties);
                }
            });
        }
    }

    private void jumpToShareResource() {
        // Checked again because this runs at click time, after the bind.
        if (mCourseDetail != null && mCourseDetail.getShare_resource() != null) {
            CourseShareResource shareResource = mCourseDetail.getShare_resource();
            // mContext is cast to AbsBaseActivity, so this holder only works inside such an
            // activity.
            ShareResourceDialogFragment.show((AbsBaseActivity) mContext, shareResource, mCourseDetail.getCourseId());
        }
    }

}
