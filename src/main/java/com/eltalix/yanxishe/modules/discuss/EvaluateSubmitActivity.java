/*
 * Lets a user rate a course with a star bar, optionally score per-aspect sub-ratings, write 10 to
 * 300 characters of text, and publish it all as a comment. On bindData it requests the course's
 * rating setup, which decides half-star support and stores the sub-rating list; the first positive
 * star rating then builds one NpsRatingView per list entry. A single CallBackListener handles
 * clicks, star changes, text changes and sub-rating changes, and each change re-runs checkValid to
 * recolor the submit button. Submitting builds a CommentPublish from the shared score, text and
 * sub-ratings; a successful reply broadcasts the new comment and closes the screen.
 */
package com.eltalix.yanxishe.modules.discuss;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hedgehog.ratingbar.RatingBar;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.CourseSubComment;
import com.eltalix.yanxishe.modules.discuss.entity.CourseSubCommentList;
import com.eltalix.yanxishe.modules.discuss.entity.net.CourseSubCommentNet;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentPublish;
import com.eltalix.yanxishe.modules.discuss.widget.NpsRatingView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

import com.eltalix.yanxishe.modules.discuss.api.CommentApi;

import app.common.ResourceUtils;
import app.common.TimeUtils;

import app.discuss.CommentEventSender;

import callback.HttpCallback;

@Route(path = EvaluateSubmitActivity.ROUTER_PATH)
public class EvaluateSubmitActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/comment/submit/evaluate";

    /**
     * Filled from the "id" extra and used as the object id for both the valuation request and the
     * publish call; submit does nothing while it is empty.
     */
    @Autowired(name = ID)
    public String courseId;

    @Autowired(name = SUB_ID)
    public String videoId;

    @Autowired(name = SHARE)
    public int share;

    public static final String ID = "id";
    public static final String SUB_ID = "sub_id";
    public static final String SHARE = "share";


    private BackButton backButton;
    private TextView titleView;
    private RatingBar ratingBar;
    private EditText editText;
    private TextView submitView;

    private TextView scoreView;

    private LinearLayout moreLayout;

    private TextView moreView;

    /**
     * Holds one slot per entry of the sub-rating list and is built once in onRatingChange; slots
     * whose list entry was null stay null and are skipped by both validation and publish.
     */
    private NpsRatingView[] ratingViews;

    private NestedScrollView scrollView;

    private CallBackListener listener;

    private CommentApi commentService;

    private CommentPublishCallback publishCallback;

    private CourseSubCommentCallback detailCallback;

    /**
     * Set when a publish request starts and cleared by either publish callback, so repeated taps
     * on submit send at most one request at a time.
     */
    private boolean submitting = false;

    /**
     * Main star value from the rating bar; zero means not yet rated and blocks submission.
     */
    private float score = 0;

    /**
     * Sub-rating setup from the valuation response; it stays null until that request succeeds, so
     * sub-ratings cannot be built before then.
     */
    private CourseSubCommentList valuations;


    /**
     * Applies the rules in order and stops at the first failure, optionally showing a toast for
     * it: a nonzero main score, every shown sub-rating nonzero, non-blank text, then a length of
     * 10 to 300 characters. With showToast false it only reports the result, which is how the
     * button color is refreshed on each change.
     */
    private boolean checkValid(boolean showToast) {
        if (score == 0) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.replay_evaluate_score_toast));
            }
            return false;
        }
        // Sub-ratings are checked only while their layout is shown.
        if (ratingViews != null && moreLayout.getVisibility() == View.VISIBLE) {
            for (NpsRatingView ratingView : ratingViews) {
                if (ratingView != null && ratingView.getRating() == 0) {
                    if (showToast) {
                        ToastUtils.showShort("请给子评价打分");
                    }
                    return false;
                }
            }
        }
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text) || TimeUtils.isBlank(text)) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.replay_evaluate_min_toast));
            }
            return false;
        }
        if (text.length() < 10) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.replay_evaluate_min_toast));
            }
            return false;
        }
        if (text.length() > 300) {
            if (showToast) {
                ToastUtils.showShort(getResources().getString(R.string.replay_evaluate_max_toast));
            }
            return false;
        }
        return true;
    }

    /**
     * Bright yellow with dark text when the form would pass, faded yellow with faint text
     * otherwise; the button stays clickable either way, and a tap re-checks the form with toasts.
     */
    private void updateSubmitButton() {
        if (checkValid(false)) {
            submitView.setBackgroundColor(getResources().getColor(R.color.yellow_100));
            submitView.setTextColor(ResourceUtils.getColor(R.color.grey01));
        } else {
            submitView.setBackgroundColor(getResources().getColor(R.color.yellow_20));
            submitView.setTextColor(ResourceUtils.getColor(R.color.black01_16));
        }
    }

    @Override
    protected int getSceneTag() {
        return 185771;
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        titleView.setText(ResourceUtils.getString2(R.string.replay_evaluate));
        submitView.setText(ResourceUtils.getString2(R.string.replay_evaluate_submit));
        // The reply arrives in CourseSubCommentCallback, which is bound to this activity's
        // lifecycle.
        HttpResultMerger.subscribeWithCallback(
                commentService.getCourseValuation(courseId),
                detailCallback.bindLifeCycle(this)
        );
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        submitView.setOnClickListener(listener);
        ratingBar.setOnRatingChangeListener(listener);
        editText.addTextChangedListener(listener);
        scrollView.setOnTouchListener(listener);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        listener = new CallBackListener();
        commentService = HttpRestManager.getInstance().createService(CommentApi.class);
        publishCallback = new CommentPublishCallback();
        detailCallback = new CourseSubCommentCallback();
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_evaluate_submit);
        titleView = (TextView) findViewById(R.id.text_evaluate_submit_title);
        ratingBar = (RatingBar) findViewById(R.id.rating_evaluate_submit);
        editText = (EditText) findViewById(R.id.edit_evaluate_submit);
        submitView = (TextView) findViewById(R.id.text_evaluate_submit);
        scoreView = (TextView) findViewById(R.id.text_evaluate_score);

        moreLayout = (LinearLayout) findViewById(R.id.ll_evaluate_more);
        moreView = (TextView) findViewById(R.id.tv_evaluation_more);
        scrollView = findViewById(R.id.nsv_evaluate_submit);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_evaluate_submit);
    }


    private class CourseSubCommentCallback extends HttpCallback<CourseSubCommentNet> {

        @Override
        public void onSuccess(int code, CourseSubCommentNet value) {
            // A flag of 1 allows half stars, giving 0.5 steps such as 3.5; any other value keeps
            // whole stars.
            if (value.getIs_allow_half_grade() == 1) {
                ratingBar.halfStar(true);
                ratingBar.setStarHalfDrawable(ResourceUtils.getDrawable(R.mipmap.ic_rating_50));
            } else {
                ratingBar.halfStar(false);
            }
            valuations = value.getSub_valuations();
            // With no sub-valuations the hint text is left unchanged and no sub-ratings are ever
            // built.
            if (value.getSub_valuations() != null) {
                moreView.setText(value.getSub_valuations().getTop_hint());
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            submitting = false;
        }
    }


    private class CommentPublishCallback extends HttpCallback<Comment> {

        @Override
        public void onSuccess(int code, Comment value) {
            submitting = false;
            // An empty reply leaves the screen open with submitting cleared, so the user can tap
            // submit again.
            if (value == null || value.getComment_info() == null) {
                return;
            }
            // Broadcasts the published comment under the course id before closing.
            CommentEventSender.sendNewComment(courseId, value.getComment_info());
            finish();
        }

        @Override
        public void onFail(int code, Throwable t) {
            submitting = false;
        }
    }

    private class CallBackListener implements View.OnClickListener, RatingBar.OnRatingChangeListener,
            TextWatcher, NpsRatingView.OnRatingChangeListener, View.OnTouchListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_evaluate_submit) {
                finish();
            } else if (id == R.id.text_evaluate_submit) {
                // Validation runs first and shows its toasts; the empty-course and in-flight
                // checks after it return silently.
                if (checkValid(true)) {
                    if (TextUtils.isEmpty(courseId)) {
                        return;
                    }
                    if (submitting) {
                        return;
                    }
                    submitting = true;
                    CommentPublish commentPublish = new CommentPublish();
                    commentPublish.setObj_id(courseId);
                    commentPublish.setSub_obj_id(videoId);
                    commentPublish.setContent(editText.getText().toString());
                    // The float score is sent as text, so 4 becomes "4.0" and 4.5 stays "4.5".
                    commentPublish.setUser_star(String.valueOf(score));
                    commentPublish.setType(1);//默认传1
                    List<CourseSubComment> list = new ArrayList<>();
                    // Sends every built sub-rating, even while the sub-rating layout is hidden; an
                    // empty list is sent when none were built.
                    if (ratingViews != null) {
                        for (NpsRatingView ratingView : ratingViews) {
                            if (ratingView == null) {
                                continue;
                            }
                            CourseSubComment courseSubComment = new CourseSubComment();
                            courseSubComment.setVal_id(ratingView.getSubCommentId());
                            courseSubComment.setValue(String.valueOf(ratingView.getRating()));
                            list.add(courseSubComment);
                        }
                    }
                    commentPublish.setValuations(list);
                    // The result goes to publishCallback, bound to this activity; the trailing
                    // true is passed through to HttpResultMerger unchanged.
                    HttpResultMerger.subscribeWithFlagAndCallback(
                            commentService.publishComment(commentPublish),
                            publishCallback.bindLifeCycle(EvaluateSubmitActivity.this),
                            true
                    );
                }
            }
        }

        @Override
        public void onRatingChange(float ratingCount) {
            editText.clearFocus();
            score = ratingCount;
            if (ratingCount > 0) {
                // Builds the sub-ratings at most once: only while the layout is still hidden,
                // holds at most one child, and the valuation setup has arrived. A star tap before
                // the setup arrives builds nothing, but a later tap can.
                if (moreLayout.getVisibility() == View.GONE && moreLayout.getChildCount() <= 1 && valuations != null) {
                    List<CourseSubComment> list = valuations.getValuation_list();
                    if (list != null && list.size() > 0) {
                        moreLayout.setVisibility(View.VISIBLE);
                        // Match-parent width and wrap-content height, shared by every sub-rating
                        // view.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        ratingViews = new NpsRatingView[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            CourseSubComment courseSubComment = list.get(i);
                            if (courseSubComment != null) {
                                ratingViews[i] = new NpsRatingView(mContext);
                                ratingViews[i].setLayoutParams(params);
                                ratingViews[i].setSubCommentId(courseSubComment.getVal_id());
                                ratingViews[i].setTitle(courseSubComment.getTitle());
                                ratingViews[i].setOnRatingChange(listener);
                                moreLayout.addView(ratingViews[i]);
                                ratingViews[i].setTitle(courseSubComment.getTitle());
                            }
                        }
                    }
                }
                //根据主评分自动填充内容
                scoreView.setTextColor(getResources().getColor(R.color.grey01));
                // Builds a label from the number plus a level text, so 3.5 gives "3.5分" followed
                // by the level-four string; the bands are (0,1], [1.5,2], [2.5,3], [3.5,4] and
                // [4.5,5].
                String prefix = ratingCount + "分";
                if (ratingCount > 0 && ratingCount <= 1) {
                    prefix = prefix + getResources().getString(R.string.replay_evaluate_level1);
                }
                if (ratingCount >= 1.5 && ratingCount <= 2) {
                    prefix = prefix + getResources().getString(R.string.replay_evaluate_level2);
                }
                if (ratingCount >= 2.5 && ratingCount <= 3) {
                    prefix = prefix + getResources().getString(R.string.replay_evaluate_level3);
                }
                if (ratingCount >= 3.5 && ratingCount <= 4) {
                    prefix = prefix + getResources().getString(R.string.replay_evaluate_level4);
                }
                if (ratingCount >= 4.5 && ratingCount <= 5) {
                    prefix = prefix + getResources().getString(R.string.replay_evaluate_level5);
                }
                scoreView.setText(prefix);
            } else {
                scoreView.setTextColor(getResources().getColor(R.color.grey03));
                scoreView.setText(getResources().getString(R.string.replay_evaluate_invite));
            }
            updateSubmitButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text over 300 characters is cut back to its first 300 and the cursor is moved to the
            // end. The setText call fires this method again, but the 300-character text then
            // passes straight through.
            String content = s.toString();
            if (content.length() > 300) {
                ToastUtils.showShort("评论最多300字");
                String substring = content.substring(0, 300);
                editText.setText(substring);
                editText.setSelection(substring.length());
            }
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onRatingChanged() {
            updateSubmitButton();
            editText.clearFocus();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
