/*
 * A dialog that shows a course offer taken from a Notice's RobCourseInfo. It fills the image, icon
 * and texts, records a pop-view tracking event, and lets the start button open the offer's page
 * through Router. Everything except the close button is wired only when both the notice and its
 * course info are present; otherwise the dialog shows its unfilled layout and can only be closed.
 * The view event and the click event are built from the same tracking properties.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.permission.ImageLoader2;

import analytics.HomeTrack;

import router.Router;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Notice;

public class RobCourseDialog extends BaseWithXCancelDialog {
    private RoundWebImageView courseImage;
    private Notice.RobCourseInfo courseInfo;
    private ImageView smallImage;
    private String imageUrl;
    private ImageView closeButton;
    private TextView authorText;
    private TextView messageText;
    private Notice notice;
    private String pageUrl;
    private TextView startButton;
    private TextView titleText;

    public RobCourseDialog(Notice notice, Context context) {
        super(context);
        this.context = context;
        this.notice = notice;
        initView();
    }

    /**
     * Views are looked up before the notice is read, so the close handler below is set in every
     * case.
     */
    private void initView() {
        setContentView(R.layout.dialog_rob_class);
        this.courseImage = findViewById(R.id.iv_rush_class);
        this.titleText = findViewById(R.id.tv_course_title);
        this.authorText = findViewById(R.id.tv_course_author);
        this.startButton = findViewById(R.id.tv_start_learn_now);
        this.messageText = findViewById(R.id.tv_dialog_message);
        this.closeButton = findViewById(R.id.iv_close);
        this.smallImage = findViewById(R.id.iv_small_img);
        Notice notice = this.notice;
        if (notice != null) {
            Notice.RobCourseInfo robCourseInfo = notice.getRobCourseInfo();
            this.courseInfo = robCourseInfo;
            if (robCourseInfo != null) {
                this.imageUrl = robCourseInfo.getImg_url();
                this.pageUrl = this.courseInfo.getPage_url();
                // An empty URL skips loading and leaves whatever the layout shows. The large image
                // gets a placeholder; the small icon gets none.
                if (!TextUtils.isEmpty(this.imageUrl)) {
                    ImageLoader2.displayImagePlaceholder(this.context, this.imageUrl, this.courseImage, R.mipmap.bg_eltalix_default_075);
                }
                String originalImgUrl = this.courseInfo.getIcon_url();
                if (!TextUtils.isEmpty(originalImgUrl)) {
                    ImageLoader2.displayImage(this.context, originalImgUrl, this.smallImage);
                }
                this.titleText.setText(this.courseInfo.getCourse_title());
                this.authorText.setText(this.courseInfo.getTeacher_desc());
                this.startButton.setText(this.courseInfo.getBtn_name());
                this.messageText.setText(this.courseInfo.getBelow_words());
                this.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RobCourseDialog.this.onStartClick(view);
                    }
                });
                // Runs during construction, not when the dialog is shown.
                HomeTrack.trackPopViewEvent(buildTrackProperties());
            }
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RobCourseDialog.this.dismiss();
            }
        });
    }

    /**
     * Reads courseInfo without a null check. It is only called from the filled branch above and
     * from the start-button handler set there, and both require courseInfo to be non-null.
     */
    private EventProperties buildTrackProperties() {
        EventProperties properties = new EventProperties();
        properties.put("pop_name", "分享抢课弹窗");
        properties.put("page_id", "/home/default");
        properties.put("target_url", this.pageUrl);
        properties.put("element_name", this.courseInfo.getBtn_name());
        properties.put("img_url", this.imageUrl);
        return properties;
    }

    /**
     * With an empty page URL the click does nothing: no navigation and no tracking. The dialog
     * stays open after navigating.
     */
    private void onStartClick(View view) {
        if (!TextUtils.isEmpty(this.pageUrl)) {
            Router.getInstance().build(Uri.parse(this.pageUrl)).navigation(this.context);
            HomeTrack.trackPopClick(buildTrackProperties());
        }
    }
}
