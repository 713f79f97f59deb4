/*
 * Shows the after-class exercise card for a course replay and reflects whether the exercise is
 * locked, unlocked or finished. setCourseDetail builds the course info and purchase flag, then
 * starts a request through ExerciseApi. The callback stores the returned bean on the view and
 * calls updateStatus, which picks one of three layouts. Later refreshes come from setStatus,
 * refreshStatus or the local broadcast "action_refresh_test_status"; each re-requests only after a
 * bean has arrived and only while it is not complete. The buttons open the PK result sheet or the
 * review page, or ask a listener by broadcast to show the self-test dialog.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.BaseBroadcastReceiver;
import com.eltalix.broadcast.LocalBroadcastHelper;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.selection.ReplaySelectionResultHalfFragment;
import com.eltalix.yanxishe.modules.course.replay.selection.ReplaySelectionReviewFragment;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import app.exercise.ExerciseApi;
import app.view.ViewHelper;

import java.lang.ref.WeakReference;

/**
 * 课程回放课后练习
 */
public class ReplaySelfTestStatusView extends FrameLayout {

    private final Context context;
    /**
     * Built from the last accepted CourseDetail; while it is null, fetchExerciseStatus returns
     * without a request.
     */
    protected SelfTestCourseInfo courseInfo;
    private CallBackListener clickListener;
    private Button selfTestButton;
    private ImageView statusIcon;
    private TextView statusDesc;
    private TextView remainTimeText;
    private ProgressBar unlockProgress;
    /**
     * Set from the video authority check in setCourseDetail; it stays false until a detail is
     * accepted, so before then the self-test button only shows a toast.
     */
    private boolean courseBought = false;

    private Button reviewButton;
    private Button pkButton;
    private TextView numText;
    private TextView scoreText;
    private TextView rankText;

    private ViewGroup reviewLayout;
    private LinearLayout pkLayout;
    /**
     * Last bean delivered by the request callback; it gates refreshStatus and openReview and is
     * re-applied on reattach.
     */
    private ExerciseInfoBean exerciseInfo;
    private ExerciseApi selfTestService;
    private StatusRefreshReceiver statusRefreshReceiver;


    public ReplaySelfTestStatusView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ReplaySelfTestStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReplaySelfTestStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_self_test_status, this, true);
        clickListener = new CallBackListener();

        statusIcon = findViewById(R.id.iv_test_status);
        statusDesc = findViewById(R.id.tv_test_status_des);
        selfTestButton = findViewById(R.id.btn_self_test);
        unlockProgress = findViewById(R.id.pb_exercise_unlock);
        // The value set in the locked layout is read against this maximum of 100.
        unlockProgress.setMax(100);
        remainTimeText = findViewById(R.id.tv_time_remain);
        selfTestButton.setOnClickListener(clickListener);

        pkLayout = findViewById(R.id.layout_btn_pk);
        reviewButton = findViewById(R.id.btn_review);
        pkButton = findViewById(R.id.btn_pk);
        reviewButton.setOnClickListener(clickListener);
        pkButton.setOnClickListener(clickListener);

        reviewLayout = findViewById(R.id.layout_review);
        // The summary block stays hidden until a completed bean is shown.
        reviewLayout.setVisibility(View.GONE);
        numText = findViewById(R.id.tv_self_test_num);
        scoreText = findViewById(R.id.tv_self_test_score);
        rankText = findViewById(R.id.tv_self_test_rank);
        // The number, score and rank fields share one font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
        numText.setTypeface(typeface);
        scoreText.setTypeface(typeface);
        rankText.setTypeface(typeface);

        TextView courseName = findViewById(R.id.tv_instruct_name);
        courseName.setText(R.string.replay_course_self_test);
        findViewById(R.id.tv_instruct_time).setVisibility(View.GONE);

        // Called during construction, so the service exists before any setCourseDetail call can
        // trigger a request.
        loadService();
    }

    private void loadService() {
        selfTestService = ServiceLocator.getInstance().create(ExerciseApi.class);
    }

    public void setCourseDetail(CourseDetail detail) {
        // A detail lacking course_meta is ignored, leaving any earlier course info and purchase
        // flag in place.
        if (detail == null || detail.getCourse_meta() == null) {
            return;
        }

        courseInfo = new SelfTestCourseInfo(detail);
        courseBought = CourseDetail.hasVideoAllAuthority(detail);

        // Each accepted detail triggers a new request; the response arrives asynchronously through
        // ExerciseCallback.
        fetchExerciseStatus();
    }

    /**
     * 请求练习信息
     */
    private void fetchExerciseStatus() {
        // Without a course id no request is made, and the card keeps its current state.
        if (courseInfo == null || TextUtils.isEmpty(courseInfo.getCourseId())) {
            return;
        }

        // The callback holds only a weak reference, so the pending request does not keep this view
        // alive.
        ExerciseCallback callback = new ExerciseCallback(this);
        RequestExecutor.execute(selfTestService.getExerciseList(courseInfo.getCourseId()), callback, false);
    }

    /**
     * The video list's hook when another video is played ({@code ReplayVideoListHeader.setSelfTestStatus},
     * handed the index of that video): watching unlocks the test, so the status is read again as
     * {@link #refreshStatus()} does (the newer view re-reads it from the watch progress the same way).
     */
    public void setStatus(int playingIndex) {
        refreshStatus();
    }

    /**
     * Shared entry point for setStatus and the broadcast receiver; because the checks below depend
     * on the cached bean, nothing refreshes until the first request from setCourseDetail has
     * succeeded.
     */
    public void refreshStatus() {
        //没有数据的话不刷新
        if (exerciseInfo == null) {
            return;
        }
        //已经完成的不进行刷新
        if (!exerciseInfo.isComplete()) {
            fetchExerciseStatus();
        }
    }

    public void updateStatus(ExerciseInfoBean exerciseInfo) {
        // A null bean hides the whole card.
        if (exerciseInfo == null) {
            setVisibility(GONE);
            return;
        }

        // The remaining-time text is filled before the empty check, but it is only visible in the
        // locked layout.
        String time = String.format(context.getResources().getString(R.string.replay_self_test_remain_time), exerciseInfo.getRemainTime());
        remainTimeText.setText(time);
        if (CollectionUtils.isEmpty(exerciseInfo.getExercise_info())) { //没有练习时不显示
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The three layouts are exclusive, and completion is checked first, so a bean that is both
        // complete and unlocked shows the summary.
        if (exerciseInfo.isComplete()) {
            LogUtil.log("isComplete");
            statusIcon.setVisibility(GONE);
            // The done icon and the PK text are set even though the icon and this button are
            // hidden below; the PK and review buttons take their place.
            statusIcon.setImageResource(R.mipmap.ic_self_test_status_done);
            ViewHelper.setTextRes(selfTestButton, R.string.self_test_pk);

            selfTestButton.setVisibility(GONE);
            pkLayout.setVisibility(VISIBLE);

            ViewHelper.setText(statusDesc, exerciseInfo.getWording());
            remainTimeText.setVisibility(GONE);
            unlockProgress.setVisibility(GONE);
            reviewLayout.setVisibility(VISIBLE);
            statusDesc.setVisibility(GONE);
            ViewHelper.setText(numText, String.valueOf(exerciseInfo.getExercise_num()));
            ViewHelper.setText(scoreText, String.valueOf(exerciseInfo.getTotal_score()));
            // The rank is shown as a percentage; for example, a rank of 15 reads "15%".
            ViewHelper.setText(rankText, exerciseInfo.getRank() + "%");
        } else if (exerciseInfo.isUnlock()) {
            LogUtil.log("isUnlock");
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setImageResource(R.mipmap.ic_self_test_status_unlock);
            // Compares unfinished exercises with the total: with 5 exercises and 5 unfinished the
            // button reads start, with 3 unfinished it reads continue.
            int found = ExerciseInfo.findAllNoDoneExerciseSize(exerciseInfo.getExercise_info());
            int all = exerciseInfo.getExercise_info().size();
            if (found == all) { //开始测
                ViewHelper.setTextRes(selfTestButton, R.string.self_test_start);
            } else { //继续测
                ViewHelper.setTextRes(selfTestButton, R.string.self_test_continue);
            }
            selfTestButton.setBackgroundResource(R.drawable.shape_radius22_bgfdcd00);

            statusDesc.setVisibility(VISIBLE);
            ViewHelper.setText(statusDesc, exerciseInfo.getWording());

            selfTestButton.setVisibility(VISIBLE);
            pkLayout.setVisibility(GONE);
            unlockProgress.setVisibility(GONE);
            remainTimeText.setVisibility(GONE);
            reviewLayout.setVisibility(GONE);
        } else {
            LogUtil.log("islock");
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setImageResource(R.mipmap.ic_self_test_status_lock);
            ViewHelper.setTextRes(selfTestButton, R.string.self_test_lock);
            selfTestButton.setBackgroundResource(R.drawable.shape_radius2dot5_border_bgbbbbbb);

            statusDesc.setVisibility(VISIBLE);
            ViewHelper.setText(statusDesc, exerciseInfo.getWording());

            selfTestButton.setVisibility(GONE);
            pkLayout.setVisibility(GONE);
            unlockProgress.setVisibility(VISIBLE);
            remainTimeText.setVisibility(VISIBLE);
            reviewLayout.setVisibility(GONE);
            // The value is read against the bar's maximum of 100 set in initViews; for example, 40
            // fills 40 percent.
            unlockProgress.setProgress(exerciseInfo.getSelfTestProgress());
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (context != null && statusRefreshReceiver == null) {
            // A single receiver bound to the context is registered on the first attach. Re-applying
            // the cached bean restores the last result after reattaching.
            statusRefreshReceiver = new StatusRefreshReceiver();
            LocalBroadcastHelper.getInstance().register(statusRefreshReceiver.bindComponent(context));
        }
        if (exerciseInfo != null) {
            updateStatus(exerciseInfo);
        }
    }

    /**
     * One listener serves all three buttons and dispatches on view id to the matching private
     * action.
     */
    private class CallBackListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_pk:
                    ReplaySelfTestStatusView.this.openPk();
                    break;
                case R.id.btn_review:
                    ReplaySelfTestStatusView.this.openReview();
                    break;
                case R.id.btn_self_test:
                    ReplaySelfTestStatusView.this.onSelfTestClicked();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the "action_refresh_test_status" action is acted on; other actions and a null intent
     * are ignored.
     */
    private class StatusRefreshReceiver extends BaseBroadcastReceiver {
        @Override
        public void onReceive(Object o) {
            handleIntent((Intent) o);
        }

        public void handleIntent(Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (TextUtils.equals(action, "action_refresh_test_status")) {
                refreshStatus();
            }
        }
    }

    /**
     * Static so it holds no implicit reference to the view; the weak reference lets the view be
     * collected while a request is in flight, and the result is then dropped.
     */
    private static class ExerciseCallback extends SimpleCallback<ExerciseInfoBean> {

        private final WeakReference<ReplaySelfTestStatusView> viewRef;

        public ExerciseCallback(ReplaySelfTestStatusView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSuccess(int code, ExerciseInfoBean exerciseInfo) {
            applyExerciseInfo(code, exerciseInfo);
        }

        /**
         * A failed request changes nothing: the bean and the card stay as they were.
         */
        @Override
        public void onFail(int code, Throwable exception) {
        }

        public void applyExerciseInfo(int code, ExerciseInfoBean exerciseInfo) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            ReplaySelfTestStatusView view = viewRef.get();
            if (view != null) {
                // The bean is stored before updateStatus so that refreshStatus and openReview see
                // the same data; a null bean hides the card and also stops later refreshes.
                view.exerciseInfo = exerciseInfo;
                view.updateStatus(exerciseInfo);
            }
        }
    }

    private void openReview(){
        // Review needs the fetched bean; until one arrives the button does nothing.
        if (exerciseInfo == null) {
            return;
        } // 复盘

        // The fragment is opened only from an AbsBaseActivity host; with any other context the tap
        // is ignored.
        if (context != null && context instanceof AbsBaseActivity) {
            ReplaySelectionReviewFragment.newInstance(context, courseInfo, exerciseInfo);
        }
    }

    private void onSelfTestClicked(){
        // Without full video authority a toast is shown and the dialog is not requested.
        if (!courseBought) {//是不是需要买
            ToastUtils.showText("购买后才能自测");
            return;
        }
        // The dialog is shown by a receiver of this local broadcast, not by this view.
        LocalBroadcastHelper.getInstance().send(new Intent("action_show_replay_self_test_dialog"));
    }

    private void openPk() {

        if (context != null && context instanceof AbsBaseActivity) {
            ReplaySelectionResultHalfFragment.newInstance(context, courseInfo);
        }
    }
}
