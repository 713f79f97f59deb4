/*
 * Binds one company-dynamic bean into a list row: a user header (avatar, name, optional
 * department, action line) and a course card with cover, title and teacher text. initView must run
 * before setData, because setData writes into the views that initView caches. Clicks on the avatar
 * or the course card route by a URL taken from the bean, then call sendClickEvent. sendClickEvent
 * sends an element-click event, adding the page path when the context is an AbsBaseActivity.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import analytics.EventTracker;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;

import java.util.List;

import app.common.CollectionUtils;

public class HDCompanyDynamicCourseHolder extends AbsBaseMultiViewHolder<HDCompanyDynamicData.HDCompanyDynamicBean> {

    /**
     * Course card container; it is hidden when the bean has no course_info and is the target of
     * the course click.
     */
    private View mVCourseContent;
    private TextView mTvUserName;
    private TextView mTvUserPosition;
    private TextView mTvCourseName;
    private TextView mTvTeacherInfo;
    private TextView mTvUserDynamicDesc;
    private RoundWebImageView mIvUserAvatar;
    private RoundWebImageView mIvCourseCover;

    public HDCompanyDynamicCourseHolder(View rootView, IBaseMultiCallBack multiCallBack) {
        super(rootView, multiCallBack);
    }

    /**
     * Caches each child view once by id; setData relies on these fields being set.
     */
    @Override
    public void initView() {
        mIvUserAvatar = getView(R.id.iv_user_avatar);
        mTvUserName = getView(R.id.tv_user_name);
        mTvUserPosition = getView(R.id.tv_user_position);
        mTvUserDynamicDesc = getView(R.id.tv_user_dynamic_desc);

        mVCourseContent = getView(R.id.v_course_content);
        mIvCourseCover = getView(R.id.iv_course_cover);
        mTvCourseName = getView(R.id.tv_course_name);
        mTvTeacherInfo = getView(R.id.tv_teacher_info);
    }

    /**
     * Rebinds the whole row on each call, resetting visibility, text and listeners, so a recycled
     * holder shows the new bean. A null bean returns at once and leaves the previous contents in
     * place.
     */
    @Override
    public void setData(HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        if (bean == null) {
            return;
        }

        mIvUserAvatar.setImageUrl(bean.getUser_logo());
        mTvUserName.setText(bean.getUser_name());
        // An empty or null department hides the position view; the text is still set so it is
        // current whenever the view is shown.
        mTvUserPosition.setVisibility(TextUtils.isEmpty(bean.getUser_department()) ? View.GONE : View.VISIBLE);
        mTvUserPosition.setText(bean.getUser_department());
        mTvUserDynamicDesc.setText(getActionDesc(bean));

        // The listener captures this bean and replaces any listener left from an earlier bind.
        mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.Router.getInstance().build(Uri.parse(bean.getUser_page_url())).navigation(itemView.getContext());
                sendClickEvent("头像", "头像", bean.getUser_id());
            }
        });

        // Without course_info the course card is hidden.
        if (bean.getCourse_info() == null) {
            mVCourseContent.setVisibility(View.GONE);
            return;
        }
        mVCourseContent.setVisibility(View.VISIBLE);

        mIvCourseCover.setImageUrl(bean.getCourse_info().getCover_image());
        mTvCourseName.setText(bean.getCourse_info().getCourse_title());

        List<BDCourseTeacher> teacherList = bean.getCourse_info().getTeacher_list();
        // An empty or null teacher list clears mTvTeacherInfo.
        if (!CollectionUtils.isEmpty(teacherList)) {
            StringBuilder stringBuilder = new StringBuilder();
            // Names are joined with 、, and the position follows only when there is a single
            // teacher: [A, B] gives "A、B", while [A] with position P gives "A P".
            for (int i = 0; i < teacherList.size(); i++) {
                stringBuilder.append(teacherList.get(i).getName());
                if (i != teacherList.size() - 1) {
                    stringBuilder.append("、");
                }
                if (teacherList.size() == 1) {
                    stringBuilder.append(" ").append(teacherList.get(i).getPosition());
                }
            }
            mTvTeacherInfo.setText(stringBuilder.toString());
        } else {
            mTvTeacherInfo.setText("");
        }

        // Set only once the card is shown; routing and tracking read course_info from the captured
        // bean at click time.
        mVCourseContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.Router.getInstance().build(Uri.parse(bean.getCourse_info().getPage_url())).navigation(itemView.getContext());
                sendClickEvent("动态", "课程", bean.getCourse_info().getCourse_id());
            }
        });
    }

    // e.g 参加了学习社定向课·零基础掌握Python和数据结构··59分钟前
    private String getActionDesc(HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        // Plain string concatenation, so a null action or time appears as the text null.
        return bean.getAction() + "·" + bean.getTime();
    }

    /**
     * page_id is added only when the context is an AbsBaseActivity and is otherwise left out of
     * the event.
     */
    private void sendClickEvent(String elementName, String contentType, String contentNo) {
        EventProperties properties = new EventProperties();
        if (mContext instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
        }
        properties.put("element_name", elementName);
        properties.put("content_type", contentType);
        properties.put("content_no", contentNo);

        EventTracker.trackElementClickLegacy(properties);
    }
}
