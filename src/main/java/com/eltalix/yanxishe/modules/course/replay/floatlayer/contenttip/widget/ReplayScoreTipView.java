/*
 * Shows a course rating prompt over replay playback, with a star bar, a submit button and a close
 * button. ComponentLayout callbacks find the child views and wire their listeners, and
 * setCourseDetail then resets the view to its unrated state for one course. Pressing submit posts
 * the star value as a comment through CommentApi and switches the view at once to a locked
 * thank-you state. It then notifies the TipGradeListener and logs an element click. A static
 * callback handles the network reply and, on success, marks the captured course as graded.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentPublish;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import com.eltalix.yanxishe.modules.discuss.api.CommentApi;

import callback.HttpCallback;

import java.lang.ref.WeakReference;

public class ReplayScoreTipView extends FrameLayout implements ComponentLayout {

    /**
     * Course the rating is for; submitScore does nothing while this is null, so setCourseDetail
     * must run before a submit counts.
     */
    private CourseDetail courseDetail;

    private ImageView closeView;
    private TextView scoreTipText;
    private TextView submitView;
    private RatingBar ratingBar;

    private TipGradeListener tipGradeListener;
    /**
     * Context given to bindContext, used only to read the router path for analytics.
     */
    private Context context;

    public ReplayScoreTipView(@NonNull Context context) {
        super(context);
        initCommon(context, this);
    }

    public ReplayScoreTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCommon(context, this);
    }

    public ReplayScoreTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommon(context, this);
    }

    @Override
    public void bindContext(Context context) {
        // Looks up children of the inflated layout from getLayoutResId, then makes the bar
        // editable and sets the prompt text.
        this.context = context;
        closeView = findViewById(R.id.iv_close);
        scoreTipText = findViewById(R.id.tv_score_tip);
        submitView = findViewById(R.id.tv_submit);
        ratingBar = findViewById(R.id.rb_score);
        ratingBar.setIsIndicator(false);
        scoreTipText.setText("为课程打个分吧");
    }

    @Override
    public void setupListeners() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitScore();
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only the submit background reacts to the rating: zero or below gets one
                // drawable, any positive rating the other. The button stays clickable either way,
                // and submitScore rejects zero.
                if (rating <= 0) {
                    submitView.setBackgroundResource(R.drawable.shape_cr_fff5cc_r20);
                } else {
                    submitView.setBackgroundResource(R.drawable.shape_cr_fdcd00_r20);
                }
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, close does nothing; the view does not hide itself.
                if (tipGradeListener != null) {
                    tipGradeListener.onCloseClicked();
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_replay_score_tip_view;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        // Resets to the unrated state so the view can be reused for another course: buttons shown,
        // prompt restored, bar editable and cleared to 0.
        this.courseDetail = courseDetail;
        submitView.setBackgroundResource(R.drawable.shape_cr_fff5cc_r20);
        submitView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        scoreTipText.setText("为课程打个分吧");
        ratingBar.setIsIndicator(false);
        ratingBar.setRating(0);
    }

    private void submitScore() {
        if (courseDetail == null) {
            return;
        }

        // A zero rating shows a toast and stops, leaving the view editable; 3.5 stars passes and
        // is sent as the string 3.5.
        float score = ratingBar.getRating();
        if (score == 0) {
            ToastUtils.showShort(getResources().getString(R.string.replay_evaluate_score_toast));
            return;
        }

        CommentPublish commentPublish = new CommentPublish();
        commentPublish.setObj_id(courseDetail.getCourse_meta().getCourse_id());
        commentPublish.setUser_star(String.valueOf(score));
        commentPublish.setType(1);

        // Fires the request with ScoreSubmitCallback. The thank-you state below is applied right
        // away rather than on reply, and onFail leaves it in place.
        HttpResultMerger.subscribeWithFlagAndCallback(HttpRestManager.getInstance().createService(CommentApi.class).publishComment(commentPublish), new ScoreSubmitCallback(this, courseDetail), true);

        // Hiding submit and close and turning the bar into an indicator keeps a second rating from
        // being entered or sent.
        submitView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        scoreTipText.setText("感谢你的评分");
        ratingBar.setIsIndicator(true);

        if (tipGradeListener != null) {
            tipGradeListener.onScoreSubmitted();
        }
        if (courseDetail != null) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "课程评价");
            properties.put("content_type", "课程评价");
            properties.put("course_id", CourseDetail.getCourseId(courseDetail));

            ElementTrack.trackElementClick(properties);
        }
    }

    private String getRouterPath() {
        // Gives an empty page id when the context is not an AbsBaseActivity, including when
        // bindContext never set it.
        if (context instanceof AbsBaseActivity) {
            AbsBaseActivity activity = (AbsBaseActivity) context;
            return activity.getRouterPath();
        }

        return "";
    }

    public void setTipGradeSuccess(TipGradeListener tipGradeListener) {
        this.tipGradeListener = tipGradeListener;
    }

    @Override
    public void setupViews() {

    }

    public static class ScoreSubmitCallback extends HttpCallback<Comment> {
        /**
         * The view is held weakly so a pending request does not keep it alive. The CourseDetail is
         * the one captured at submit time, even if setCourseDetail later changes the view's
         * course.
         */
        WeakReference<ReplayScoreTipView> viewRef;
        private CourseDetail courseDetail;

        public ScoreSubmitCallback(ReplayScoreTipView view, CourseDetail courseDetail) {
            this.viewRef = new WeakReference<>(view);
            this.courseDetail = courseDetail;
        }

        @Override
        public void onFail(int errorCode, Throwable t) {

        }

        @Override
        public void onSuccess(int errorCode, Comment comment) {
            // Sets the grade flag on the captured course so later reads of it see the rating as
            // done.
            viewRef.clear();
            // 已评分
            courseDetail.getCourse_grade().setCourseGrade(true);
        }
    }

    public interface TipGradeListener {
        /**
         * 已评分
         */
        void onScoreSubmitted();

        /**
         * Called from the close button; hiding the view is left to the listener.
         */
        void onCloseClicked();
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        ViewHelper.ignoreAttributes(this, context, attributeSet);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attributeSet, ViewGroup parent) {
        ViewHelper.initView(this, context, attributeSet, parent);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup templateParent) {
        ViewHelper.inflateLayout(this, context, templateParent);
    }

    public void initCommon(Context context, ViewGroup parent) {
        // Called from every constructor; ViewHelper receives this view as both component and
        // parent.
        ViewHelper.attachView(this, context, parent);
    }
}
