/*
 * Card that shows an FM column linked to an audio course: a cover image, the column title and an
 * update-count line, all read from AudioCourseInfo.getFmColumnInfo(). setFmColumnUi hides the card
 * when there is no column info; otherwise it fills the card and stores the course. Tapping
 * anywhere on the card routes to the FM column detail page with that course id. bindContext must
 * run before setFmColumnUi, since it provides the stored context and the child views.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import app.permission.ImageLoader2;
import router.Router;

public class FmColumnInfoView extends FrameLayout implements ComponentLayout, View.OnClickListener {
    private RoundedImageView coverImage;
    private TextView nameText;
    private TextView infoText;
    private Context context;
    private AudioCourseInfo courseInfo;

    public FmColumnInfoView(@NonNull Context context) {
        super(context);
        initView(context, this);
    }

    public FmColumnInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public FmColumnInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, this);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this,context,attrs);
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
        coverImage = findViewById(R.id.iv_fm_cover);
        nameText = findViewById(R.id.tv_fm_name);
        infoText = findViewById(R.id.tv_fm_info);
    }

    @Override
    public void setupListeners() {
        // The whole card is the tap target, not a child view.
        setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_fm_column_info_view;
    }

    @Override
    public void inflateLayout(Context context, ViewGroup parent) {
        ViewHelper.inflateLayout(this, context, parent);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup parent) {
        ViewHelper.initView(this, context, attrs, parent);
    }

    public void initView(Context context, ViewGroup parent) {
        ViewHelper.attachView(this, context, parent);
    }

    @Override
    public void onClick(View v) {
        openColumnDetail();
    }

    public void setFmColumnUi(AudioCourseInfo courseInfo) {
        // Null input, or input without column info, hides the card and returns before courseInfo
        // is replaced.
        if (courseInfo==null || courseInfo.getFmColumnInfo() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.courseInfo = courseInfo;
        ImageLoader2.displayImagePlaceholder(context, courseInfo.getFmColumnInfo().getAvatar(),coverImage,R.mipmap.ic_default_avatar);
        nameText.setText(courseInfo.getFmColumnInfo().getTitle());
        // The media count is inserted through %s, so whatever type getFmColumnMediaNum returns is
        // printed in its string form; 8, for example, gives a label containing 8.
        infoText.setText(String.format("已经更新 %s节",courseInfo.getFmColumnInfo().getFmColumnMediaNum()));
    }

    private void openColumnDetail() {
        // Taps before a successful setFmColumnUi do nothing, because courseInfo is still null; the
        // route takes course_id from the stored info.
        if (courseInfo != null) {
            Router.getInstance().build("/course/fm/detail")
                    .withString("course_id", courseInfo.getCourseId())
                    .navigation(context);
        }
    }
}
