/*
 * Binds a short-video list row and forwards its clicks to the list callback as IKnowledge.
 * initView wires collect, more, course text and play to one listener. setData stores the item, its
 * ShortVideo and its video info, fills cover, duration, title, collect icon and course label, then
 * sets divider, more button and share text from the item. The listener reads those stored fields,
 * so each click acts on the last bound item.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import app.permission.ImageLoader2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.api.IKnowledge;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

import app.common.TimeFormatter;

public class ShortVideoHolder extends AbsBaseMultiViewHolder<ShortVideoItem> {

    private ImageView imageCover;
    private TextView textTime;
    private TextView textTitle;
    private ImageView imageCollect;
    private ImageView imageMore;
    private ImageView imageDivider;
    private ShortVideoItem mShortVideoItem;
    private ShortVideo mShortVideo;
    /**
     * Reset on each bind that has an item, so collect, more and course-text clicks do nothing when
     * the new item lacks video info.
     */
    private CourseVideo mCourseVideo;
    private TextView mTextView;
    private TextView textShare;

    public ShortVideoHolder(View view, IBaseMultiCallBack callBack) {
        super(view, callBack);
    }

    @Override
    public void initView() {
        imageCover = getView(R.id.image_item_course_svideo);
        // Kept only as a local, since nothing but its click is needed.
        ImageView imagePlay = getView(R.id.image_item_course_svideo_play);
        textTime = getView(R.id.text_item_course_svideo_time);
        textTitle = getView(R.id.text_item_course_svideo_title);
        imageCollect = getView(R.id.image_item_course_svideo_collect);
        imageDivider = getView(R.id.image_item_course_svideo_divider);
        imageMore = getView(R.id.image_item_course_svideo_more);
        mTextView = getView(R.id.text_item_course_svideo);
        textShare = getView(R.id.text_item_course_svideo_share);

        CallBackListener mCallBackListener = new CallBackListener();
        imageCollect.setOnClickListener(mCallBackListener);
        imageMore.setOnClickListener(mCallBackListener);
        mTextView.setOnClickListener(mCallBackListener);
        imagePlay.setOnClickListener(mCallBackListener);
    }

    @Override
    public void setData(ShortVideoItem _item) {
        mShortVideoItem = _item;
        // A null item leaves every view, and the video models stored by the previous bind,
        // unchanged.
        if (mShortVideoItem == null) {
            return;
        }

        mShortVideo = mShortVideoItem.getShortVideo();
        mCourseVideo = null;
        // mCourseVideo stays null unless a ShortVideo exists. Otherwise the cover, time,
        // title and collect icon keep their earlier content.
        if (mShortVideo != null) {
            mCourseVideo = mShortVideo.getSvideo_info();
            if (mCourseVideo != null) {
                ImageLoader2.displayImagePlaceholder(mContext, mCourseVideo.getVideo_image(), imageCover, R.mipmap.bg_eltalix_default_16_9);
                textTime.setText(TimeFormatter.formatMinuteSecond(mCourseVideo.getDuration()));
                textTitle.setText(mCourseVideo.getTitle());
                // Only is_collected 1 shows the selected collect icon. Any other value shows the
                // unselected one.
                if (mCourseVideo.getIs_collected() == 1) {
                    imageCollect.setImageResource(R.mipmap.ic_replay_bottom_collect_sel);
                } else {
                    imageCollect.setImageResource(R.mipmap.ic_svideo_un_collect);
                }

                // The course label wraps teacher name and course name, joined by a colon, in 《》,
                // for example 《Teacher:Course》.
                mTextView.setText(String.format("《%s:%s》", mCourseVideo.getTeacherName(), mCourseVideo.getCourse_name()));
            }
        }

        if (mShortVideoItem.isShowDivider()) {
            imageDivider.setVisibility(View.VISIBLE);
        } else {
            imageDivider.setVisibility(View.GONE);
        }

        // The more button shows for page types 0 and 3 and hides for every other type.
        if (mShortVideoItem.getPageType() == 0) {
            imageMore.setVisibility(View.VISIBLE);
        } else if (mShortVideoItem.getPageType() == 3) {
            imageMore.setVisibility(View.VISIBLE);
        } else {
            imageMore.setVisibility(View.GONE);
        }

        textShare.setText(mShortVideoItem.getShareWord());

    }

    /**
     * Chooses the action by view id. Each branch needs the callback and the stored models it
     * reads, and does nothing when any of them is null.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image_item_course_svideo_collect) {
                if (mIBaseItemCallBack != null && mCourseVideo != null) {
                    ((IKnowledge) mIBaseItemCallBack).collect(mCourseVideo.getVideo_id(), imageCollect);
                }
            } else if (id == R.id.image_item_course_svideo_more) {
                // The share text hides on a more click even when the callback or models are
                // missing.
                textShare.setVisibility(View.GONE);
                if (mIBaseItemCallBack != null && mShortVideoItem != null && mCourseVideo != null) {
                    ((IKnowledge) mIBaseItemCallBack).showSVideoRate(mCourseVideo.getVideo_id(), mShortVideoItem.getPosition(), mShortVideoItem, imageCollect);
                }
            } else if (id == R.id.image_item_course_svideo_play) {
                // Play needs only the item, not its video info, and it also hands over the share
                // text view.
                if (mIBaseItemCallBack != null && mShortVideoItem != null) {
                    ((IKnowledge) mIBaseItemCallBack).playShortVideo(mShortVideoItem, textShare);
                }
            } else if (id == R.id.text_item_course_svideo) {
                // The course click needs the recommend info for its course page URL, plus the
                // video id and list position.
                if (mIBaseItemCallBack != null && mShortVideoItem != null && mShortVideo != null && mShortVideo.getSvideo_recommend_info() != null && mCourseVideo != null) {
                    ((IKnowledge) mIBaseItemCallBack).onCourseClicked(mShortVideo.getSvideo_recommend_info().getCourse_page_url(), mCourseVideo.getVideo_id(), mShortVideoItem.getPosition());
                }
            }
        }
    }
}
