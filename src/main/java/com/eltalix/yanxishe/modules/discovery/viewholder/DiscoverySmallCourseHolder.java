/*
 * Renders a course card with a teacher avatar, course name, teacher info, description and two
 * optional images, and opens the course page on tap. initView looks up the views and installs one
 * listener that reads mData at click time. setData stores the item and fills the views. It resets
 * each optional image to hidden and shows it again only when its URL is non-empty, so reused
 * holders do not carry images from an earlier course.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallCourse;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySmallCourseItem;
import com.eltalix.yanxishe.tools.ImageSizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @desc 课程
 */
public class DiscoverySmallCourseHolder extends DiscoveryBaseViewHolder<DiscoverySmallCourseItem> {
    private RoundedImageView mIvTeacherAvatar;
    private TextView mTvCourseName;
    private TextView mTvTeacherInfo;
    private TextView mTvCourseDec;
    private DiscoverySmallCourseItem mData;
    private ImageView mIvBottomIcon;
    private ImageView mIvRightTopImg;

    public DiscoverySmallCourseHolder(View itemView, BaseQuickAdapter baseQuickAdapter, IBaseMultiCallBack callBack) {
        super(itemView, baseQuickAdapter, callBack);
    }

    @Override
    public void initView() {
        mIvTeacherAvatar = getView(R.id.iv_teacher_avatar);
        mIvRightTopImg = getView(R.id.iv_right_top_img);
        mTvCourseName = getView(R.id.tv_course_name);
        mTvTeacherInfo = getView(R.id.tv_teacher_info);
        mTvCourseDec = getView(R.id.tv_course_dec);
        mIvBottomIcon = getView(R.id.iv_bottom_icon);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until an item with a course entity is bound. Navigation uses
                // the item's page id, and tracking follows.
                if (mData == null || mData.getDiscoverySmallCourse() == null) {
                    return;
                }
                skipByUri(mData.getDiscoverySmallCourse().getPage_url(), mData.getPageId());
                clickTrack(mData);
            }
        });
    }

    @Override
    public void setData(DiscoverySmallCourseItem paramBean) {
        mData = paramBean;
        // paramBean must be non-null. Without a course entity the views keep their previous
        // content, but mData is still updated, so taps are ignored.
        if (paramBean.getDiscoverySmallCourse() == null) {
            return;
        }
        DiscoverySmallCourse discoverySmallCourse = paramBean.getDiscoverySmallCourse();
        // The avatar shows bg_eltalix_default_075 until the teacher image loads.
        ImageLoader2.displayImagePlaceholder(mContext, discoverySmallCourse.getTeacher_img(), mIvTeacherAvatar, R.mipmap.bg_eltalix_default_075);
        mTvCourseName.setText(discoverySmallCourse.getName());
        // Teacher info comes from the item's rich text, not from the course entity.
        mTvTeacherInfo.setText(paramBean.getTeacherInfoRichText());
        mTvCourseDec.setText(discoverySmallCourse.getBottom_text());
        // Hidden first and shown only for a non-empty icon URL, so a reused view never keeps an
        // earlier course's icon.
        mIvBottomIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(discoverySmallCourse.getBottom_icon())) {
            mIvBottomIcon.setVisibility(View.VISIBLE);
            ImageLoader2.displayImage(mContext, discoverySmallCourse.getBottom_icon(), mIvBottomIcon);
        }
        mIvRightTopImg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(discoverySmallCourse.getRight_top_img())) {
            // computeHdSize receives the image URL plus 28 and 14. Its two results are used as the
            // view's pixel width and height, truncated to int.
            float[] size = ImageSizeUtils.computeHdSize(discoverySmallCourse.getRight_top_img(), 28, 14);
            mIvRightTopImg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvRightTopImg.getLayoutParams();
            layoutParams.width = (int) size[0];
            layoutParams.height = (int) size[1];
            // The modified params are set back on the view so the new size takes effect before the
            // image loads.
            mIvRightTopImg.setLayoutParams(layoutParams);
            ImageLoader2.displayImage(mContext, discoverySmallCourse.getRight_top_img(), mIvRightTopImg);
        }
    }
}
