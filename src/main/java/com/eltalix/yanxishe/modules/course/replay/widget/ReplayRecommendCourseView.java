/*
 * Renders one recommended course as a card on the replay or class page and adapts its size to
 * screen orientation. ViewHelper drives the ComponentLayout callbacks. bindContext finds the
 * subviews and builds the horizontal tag list, so setData and applyOrientation rely on it having
 * run first. setData fills the card and applies the current orientation, and
 * onConfigurationChanged applies it again on rotation. A tap passes the recommended course id to
 * an optional MessageSender and records a click event.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RecommendCourseData;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.liveroom.listener.MessageSender;

import app.common.ScreenUtils;

import analytics.ElementTrack;

/**
 * 回放\上课页------推荐课程（卡片）
 *
 */
public class ReplayRecommendCourseView extends FrameLayout implements ComponentLayout, View.OnClickListener {
    /**
     * Set in bindContext and used for image loading and for reading the router path; null until
     * then.
     */
    private Context context;
    private TextView recommendLabel;
    private RoundedImageView coverImage;
    private TextView titleView;
    private TextView teacherInfoView;
    private TextView extraInfoView;
    private RecyclerView labelRecycler;
    private BaseQuickAdapter<String, BaseViewHolder> labelAdapter;
    /**
     * Null until setData runs; onClick does nothing while it is null, and applyOrientation reloads
     * the cover only when it is set.
     */
    private RecommendCourseData.RecommendCourse course;
    private MessageSender playCourseListener;
    /**
     * Id of the course the page is showing, reported as course_id. It is separate from the
     * recommended course's own id, which goes into content_no.
     */
    private String courseId;

    public ReplayRecommendCourseView(@NonNull Context context) {
        super(context);
        // Each constructor delegates to init, so every way of creating the view goes through
        // ViewHelper.attachView.
        init(context, this);
    }

    public ReplayRecommendCourseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public ReplayRecommendCourseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, this);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }


    @Override
    public void inflateLayout(Context context, ViewGroup container) {
        ViewHelper.inflateLayout(this, context, container);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup container) {
        ViewHelper.initView(this, context, attrs, container);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_replay_recommend_course_view;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupListeners() {
        // The whole card is the tap target; the tag list gets no listener of its own.
        setOnClickListener(this);
    }

    public void init(Context context, ViewGroup parent) {
        ViewHelper.attachView(this, context, parent);
    }
    @Override
    public void bindContext(Context context) {
        this.context = context;
        recommendLabel = findViewById(R.id.tv_recommend_course);
        coverImage = findViewById(R.id.iv_recommend_course_avatar);
        titleView = findViewById(R.id.tv_recommend_course_title);
        teacherInfoView = findViewById(R.id.tv_recommend_course_teacher_info);
        extraInfoView = findViewById(R.id.tv_recommend_course_extra_info);
        labelRecycler = findViewById(R.id.rv_lable);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        labelRecycler.setLayoutManager(layoutManager);
        // A transparent 5dp divider only adds spacing between tags.
        labelRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(this.context).color(Color.TRANSPARENT)//颜色，可根据需要自行修改
                .size(ScreenUtils.getInstance().dpToPx(5))//分割线大小，可根据需要自行修改
                .build());
        // Starts with no data; setData supplies the tag list.
        labelAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_replay_recommend_course_lable_item,null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_lable, item);
            }
        };
        labelRecycler.setAdapter(labelAdapter);
    }

    public void setData(String courseId, RecommendCourseData.RecommendCourse course) {
        this.courseId = courseId;
        this.course = course;
        // Applies the layout for the current orientation at bind time, since
        // onConfigurationChanged only covers later rotations.
        int orientation = getResources().getConfiguration().orientation;
        applyOrientation(orientation);
        recommendLabel.setText("推荐课程");
        titleView.setText(course.getTitle());
        ImageLoader2.displayImage(context, course.getCover_image_1x2(), coverImage);
        // Teacher text is set only when a teacher object exists; otherwise the view is left as it
        // is.
        if(course.getTeacher() != null) {
            teacherInfoView.setText(course.getRichTextTeacher());
        }
        extraInfoView.setText(course.getCourse_state_desc());
        labelAdapter.setNewData(course.getTag_list());
    }

    @Override
    public void onClick(View v) {
        if (course == null) {
            return;
        }
        if (playCourseListener != null) {
            // Sends the recommended course's id, not courseId; the listener is optional.
            playCourseListener.sendMessage(course.getCourse_id());
        }
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("element_name", course.getTitle());
        properties.put("content_type", "推荐课程");
        properties.put("content_no", course.getCourse_id());
        properties.put("course_id",courseId);
        ElementTrack.trackElementClick(properties);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig.orientation);
    }
    /**
     * Landscape fixes the card at 350dp wide, enlarges the cover to 84x111dp, allows a two-line
     * title and shows the tags. Portrait makes the card wrap its content, shrinks the cover to
     * 53x70dp, limits the title to one line and hides the tags. Any other orientation value
     * changes no sizes. Layout params are null before the view is added to a parent, so those
     * resizes are skipped then.
     */
    private void applyOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ScreenUtils.getInstance().dpToPx(350);
                setLayoutParams(layoutParams);
            }
            recommendLabel.setTextSize(14f);
            ViewGroup.LayoutParams layoutParams1 = coverImage.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.width = ScreenUtils.getInstance().dpToPx(84);
                layoutParams1.height = ScreenUtils.getInstance().dpToPx(111);
                coverImage.setLayoutParams(layoutParams1);
            }
            titleView.setMaxLines(2);
            titleView.setTextSize(17f);
            teacherInfoView.setTextSize(14f);
            extraInfoView.setTextSize(12f);
            labelRecycler.setVisibility(VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
            recommendLabel.setTextSize(15f);
            ViewGroup.LayoutParams layoutParams1 = coverImage.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.width = ScreenUtils.getInstance().dpToPx(53);
                layoutParams1.height = ScreenUtils.getInstance().dpToPx(70);
                coverImage.setLayoutParams(layoutParams1);
            }
            titleView.setMaxLines(1);
            titleView.setTextSize(15f);
            teacherInfoView.setTextSize(14f);
            extraInfoView.setTextSize(12f);
            labelRecycler.setVisibility(GONE);
        }
        // Loads the cover again into the resized image view whenever a course is bound.
        if (course != null) {
            ImageLoader2.displayImage(context, course.getCover_image_1x2(), coverImage);
        }
    }



    /**
     * May be null or never set; onClick checks before sending.
     */
    public void setOnPlayCourseListener(MessageSender listener) {
        playCourseListener = listener;
    }

    /**
     * Returns an empty string when bindContext has not run or the context is not an
     * AbsBaseActivity.
     */
    private String getRouterPath() {
        Context context = this.context;
        String path = "";
        if (context != null && context instanceof AbsBaseActivity) {
            path = ((AbsBaseActivity) context).getRouterPath();
        }
        return path;
    }

}
