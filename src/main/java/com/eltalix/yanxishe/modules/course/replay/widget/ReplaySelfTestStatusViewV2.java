/*
 * Shows a replay page's self-test panel in one of two layouts. While the test is unfinished it
 * shows a prompt with the question count, a credit note and either a lock timer or a start label;
 * once complete it shows a summary with count, score and rank. Data arrives through
 * setExerciseInfo or through a refetch of the exercise list for the course given to
 * setCourseDetail; both paths store the bean and its list, then call updateStatus. Refetches are
 * sent only while a stored bean is incomplete, triggered by refresh, by playback reaching the
 * total duration while locked, or by a bus intent. Clicks open the test, review or result
 * half-screen fragments and send a click tracking event.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.exercise.ExerciseApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.CollectionUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.permission.ImageLoader2;
import app.view.ViewHelper;
import analytics.ElementTrack;
import callback.HttpCallback;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.selection.ReplaySelectionResultHalfFragment;
import com.eltalix.yanxishe.modules.course.replay.selection.ReplaySelectionReviewFragment;
import com.eltalix.yanxishe.modules.course.replay.selection.ReplaySelectionTestHalfFragment;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ReplaySelfTestStatusViewV2 extends FrameLayout {
    /**
     * Latest exercise bean; null until setExerciseInfo or a successful fetch, and refresh,
     * onWatchProgress, requestIfIncomplete and getSelfTestViewIsVisible all do nothing useful
     * while it is null.
     */
    private ExerciseInfoBean exerciseInfoBean;
    private final Context context;
    private ImageView statusIcon;
    private TextView statusDesc;
    private TextView testNumText;
    private Button reviewButton;
    private Button pkButton;
    private ViewGroup reviewLayout;
    private TextView selfTestNumText;
    private TextView rankText;
    private TextView percentText;
    private TextView scoreText;
    private RelativeLayout rootLayout;
    private TextView lockStatusText;
    private TextView beginTestText;

    private ExerciseApi courseApi;
    private CallBackListener clickListener;
    private RefreshStatusReceiver refreshStatusReceiver;

    /**
     * Built only by setCourseDetail; loadExerciseInfo sends no request while it is null or has an
     * empty course id.
     */
    protected SelfTestCourseInfo courseInfo;
    protected List<ExerciseInfo> exerciseInfos;
    private Map<String, ExerciseInfo> exerciseInfoMap;

    private CourseDetail courseDetail;

    public ReplaySelfTestStatusViewV2(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Opens only when the context is an AbsBaseActivity, passing the current courseInfo.
     */
    private void openResultPage() {
        if (context == null || !(context instanceof AbsBaseActivity)) {
            return;
        }
        ReplaySelectionResultHalfFragment.newInstance(context, courseInfo);
    }

    /**
     * The service is created once per view, from initViews, and reused by every loadExerciseInfo
     * call.
     */
    private void initService() {
        courseApi = HttpRestManager.getInstance().createService(ExerciseApi.class);
    }

    private void initViews() {
        // Inflates with attachToRoot true, so this FrameLayout is the direct parent of the layout
        // and the findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.widget_replay_self_test_status_v2,
                this, true);
        clickListener = new CallBackListener();

        statusIcon = findViewById(R.id.iv_test_status);
        statusDesc = findViewById(R.id.tv_test_status_des);
        testNumText = findViewById(R.id.tv_test_num);
        lockStatusText = findViewById(R.id.tv_self_test_lock_status);
        beginTestText = findViewById(R.id.tv_begin_test);
        reviewButton = findViewById(R.id.btn_review);
        pkButton = findViewById(R.id.btn_pk);

        reviewButton.setOnClickListener(clickListener);
        pkButton.setOnClickListener(clickListener);

        reviewLayout = findViewById(R.id.layout_review);
        // The summary stays hidden until updateStatus finds a complete bean and swaps it with
        // rootLayout.
        reviewLayout.setVisibility(GONE);
        rootLayout = findViewById(R.id.rl_root_self_test);
        // The whole prompt area is clickable; the listener decides between starting the test and
        // showing a locked toast.
        rootLayout.setOnClickListener(clickListener);

        selfTestNumText = findViewById(R.id.tv_self_test_num);
        scoreText = findViewById(R.id.tv_self_test_score);
        rankText = findViewById(R.id.tv_self_test_rank);
        percentText = findViewById(R.id.tv_percent);

        // The font is loaded from assets on every construction and shared by the four numeric
        // summary fields.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
        selfTestNumText.setTypeface(typeFace);
        scoreText.setTypeface(typeFace);
        rankText.setTypeface(typeFace);
        percentText.setTypeface(typeFace);

        initService();
    }

    /**
     * The callback holds this view through a WeakReference, so a pending request does not keep the
     * view reachable by itself.
     */
    private void loadExerciseInfo() {
        if (courseInfo != null && !TextUtils.isEmpty(courseInfo.getCourseId())) {
            HttpResultMerger.subscribeWithFlagAndCallback(courseApi.getExerciseList(courseInfo.getCourseId()),
                    new ExerciseInfoCallback(this), false);
        }
    }

    /**
     * Needs a loaded bean and an AbsBaseActivity context; otherwise the click does nothing.
     */
    private void openReview() {
        if (exerciseInfoBean == null) {
            return;
        }

        if (context == null || !(context instanceof AbsBaseActivity)) {
            return;
        }
        ReplaySelectionReviewFragment.newInstance(context, courseInfo, exerciseInfoBean);
    }

    private void startFirstUnfinishedTest() {
        if (exerciseInfoBean == null || CollectionUtils.isEmpty(exerciseInfos)) {
            return;
        }

        // A return of -1 from findMissFirstExerciseIndex ends the click without opening a
        // fragment.
        int index = ExerciseInfo.findMissFirstExerciseIndex(exerciseInfos);
        if (index == -1) {
            return;
        }

        if (!(context instanceof AbsBaseActivity)) {
            return;
        }

        // The value 1 is passed through as isFirst.
        startTestFragment((AbsBaseActivity) context, courseInfo, exerciseInfoBean, index, 1);
    }

    /**
     * Both guards protect the fragment launch: the index must be valid in the bean's exercise
     * list, and a finishing activity gets no new fragment.
     */
    private void startTestFragment(final AbsBaseActivity activity, final SelfTestCourseInfo courseInfo,
                                   final ExerciseInfoBean exerciseInfoBean, final int selectedIndex, final int isFirst) {
        if (exerciseInfoBean == null || !CollectionUtils.isValidIndex(exerciseInfoBean.getExercise_info(), selectedIndex)) {
            return;
        }

        if (null == activity || activity.isFinishing()) {
            return;
        }

        ReplaySelectionTestHalfFragment.show(context, courseInfo, exerciseInfoBean, selectedIndex, isFirst);
    }

    private void startSelfTest() {
        startFirstUnfinishedTest();
    }

    /**
     * True under the same condition that makes updateStatus set the view VISIBLE: a bean with at
     * least one exercise.
     */
    public boolean getSelfTestViewIsVisible() {
        return exerciseInfoBean != null && !CollectionUtils.isEmpty(exerciseInfoBean.getExercise_info());
    }

    /**
     * A null bean or an empty exercise list hides the whole view. Example: 5 exercises,
     * incomplete, credit 2, unlocked, 3 not done gives "共 5 题", "完成自测题可得 2 学分" and "继续自测", since 3
     * differs from 5.
     */
    public void updateStatus(ExerciseInfoBean exerciseInfoBean) {
        if (exerciseInfoBean == null) {
            setVisibility(GONE);
            return;
        }

        if (CollectionUtils.isEmpty(exerciseInfoBean.getExercise_info())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        if (exerciseInfoBean.isComplete()) {
            DebugLog.logVerbose("isComplete");

            rootLayout.setVisibility(GONE);
            reviewLayout.setVisibility(VISIBLE);

            ViewHelper.setText(selfTestNumText, String.valueOf(exerciseInfoBean.getExercise_num()));
            ViewHelper.setText(scoreText, String.valueOf(exerciseInfoBean.getTotal_score()));
            ViewHelper.setText(rankText, String.valueOf(exerciseInfoBean.getRank()));
        } else {
            rootLayout.setVisibility(VISIBLE);
            reviewLayout.setVisibility(GONE);

            testNumText.setText(String.format("共 %1$d 题", exerciseInfoBean.getExercise_num()));
            // A credit of 0 uses INVISIBLE rather than GONE, so the icon and text keep their space
            // in the layout.
            if (exerciseInfoBean.getCredit() == 0) {
                statusIcon.setVisibility(INVISIBLE);
                statusDesc.setVisibility(INVISIBLE);
            } else {
                statusIcon.setVisibility(VISIBLE);
                statusDesc.setVisibility(VISIBLE);
                ImageLoader2.displayImage(context, exerciseInfoBean.getIcon(), statusIcon);
                statusDesc.setText(String.format("完成自测题可得 %1$d 学分", exerciseInfoBean.getCredit()));
            }

            if (exerciseInfoBean.isUnlock()) {
                lockStatusText.setVisibility(GONE);
                beginTestText.setVisibility(VISIBLE);

                // "开始自测" appears only when the not-done count equals the list size, meaning no
                // exercise has been answered yet.
                if (ExerciseInfo.findAllNoDoneExerciseSize(exerciseInfoBean.getExercise_info()) == exerciseInfoBean.getExercise_info().size()) {
                    beginTestText.setText("开始自测");
                } else {
                    beginTestText.setText("继续自测");
                }
            } else {
                lockStatusText.setVisibility(VISIBLE);
                beginTestText.setVisibility(GONE);
                // The remaining time is written into the resource template; onWatchProgress calls
                // updateStatus again so this text is refreshed as watching goes on.
                String timeStr = String.format(context.getResources().getString(R.string.replay_unlock_test_remain_time),
                        exerciseInfoBean.getRemainTime());
                lockStatusText.setText(timeStr);
            }
        }
    }

    public void refresh() {
        requestIfIncomplete();
    }

    /**
     * progressTime is compared directly with watch_time and total_duration, so all three must use
     * the same unit. Example: with watch_time 120, a progress of 179 changes nothing, while 180
     * stores 180 and redraws the lock text.
     */
    public void onWatchProgress(int progressTime) {
        if (exerciseInfoBean == null) {
            return;
        }

        if (exerciseInfoBean.isComplete()) {
            return;
        }

        // while locked, refresh the remaining-time text once a minute of watching
        if (!exerciseInfoBean.isUnlock() && progressTime - exerciseInfoBean.getWatch_time() >= 60) {
            exerciseInfoBean.setWatch_time(progressTime);
            updateStatus(exerciseInfoBean);
        }

        // Below the total duration nothing more happens; at or past it, every call made while
        // still locked sends another request, so the panel can pick up a new lock state.
        if (progressTime < exerciseInfoBean.getTotal_duration()) {
            return;
        }

        if (!exerciseInfoBean.isUnlock()) {
            requestIfIncomplete();
        }
    }

    /**
     * Complete beans are never refetched, so a finished summary stays as last loaded.
     */
    public void requestIfIncomplete() {
        if (exerciseInfoBean == null) {
            return;
        }

        if (!exerciseInfoBean.isComplete()) {
            loadExerciseInfo();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != context && refreshStatusReceiver == null) {
            // A receiver is subscribed on the first attach only. It refetches when an intent with
            // action "action_refresh_test_status" arrives.
            refreshStatusReceiver = new RefreshStatusReceiver();
            RxBus.getInstance().subscribeIntent(refreshStatusReceiver.bindComponent(context));
        }

        // Redraws from the stored bean on each attach, so a view that is re-attached shows the
        // last known state.
        if (exerciseInfoBean != null) {
            updateStatus(exerciseInfoBean);
        }
    }

    /**
     * A detail without course meta is ignored, and the earlier courseInfo and courseDetail stay in
     * place.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return;
        }

        courseInfo = new SelfTestCourseInfo(courseDetail);
        this.courseDetail = courseDetail;
    }

    /**
     * The argument must be non-null: getExercise_info is called on it before updateStatus can
     * apply its null check.
     */
    public void setExerciseInfo(ExerciseInfoBean exerciseInfoBean) {
        this.exerciseInfoBean = exerciseInfoBean;
        this.exerciseInfos = exerciseInfoBean.getExercise_info();
        this.exerciseInfoMap = ExerciseInfo.ListConvertToMapKeyVideoId(exerciseInfos);
        updateStatus(exerciseInfoBean);
    }

    private class ExerciseInfoCallback extends HttpCallback<ExerciseInfoBean> {
        private final WeakReference<ReplaySelfTestStatusViewV2> viewRef;

        public ExerciseInfoCallback(ReplaySelfTestStatusViewV2 view) {
            super();
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSuccess(int requestTag, ExerciseInfoBean response) {
            // If the view has already been collected, the response is dropped.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }

            ReplaySelfTestStatusViewV2 view = viewRef.get();
            if (view == null) {
                return;
            }

            // Mirrors setExerciseInfo, replacing the bean, list and map before redrawing.
            view.exerciseInfoBean = response;
            view.exerciseInfos = response.getExercise_info();
            view.exerciseInfoMap = ExerciseInfo.ListConvertToMapKeyVideoId(exerciseInfos);
            view.updateStatus(response);
        }

        @Override
        public void onFail(int requestTag, Throwable error) {
        }
    }

    /**
     * 更新状态
     */
    private class RefreshStatusReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (intent == null) {
                return;
            }

            if (TextUtils.equals(intent.getAction(), "action_refresh_test_status")) {
                requestIfIncomplete();
            }
        }
    }

    /**
     * Each of the three targets sends a click event with page_id "/course/replay" and content_type
     * "自测题", and adds course_id only when a course detail was set.
     */
    private class CallBackListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rl_root_self_test) {
                // updateStatus shows the start label for an unlocked test and hides it for a
                // locked one, so its visibility is used here as the unlock check.
                if (beginTestText.getVisibility() == VISIBLE) {
                    startSelfTest();
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", "/course/replay");
                    // The label text is recorded, so the event tells "开始自测" apart from "继续自测".
                    properties.put("element_name", beginTestText.getText().toString());
                    properties.put("content_type", "自测题");
                    if (courseDetail != null) {
                        properties.put("course_id", courseDetail.getCourseId());
                    }
                    ElementTrack.trackElementClick(properties);
                } else {
                    ToastUtils.showLong("自测题尚未解锁");
                }
            } else if (i == R.id.btn_review) {
                openReview();
                EventProperties properties = new EventProperties();
                properties.put("page_id", "/course/replay");
                properties.put("element_name", "回顾自测题");
                properties.put("content_type", "自测题");
                if (courseDetail != null) {
                    properties.put("course_id", courseDetail.getCourseId());
                }
                ElementTrack.trackElementClick(properties);
            } else if (i == R.id.btn_pk) {
                openResultPage();
                EventProperties properties = new EventProperties();
                properties.put("page_id", "/course/replay");
                properties.put("element_name", "查看成绩单");
                properties.put("content_type", "自测题");
                if (courseDetail != null) {
                    properties.put("course_id", courseDetail.getCourseId());
                }
                ElementTrack.trackElementClick(properties);
            }
        }
    }

    /**
     * Every constructor stores the context and calls initViews, so the views and the service exist
     * before any setter is called.
     */
    public ReplaySelfTestStatusViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReplaySelfTestStatusViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
