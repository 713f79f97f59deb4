/*
 * Shows a live course header with cover, title, teacher, watch and comment counts, introduction,
 * and an optional enrollment panel holding city, school time, address and two buttons. Callers
 * pass a CourseDetail to setCourseDetail and then call bindCourseDetail, or call updateEnrollInfo
 * alone when only enrollment changed. updateEnrollInfo reads the stored detail without a null
 * check, so the detail must be set first. The btn_type string seen during binding is kept in
 * buttonType, and the click listener later maps it to an integer code for the Callback2 set with
 * setLiveDetailHeaderEvent.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.permission.ImageLoader2;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.LiveEnroll;

public class LiveDetailHeader extends LinearLayout {
    private Context context;                  //context
    private ImageView liveImage;             //直播图片
    private TextView titleText;                //直播标题
    private TextView nameText;               //老师名字
    private TextView watchCountText;             //直播浏览人数
    private TextView commentCountText;               //评论人数
    private LinearLayout enrollLayout;              //报名信息布局
    private TextView introText;               //直播介绍
    private TextView enrollText;             //开放报名时间
    private Button leaveButton;            //请假按钮
    private Button actionButton;       //报名按钮
    private TextView cityText;        //城市
    private TextView timeText;      //开学时间
    private TextView addressText;    //详细地址
    private CourseDetail courseDetail;       //直播信息
    private CallBackListener callBackListener;
    /**
     * Holds the last non-empty btn_type seen by updateEnrollInfo, and the action button's click
     * code is derived from it. It keeps its old value when a later update has no type or no
     * enrollment info.
     */
    private String buttonType;              //button状态
    /**
     * May stay null, in which case notifyListener drops every button event.
     */
    private Callback2 listener;         //button点击事件接口

    public LiveDetailHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveDetailHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveDetailHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Inflated with a null root and then added, so layout_ attributes on the layout's root are
        // not applied and addView gives it this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_live_detail_header, null, false);
        liveImage = view.findViewById(R.id.image_live_detail);
        titleText = view.findViewById(R.id.text_live_detail_title);
        nameText = view.findViewById(R.id.text_live_detail_name);
        commentCountText = view.findViewById(R.id.text_live_detail_comment_count);
        enrollLayout = view.findViewById(R.id.layout_live_detail_enroll);
        introText = view.findViewById(R.id.text_live_detail_intro);
        enrollText = view.findViewById(R.id.text_live_detail_enroll);
        leaveButton = view.findViewById(R.id.button_live_detail_enroll_leave);
        actionButton = view.findViewById(R.id.button_live_detail);
        cityText = view.findViewById(R.id.text_live_detail_enroll_city);
        timeText = view.findViewById(R.id.text_live_detail_enroll_time);
        addressText = view.findViewById(R.id.text_live_detail_enroll_address);
        watchCountText = view.findViewById(R.id.text_live_detail_watch_count);
        addView(view);

        // One listener instance serves both buttons and tells them apart by view id.
        callBackListener = new CallBackListener();
        actionButton.setOnClickListener(callBackListener);
        leaveButton.setOnClickListener(callBackListener);
    }

    /**
     * 绑定直播信息
     */
    public void bindCourseDetail() {
        if (null != courseDetail) {
            // Without course meta, the title, teacher, counts and cover keep their previous
            // content, but enrollment and introduction are still updated.
            if (courseDetail.getCourse_meta() != null) {
                titleText.setText(courseDetail.getCourse_meta().getTitle());
                nameText.setText(courseDetail.getCourse_meta().getTeacher_name());
                watchCountText.setText(courseDetail.getCourse_meta().getPlay_stat());
                commentCountText.setText(courseDetail.getComment_num());
                ImageLoader2.displayImage(context, courseDetail.getCourse_meta().getCover_image(), liveImage);
            }
            updateEnrollInfo();
            if (courseDetail.getV2_introduce() != null) {
                introText.setText(courseDetail.getV2_introduce().getContent());
            }
        }
    }

    public void updateEnrollInfo() {
        LiveEnroll enrollInfo = courseDetail.getEnroll_info();
        if (enrollInfo != null) {
            // Visibility is reset on every call before the data is applied, so a later call does
            // not keep the leave button or opening time from an earlier state. The time text is
            // made INVISIBLE rather than GONE, so it still takes its space.
            enrollLayout.setVisibility(VISIBLE);
            leaveButton.setVisibility(GONE);
            enrollText.setVisibility(INVISIBLE);
            if (enrollInfo.getOpen_enroll_time() != null && !TextUtils.isEmpty(enrollInfo.getOpen_enroll_time())) {
                enrollText.setVisibility(VISIBLE);
                enrollText.setText(enrollInfo.getOpen_enroll_time());
            }
            if (enrollInfo.getBtn_name() != null && !TextUtils.isEmpty(enrollInfo.getBtn_name()) ) {
                actionButton.setVisibility(VISIBLE);
                actionButton.setText(courseDetail.getEnroll_info().getBtn_name());
            }else {
                actionButton.setVisibility(GONE);
            }
            // btn_cancel_bespeak and btn_empty get the grey background and the other listed types
            // get orange. A type not listed keeps whatever background an earlier binding set.
            if (enrollInfo.getBtn_type() != null && !TextUtils.isEmpty(enrollInfo.getBtn_type())) {
                buttonType = enrollInfo.getBtn_type();
                switch (buttonType) {
                    case "btn_enroll":
                    case "btn_bespeak":
                    case "btn_join":
                    case "btn_play":
                        actionButton.setBackgroundResource(R.drawable.corners_orange_4dp);
                        break;
                    // btn_leave also shows the leave button and hides the opening time text.
                    case "btn_leave":
                        leaveButton.setVisibility(VISIBLE);
                        enrollText.setVisibility(INVISIBLE);
                        actionButton.setBackgroundResource(R.drawable.corners_orange_4dp);
                        break;
                    case "btn_cancel_bespeak":
                    case "btn_empty":
                        actionButton.setBackgroundResource(R.drawable.corners_bfbfbf_4dp);
                        break;
                }
            }
            // City, school time and address are only overwritten when non-empty, so an empty value
            // leaves the text from an earlier binding in place.
            if (enrollInfo.getCity_name() != null && !TextUtils.isEmpty(enrollInfo.getCity_name())) {
                cityText.setText(enrollInfo.getCity_name());
            }
            if (enrollInfo.getSchool_time() != null && !TextUtils.isEmpty(enrollInfo.getSchool_time())) {
                timeText.setText(enrollInfo.getSchool_time());
            }
            if (enrollInfo.getVenue_address() != null && !TextUtils.isEmpty(enrollInfo.getVenue_address())) {
                addressText.setText(enrollInfo.getVenue_address());
            }
        }else {
            // With no enrollment info the whole panel is hidden, while buttonType keeps its
            // earlier value.
            enrollLayout.setVisibility(GONE);
        }
    }

    /**
     * Only stores the detail. Nothing is shown until bindCourseDetail or updateEnrollInfo is
     * called.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * 点击事件监听
     */
    private class CallBackListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The leave button sends code 5. The action button sends 2 for btn_join, 3 for
            // btn_play, 4 for btn_enroll, 6 for btn_leave, 7 for btn_bespeak and 8 for
            // btn_cancel_bespeak. btn_empty, any other type or no type sends nothing.
            int id = v.getId();
            if (id == R.id.button_live_detail_enroll_leave) {
                notifyListener(5, null);
            } else if (id == R.id.button_live_detail) {
                if (buttonType != null && !TextUtils.isEmpty(buttonType)) {
                    switch (buttonType) {
                        case "btn_join":
                            notifyListener(2, null);
                            break;
                        case "btn_enroll":
                            notifyListener(4, null);
                            break;
                        case "btn_play":
                            notifyListener(3, null);
                            break;
                        case "btn_bespeak":
                            notifyListener(7, null);
                            break;
                        case "btn_cancel_bespeak":
                            notifyListener(8, null);
                            break;
                        case "btn_leave":
                            notifyListener(6, null);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 通知外部监听事件改变
     */
    private void notifyListener(int eventCode, Object extras) {
        // Every call made from this class passes null extras.
        if (null != listener) {
            listener.onEvent(eventCode, extras);
        }
    }

    /**
     * 设置事件监听接口
     */
    public void setLiveDetailHeaderEvent(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to receive the integer codes produced by CallBackListener.
     */
    public interface Callback2 {
        public void onEvent(int eventCode, Object extras);
    }
}
