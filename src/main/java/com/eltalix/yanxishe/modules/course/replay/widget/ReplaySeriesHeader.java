/*
 * Header shown above a replay player with the current video's title, teacher, folding intro and
 * manuscript, a series selection view, and collect, download and share actions. The host stores
 * the course with setCourseDetail, binds each video with bindVideo, supplies text through
 * setVideoDetail, and calls updatePurchaseState to refresh the selection view and enable download.
 * Collect builds a per-video model for a series course or a course model otherwise, toggles it and
 * redraws the icon. Download and share go to the host's ReplayActionCallBack, and the intro and
 * manuscript open half-screen fragments. As the big-image listener it opens the image preview
 * route.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.liveroom.listener.ReplayActionCallBack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.course.replay.ReplayDocumentHalfFragment;
import com.eltalix.yanxishe.modules.course.replay.ReplaySeriesIntroHalfFragment;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.SeriesVideoDetailModel;
import com.eltalix.yanxishe.modules.course.replay.entity.CourseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCollectModel;
import analytics.ElementTrack;
import router.Router;

import java.util.ArrayList;

public class ReplaySeriesHeader extends LinearLayout implements ReplayInfoKnowledgeView.ShowBigImgListener {

    /**
     * Cast to AbsBaseActivity without a check when collecting and when opening the image preview,
     * so those paths need an activity context.
     */
    private Context context;
    private CourseDetail courseDetail;

    private TextView titleText;
    private TextView teacherNameText;
    private TextView teacherPositionText;

    private FoldTextView introText;
    private FoldTextView manuscriptText;

    private View manuscriptItem;
    private LinearLayout introClickArea;

    private BaseCollectModel collectModel;

    private SeriesVideoDetailModel seriesVideoDetail;

    private ImageView collectIcon;
    private ImageView shareIcon;
    private TextView collectText;
    private TextView shareText;

    private LinearLayout collectLayout;
    private LinearLayout downloadLayout;
    private LinearLayout shareLayout;

    private ReplaySeriesSelectionView seriesSelectionView;
    private CourseVideo courseVideo;

    /**
     * Starts false and is only ever set true, in updatePurchaseState; nothing in this class clears
     * it.
     */
    private boolean hasPurchased = false;

    private ReplayActionCallBack bottomMenuListener;
    private CollectCallback collectCallback;

    private CallBackListener clickListener;
    private View multiOperationLayout;

    /**
     * Returns an empty string outside an AbsBaseActivity; the result is the page_id of collect
     * events.
     */
    private String getRouterPath() {
        if (context != null && context instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) context).getRouterPath();
        }

        return "";
    }

    /**
     * The null guard covers calls that arrive before the icon has been found.
     */
    private void updateCollectState(boolean isCollected) {
        if (collectIcon == null) {
            return;
        }

        if (isCollected) {
            collectIcon.setImageResource(R.mipmap.icon_replay_collected);
            collectText.setText("已收藏");
        } else {
            collectIcon.setImageResource(R.mipmap.icon_replay_not_collect);
            collectText.setText("收藏");
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_series_header, this, true);

        titleText = findViewById(R.id.video_title);
        teacherNameText = findViewById(R.id.tv_teacher_name);
        teacherPositionText = findViewById(R.id.tv_teacher_position);
        seriesSelectionView = findViewById(R.id.selection_view);
        introText = findViewById(R.id.cover_replay_series_title);

        multiOperationLayout = findViewById(R.id.layout_multi_operation);
        introClickArea = findViewById(R.id.ll_intro_click_area);

        manuscriptItem = findViewById(R.id.header_replay_manuscript_item);
        // The manuscript text is looked up inside its item, and the item's visibility is what
        // setVideoDetail toggles.
        manuscriptText = manuscriptItem.findViewById(R.id.cover_replay_manuscript);

        collectLayout = findViewById(R.id.ll_collect);
        downloadLayout = findViewById(R.id.ll_download);
        shareLayout = findViewById(R.id.ll_share);

        collectIcon = findViewById(R.id.iv_collect);
        shareIcon = findViewById(R.id.iv_share);

        collectText = findViewById(R.id.tv_collect);
        shareText = findViewById(R.id.tv_share);

        clickListener = new CallBackListener();
        introClickArea.setOnClickListener(clickListener);
        manuscriptText.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);

        collectCallback = new CollectCallback();
        // With no detail yet, the intro and the manuscript both start hidden.
        this.setVideoDetail(null);
    }

    /**
     * For a series course with no bound video, no model is built and the click does nothing.
     */
    private void onCollectClick() {
        if (courseDetail == null) {
            return;
        }

        collectModel = null;
        if (courseDetail != null && courseDetail.isSeries()) {
            if (this.courseVideo != null) {
                collectModel = new VideoCollectModel((AbsBaseActivity) context, this.courseVideo);
            }
        } else {
            collectModel = new CourseCollectModel((AbsBaseActivity) context, courseDetail);
        }

        if (collectModel != null) {
            // The state is read before collect(), so element_name records the action taken: an
            // already collected item logs "取消收藏".
            boolean isCollected = collectModel.isCollected();
            collectModel.collect(collectCallback);
            // The icon is redrawn from the model right after collect(), because the callback does
            // nothing with the result.
            updateCollectState(collectModel.isCollected());

            EventProperties properties = new EventProperties();

            properties.put("page_id", getRouterPath());
            properties.put("content_type", "收藏");
            properties.put("course_id", CourseDetail.getCourseId(courseDetail));
            properties.put("element_name", isCollected ? "取消收藏" : "收藏");
            ElementTrack.trackElementClick(properties);
        }
    }

    @Override
    public void onShowBigImg(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ArrayList<String> images = new ArrayList<>();
        images.add(url);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", images);
        bundle.putInt("index", 0);

        if (courseDetail != null) {
            bundle.putString("course_id", courseDetail.getCourseId());
        }

        Router.getInstance().build("/course/preview/image").with(bundle).navigation((AbsBaseActivity) context, 0);
    }

    /**
     * Results and failures are both ignored, so the icon keeps the state read right after
     * collect().
     */
    private class CollectCallback implements BaseCollectModel.CollectCallback {
        @Override
        public void onResult(boolean isCollect) {
        }

        @Override
        public void onFail() {

        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_collect) {
                onCollectClick();
            } else if (id == R.id.ll_download) {
                // Download reaches the host only after updatePurchaseState has marked the course
                // purchased; otherwise a toast is shown.
                if (hasPurchased) {
                    if (bottomMenuListener != null) {
                        bottomMenuListener.onShowDownload();
                    }
                } else {
                    ToastUtils.showShort("购买后支持下载");
                }
            } else if (id == R.id.ll_share) {
                if (bottomMenuListener != null) {
                    bottomMenuListener.onToShare();
                }
            } else if (id == R.id.cover_replay_manuscript) {
                ReplayDocumentHalfFragment.show(context, seriesVideoDetail);
            } else if (id == R.id.ll_intro_click_area) {
                ReplaySeriesIntroHalfFragment.show(context, courseDetail, seriesVideoDetail, courseVideo);
            }
        }
    }

    /**
     * The selection view is refreshed with the current detail and 0 on every call. hasPurchased
     * becomes true only when course meta exists and videoIsAllowPlay holds.
     */
    public void updatePurchaseState() {
        if(seriesSelectionView != null) {
            seriesSelectionView.setCourseData(courseDetail, 0);
        }

        if (courseDetail != null && courseDetail.getCourse_meta() != null && courseDetail.videoIsAllowPlay()) {
            hasPurchased = true;
        }
    }

    /**
     * Only stores the detail; call it before bindVideo so the teacher fields can be filled.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * A null video is ignored. The "%s" format turns a null title into the text "null".
     */
    public void bindVideo(CourseVideo courseVideo, int videoIndex) {
        if (courseVideo == null) {
            return;
        }

        this.courseVideo = courseVideo;
        String title = courseVideo.getTitle();
        String content = String.format("%s", title);
        titleText.setText(content);

        if(seriesSelectionView != null) {
            seriesSelectionView.setSelectedIndex(videoIndex);
        }

        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
            BDCourse bdCourse = courseDetail.getCourse_meta();
            String teacherName = bdCourse.getTeacher_name();
            String teacherPosition = bdCourse.getTeacher_position();

            teacherNameText.setText(teacherName);
            teacherPositionText.setText(teacherPosition);
        }

        // The collect icon follows the video's own flag whenever a video is bound.
        updateCollectState(this.courseVideo.isCollect());
    }

    public void setOnBottomMenuListener(ReplayActionCallBack listener) {
        bottomMenuListener = listener;
    }

    /**
     * The manuscript and the intro are each shown only when their text is non-empty, folded with
     * "详情" as the expand label; a null model hides both.
     */
    public void setVideoDetail(SeriesVideoDetailModel responseBody) {
        this.seriesVideoDetail = responseBody;
        if (seriesVideoDetail != null) {
            if (!TextUtils.isEmpty(responseBody.getVideo_manuscript())) {
                manuscriptItem.setVisibility(VISIBLE);
                manuscriptText.setFoldText(responseBody.getVideo_manuscript(), "详情");
            } else {
                manuscriptItem.setVisibility(GONE);
            }


            if (!TextUtils.isEmpty(responseBody.getVideo_introduce())) {
                introText.setVisibility(VISIBLE);
                introText.setFoldText(responseBody.getVideo_introduce(), "详情");
            } else {
                introText.setVisibility(GONE);
            }
        } else {
            introText.setVisibility(GONE);
            manuscriptItem.setVisibility(GONE);
        }
    }

    /**
     * Every constructor stores the context and calls initViews, so all views exist before any
     * setter runs.
     */
    public ReplaySeriesHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ReplaySeriesHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReplaySeriesHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
