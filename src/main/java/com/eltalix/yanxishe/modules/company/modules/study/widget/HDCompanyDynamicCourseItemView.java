/*
 * Renders one course entry in the company activity feed, with a user header (avatar, name,
 * optional department, and action with time) above a course card showing cover, title and
 * teachers. The constructor inflates the layout and caches the child views once. After that,
 * setData may run many times on the same view when the list passes it back for another bean.
 * Header views are overwritten on every call, and card values from an earlier item stay only while
 * the card is hidden. Taps on the avatar and the card both send a click event through trackEvent,
 * and an avatar tap also routes to the user's page.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.EventTracker;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;

import java.util.List;

import app.common.CollectionUtils;
import router.Router;

/**
 * classname: HDCompanyDynamicCourseItemView
 * description: 企业动态中的课程条目
 */
public class HDCompanyDynamicCourseItemView extends FrameLayout {
    /**
     * Kept from the constructor and used as the navigation context when the avatar is tapped.
     */
    private Context context;
    private RoundWebImageView avatarView;
    private TextView userNameView;
    private TextView userPositionView;
    private TextView dynamicDescView;
    private View courseContentView;
    private RoundWebImageView coverView;
    private TextView courseNameView;
    private TextView teacherInfoView;

    public HDCompanyDynamicCourseItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyDynamicCourseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyDynamicCourseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.item_company_dynamic_course, this);
        findViews();
    }

    /**
     * Joins action and time with a middle dot, so action "A" and time "B" give "A·B". A null part
     * is written as the text null, as StringBuilder does for null strings.
     */
    private String getDynamicDesc(HDCompanyDynamicData.HDCompanyDynamicBean data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(data.getAction()).append("·").append(data.getTime());
        return stringBuilder.toString();
    }

    private void findViews() {
        avatarView = findViewById(R.id.iv_user_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        userPositionView = findViewById(R.id.tv_user_position);
        dynamicDescView = findViewById(R.id.tv_user_dynamic_desc);
        courseContentView = findViewById(R.id.v_course_content);
        coverView = findViewById(R.id.iv_course_cover);
        courseNameView = findViewById(R.id.tv_course_name);
        teacherInfoView = findViewById(R.id.tv_teacher_info);
    }

    /**
     * The page_id key is added only when the hosting context is an AbsBaseActivity. In any other
     * context the event carries just the three element keys.
     */
    private void trackEvent(String elementName, String contentType, String contentNo) {
        EventProperties eventProperties = new EventProperties();
        if(getContext() instanceof AbsBaseActivity){
            eventProperties.put("page_id",((AbsBaseActivity) getContext()).getRouterPath());
        }
        eventProperties.put("element_name", elementName);
        eventProperties.put("content_type", contentType);
        eventProperties.put("content_no", contentNo);
        EventTracker.trackElementClickLegacy(eventProperties);
    }

    public void setData(HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        // A null bean changes nothing, so the view keeps showing whatever it was last bound to.
        if (bean == null)  return;
        avatarView.setImageUrl(bean.getUser_logo());
        userNameView.setText(bean.getUser_name());
        // The department row collapses when the value is null or empty, so it takes no space in
        // the header.
        userPositionView.setVisibility(TextUtils.isEmpty(bean.getUser_department()) ? View.GONE : View.VISIBLE);
        userPositionView.setText(bean.getUser_department());
        dynamicDescView.setText(getDynamicDesc(bean));
        // The listeners capture this bean, so each setData call points them at the current item.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance()
                        .build(Uri.parse(bean.getUser_page_url()))
                        .navigation(context);
                // The event is sent after navigation is requested and is tagged with the user's
                // id.
                trackEvent("头像","头像",bean.getUser_id());
            }
        });
        // Without course info, only the user header is filled and the course card is hidden.
        if (bean.getCourse_info() == null) {
            courseContentView.setVisibility(View.GONE);
            return;
        }
        courseContentView.setVisibility(View.VISIBLE);
        coverView.setImageUrl(bean.getCourse_info().getCover_image());
        courseNameView.setText(bean.getCourse_info().getCourse_title());
        List<BDCourseTeacher> teacherList = bean.getCourse_info().getTeacher_list();
        // Names are joined with 、, so teachers A and B give "A、B". With exactly one teacher no
        // separator is added, and the position follows after a space, giving "A P".
        if (!CollectionUtils.isEmpty(teacherList)) {
            StringBuilder teacherBuilder = new StringBuilder();
            for (int i = 0; i < teacherList.size(); i++) {
                teacherBuilder.append(teacherList.get(i).getName());
                if (i != teacherList.size() - 1) {
                    teacherBuilder.append("、");
                }
                // 如果只有一个老师，就显示老师的职位
                if(teacherList.size() == 1){
                    teacherBuilder.append(" ");
                    teacherBuilder.append(teacherList.get(i).getPosition());
                }
            }
            teacherInfoView.setText(teacherBuilder.toString());
        } else {
            // Cleared so that a reused view does not keep the previous item's teacher line.
            teacherInfoView.setText("");
        }

        // A card tap only records the event with the course id. Unlike the avatar, it does not
        // navigate.
        courseContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("动态", "课程", bean.getCourse_info().getCourse_id());
            }
        });
    }
}
