/*
 * Runs a two-step rating dialog for a course. In the first step the user picks one of five scores,
 * and in the second, when the question has sub-valuations, rates each of them. The constructor
 * stores the question and course, defaults to score 5 and step 1, then fills the score labels and
 * adds one NpsRatingView per non-null sub-valuation. The submit view drives the steps: step 1
 * posts the score and then either dismisses or swaps in the ratings, and step 2 posts the ratings
 * under the question's course id. Both requests use SubmitCallback, bound to the host activity's
 * lifecycle.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSPost;
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSReasonPost;
import com.eltalix.yanxishe.modules.discuss.entity.CourseSubComment;
import com.eltalix.yanxishe.modules.discuss.widget.NpsRatingView;

import app.common.ResourceUtils;
import app.live.LiveCourseApi;

import java.util.ArrayList;
import java.util.List;

public class LiveNPSDialog extends BaseDialog {
    private View bottomView;
    private View rootView;

    private CallBackListener listener;
    private LiveCourseApi api;

    private TextView titleView;
    private TextView reasonView;
    private TextView[] scoreViews;
    private TextView submitView;

    private NpsRatingView[] ratingViews;
    private LinearLayout scoreLayout;
    private NestedScrollView moreScroll;

    private Question question;
    private CourseBase course;

    /**
     * selectedScore runs 1 to 5, with 5 meaning the first score view; step 1 is scoring and step 2
     * is the sub-ratings.
     */
    private int selectedScore;
    private int step;

    /**
     * The dismiss listener is set on the dialog itself, so it runs for the close button, after
     * either submit, and for back or outside-touch cancels; question and course are assigned
     * before initViews because it reads both.
     */
    public LiveNPSDialog(Activity context, Question question, CourseBase course, DialogInterface.OnDismissListener dismissListener) {
        super(context);
        dialog.setOnDismissListener(dismissListener);
        this.question = question;
        this.course = course;

        // Defaults select the first score view (index 0) and start in the scoring step.
        selectedScore = 5;
        step = 1;

        listener = new CallBackListener();
        api = ServiceLocator.getInstance().get(LiveCourseApi.class);

        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .layout(R.layout.dialog_live_nps)
                .gravity(0)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .create();
    }

    protected void initViews() {
        bottomView = dialog.findViewById(R.id.view_bottom);
        rootView = dialog.findViewById(R.id.root_view);
        ImageView close = dialog.findViewById(R.id.image_live_nps_close);
        submitView = dialog.findViewById(R.id.text_live_nps_sure);
        titleView = dialog.findViewById(R.id.text_live_nps_title);
        reasonView = dialog.findViewById(R.id.text_live_nps_reason);
        scoreLayout = dialog.findViewById(R.id.layout_live_nps_score);
        // Index runs opposite to the score: index 0 is the score_5 view and index 4 is score_1, so
        // index i stands for score 5 - i, which updateScoreBackground and submitScore both rely
        // on.
        scoreViews = new TextView[5];
        scoreViews[0] = dialog.findViewById(R.id.text_live_nps_score_5);
        scoreViews[1] = dialog.findViewById(R.id.text_live_nps_score_4);
        scoreViews[2] = dialog.findViewById(R.id.text_live_nps_score_3);
        scoreViews[3] = dialog.findViewById(R.id.text_live_nps_score_2);
        scoreViews[4] = dialog.findViewById(R.id.text_live_nps_score_1);

        moreScroll = dialog.findViewById(R.id.nsv_live_nps_more);
        LinearLayout moreLayout = dialog.findViewById(R.id.ll_live_nps_more);

        if (course != null) {
            titleView.setText(formatTitle(course.getTitle()));
        }
        reasonView.setText("请为这节课打分");

        submitView.setOnClickListener(listener);
        close.setOnClickListener(listener);
        for (TextView scoreView : scoreViews) {
            scoreView.setOnClickListener(listener);
        }

        // Option labels go onto the score views in order from index 0; a list shorter than five
        // leaves the remaining views with their layout text, and entries past the fifth are
        // ignored.
        if (question != null) {
            //评分选项内容
            if (question.getVote_options() != null && question.getVote_options().size() > 0) {
                for (int i = 0; i < scoreViews.length; i++) {
                    if (i < question.getVote_options().size()) {
                        scoreViews[i].setText(question.getVote_options().get(i));
                    }
                }
            }

            if (question.getSub_valuations() != null) {
                List<CourseSubComment> valuationList = question.getSub_valuations().getValuation_list();

                if (valuationList != null && valuationList.size() > 0) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The array has one slot per list entry; views are made only for non-null
                    // entries, and each keeps its val_id so step 2 can send it back.
                    ratingViews = new NpsRatingView[valuationList.size()];

                    for (int i = 0; i < valuationList.size(); i++) {
                        CourseSubComment valuation = valuationList.get(i);

                        if (valuation != null) {
                            ratingViews[i] = new NpsRatingView(activity);
                            ratingViews[i].setLayoutParams(layoutParams);
                            ratingViews[i].setSubCommentId(valuation.getVal_id());
                            ratingViews[i].setTitle(valuation.getTitle());
                            ratingViews[i].setOnRatingChange(listener);
                            moreLayout.addView(ratingViews[i]);
                            ratingViews[i].setTitle(valuation.getTitle());
                        }
                    }

                    // A 20dp blank view after the ratings adds space at the end of the scrolling
                    // list.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityHelper.getInstance().dp(20));
                    View emptyView = new View(activity);
                    emptyView.setLayoutParams(lp);
                    moreLayout.addView(emptyView);
                }
            }
        }
        // Highlights the default score before first display; the global layout listener then
        // reruns updateBottomHeight on every layout pass.
        updateScoreBackground();
        //布局变化时更新bottomView高度
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateBottomHeight);
    }

    /**
     * The difference is the part of the root view's height outside the visible window frame, e.g.
     * root height 2000 with a visible frame from 0 to 1200 gives 800; the bottom view is then
     * given a height of 44dp.
     */
    private void updateBottomHeight() {
        //测量弹出的键盘高度
        Rect r = new Rect();
        //获取当前界面可视部分
        rootView.getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = rootView.getRootView().getHeight();
        //此处就是长度差
        int heightDifference = screenHeight - (r.bottom - r.top);
        int resultHeight = heightDifference;

        ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();

        if (resultHeight > 150) {
            layoutParams.height = DensityHelper.getInstance().dp(44);
        } else {
            layoutParams.height = DensityHelper.getInstance().dp(44);
        }

        bottomView.setLayoutParams(layoutParams);
    }

    /**
     * 最多展示10个字
     */
    private String formatTitle(String title) {
        // Length counts UTF-16 units: a 12-character title becomes its first 10 characters plus
        // "..." inside 《》, while a 10-character title is kept whole.
        if (title.length() <= 10) {
            return String.format("《%s》", title);
        } else {
            return String.format("《%s%s》", title.substring(0, 10), "...");
        }
    }

    private void updateScoreBackground() {
        for (int i = 0; i < scoreViews.length; i++) {
            // View i is highlighted when i equals 5 - selectedScore, e.g. score 3 highlights index
            // 2 (the score_3 view) and the other four get the orange stroke.
            if (selectedScore + i == 5) {
                scoreViews[i].setBackgroundResource(R.drawable.shape_radius4_border_bg38d7ab70);
            } else {
                scoreViews[i].setBackgroundResource(R.drawable.stroke_orange_corners_4dp);
            }
        }
    }

    private void submitScore() {
        if (question != null) {
            NPSPost post = new NPSPost();
            post.setQuestion_id(question.getQuestion_id());
            // The answer sent is the view index 5 - selectedScore, so score 5 sends "0" and score
            // 1 sends "4", which is also the index of that view's label in vote_options; nothing
            // is sent when question is null.
            post.setAnswer(String.valueOf(5 - selectedScore));
            // The host activity must be an AbsBaseActivity, otherwise this cast throws.
            RequestExecutor.execute(api.submitNps(post), new SubmitCallback().bindLifeCycle((AbsBaseActivity)activity));
        }
    }

    private class CallBackListener implements View.OnClickListener, NpsRatingView.OnRatingChangeListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.image_live_nps_close:
                    dismiss();
                    break;

                case R.id.text_live_nps_score_5:
                    // Each score view sets its own score and repaints all five backgrounds;
                    // nothing is sent until submit.
                    selectedScore = 5;
                    updateScoreBackground();
                    break;

                case R.id.text_live_nps_score_4:
                    selectedScore = 4;
                    updateScoreBackground();
                    break;

                case R.id.text_live_nps_score_3:
                    selectedScore = 3;
                    updateScoreBackground();
                    break;

                case R.id.text_live_nps_score_2:
                    selectedScore = 2;
                    updateScoreBackground();
                    break;

                case R.id.text_live_nps_score_1:
                    selectedScore = 1;
                    updateScoreBackground();
                    break;

                case R.id.text_live_nps_sure:
                    // The score request goes out before the branch, so it is sent whether or not a
                    // ratings step follows; with no non-empty valuation list the dialog ends here
                    // with a success toast.
                    if (step == 1) {
                        //提交评分
                        submitScore();

                        if (question == null || question.getSub_valuations() == null || question.getSub_valuations().getValuation_list() == null || question.getSub_valuations().getValuation_list().size() <= 0) {
                            //没有原因或其他评价，直接提交成功
                            ToastUtils.show(ResourceUtils.getString(R.string.live_nps_star_success));
                            dismiss();
                        } else {
                            //进入填写原因步骤
                            step = 2;
                            // Moving to step 2 hides the score row, shows the ratings scroll and
                            // gives submit the grey look until onRatingChanged sees every rating
                            // set.
                            titleView.setText("感谢您的积极参与~");
                            scoreLayout.setVisibility(View.GONE);
                            moreScroll.setVisibility(View.VISIBLE);
                            submitView.setText(ResourceUtils.getString(R.string.submit));
                            submitView.setTextColor(ResourceUtils.getColor(R.color.grey03));
                            submitView.setBackgroundResource(R.color.c25_themes_color);
                            reasonView.setText(question.getSub_valuations().getTop_hint());
                        }
                    } else if (step == 2) {
                        //提交评价与原因
                        if (question != null && ratingViews != null) {
                            List<CourseSubComment> subCommentList = new ArrayList<>();

                            // Any rating still at 0 stops with a toast and keeps the dialog open
                            // in step 2; otherwise each view gives its val_id and its rating as a
                            // string.
                            for (NpsRatingView ratingView : ratingViews) {
                                if (ratingView.getRating() == 0) {
                                    ToastUtils.show("请选择你的评价");
                                    return;
                                }

                                CourseSubComment course = new CourseSubComment();
                                course.setVal_id(ratingView.getSubCommentId());
                                course.setValue(String.valueOf(ratingView.getRating()));
                                subCommentList.add(course);
                            }

                            NPSReasonPost post = new NPSReasonPost();
                            // The course id comes from the question, not from the course passed to
                            // the constructor.
                            post.setCourse_id(question.getCourse_id());
                            post.setValuations(subCommentList);

                            RequestExecutor.execute(api.submitNpsReason(post), new SubmitCallback().bindLifeCycle((AbsBaseActivity)activity));
                        }

                        // Reached once every rating is set, or when question or ratingViews is
                        // null; the toast and dismiss happen without waiting for the request.
                        ToastUtils.show(ResourceUtils.getString(R.string.live_nps_reason_success));
                        dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onRatingChanged() {
            // Only restyles submit, with white text on the theme color when every rating is
            // nonzero and grey otherwise; submit stays clickable either way and step 2 checks the
            // ratings again.
            if (ratingViews != null && ratingViews.length > 0) {
                boolean allSelect = true;

                for (NpsRatingView ratingView : ratingViews) {
                    if (ratingView.getRating() == 0) {
                        allSelect = false;
                        break;
                    }
                }

                if (allSelect) {
                    submitView.setTextColor(ResourceUtils.getColor(R.color.white));
                    submitView.setBackgroundResource(R.color.c18_themes_color);
                } else {
                    submitView.setTextColor(ResourceUtils.getColor(R.color.grey03));
                    submitView.setBackgroundResource(R.color.c25_themes_color);
                }
            }
        }
    }

    /**
     * Shared by both requests; success casts the response to EmptNetData and passes it to
     * handleResult, and the toasts and dismiss in onClick never wait on either result.
     */
    private class SubmitCallback extends SimpleCallback {
        public void handleResult(int code, EmptNetData response) {

        }

        @Override
        public void onSuccess(int code, BaseNetData response) {
            handleResult(code, (EmptNetData) response);
        }

        @Override
        public void onFail(int errorType, Throwable error) {

        }
    }
}
