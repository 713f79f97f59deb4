/*
 * Shows the header of one exercise answer: the course title, author details, an optional score, a
 * customized question, the answer HTML in a web view and a prompt to open the teacher's exercise.
 * setData copies an ExerciseAnswerMolded into the ButterKnife-bound views and keeps it in
 * exerciseAnswer. onViewClicked later reads that item to route to the course, exercise detail or
 * user home page. Scoring rules are fetched on the first tap of the rule text, cached in ruleInfo
 * once a non-empty list arrives, and shown in a dialog. The root view's Context is cast to
 * AbsBaseActivity, and to ActivityUiCallback for the rule request, so it must be an activity of
 * those types.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.callback.ActivityUiCallback;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItemHolder;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.dialog.ExerciseRulesDialogFragment;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseRuleInfo;
import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.eltalix.yanxishe.widget.MarqueeTextView;

/**
 * Implements ListItemHolder directly: getView returns the root view given to the constructor, and
 * setData fills it.
 */
public class HeaderViewHolder implements ListItemHolder<ExerciseAnswerMolded> {

    @BindView(R.id.tv_course_title)
    MarqueeTextView tvCourseTitle;
    @BindView(R.id.webview_user_id)
    WebImageView webImgUserId;
    @BindView(R.id.tv_classes)
    TextView tvClassesInfo;
    @BindView(R.id.rl_answer_detail)
    LinearLayout rlAnswerSpace;
    @BindView(R.id.img_user_avatar)
    RoundWebImageView imgWebUserAvatar;
    @BindView(R.id.tv_exercise_user_name)
    TextView tvExerciseUserName;
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_scoreing_rule)
    TextView tvScoreingRule;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.rl_share)
    RelativeLayout rlUserAnswerShare;
    @BindView(R.id.web_content)
    EltalixWebView eltalixWebView;
    @BindView(R.id.tv_viewer_num)
    TextView tvViewerNum;
    @BindView(R.id.tv_look_exercise)
    TextView tvLookExercise;

    /**
     * Stays null until a request returns a non-empty rule list, so an empty or failed response
     * means the next tap requests the rules again.
     */
    private ExerciseRuleInfo ruleInfo;
    /**
     * Holds the item from the last setData call, null included. Every click branch except the rule
     * one checks it before use.
     */
    private ExerciseAnswerMolded exerciseAnswer;
    /**
     * Created once per holder in the constructor and used only for the rule request.
     */
    private IExerciseApiService apiService;
    private View rootView;
    Context context;

    public HeaderViewHolder(View rootView) {
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        this.rootView = rootView;
        apiService = ServiceFactory.getInstance().create(IExerciseApiService.class);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setData(ExerciseAnswerMolded t) {
        // Assigned before the null check, so a null item clears what clicks read while the views
        // keep their last content.
        exerciseAnswer = t;
        if (exerciseAnswer == null) {
            return;
        }
        // The web view is configured again on every bind, before any content is loaded into it.
        eltalixWebView.setAllImgagesClickShow(true);
        eltalixWebView.setJsInterface(new BaseJsInterface(eltalixWebView) {
            @Override
            public AbsBaseActivity getActivity() {
                // The bridge's activity is the holder's context, so this cast fails when the root
                // view's context is not an AbsBaseActivity.
                return (AbsBaseActivity) context;
            }
        }, EltalixWebView.BRIDGE_NAME);
        eltalixWebView.setTextZoom(125);
        eltalixWebView.setWebviewHeightWrap(true);
        eltalixWebView.showLoadingProgress(false);
        rlAnswerSpace.setVisibility(View.VISIBLE);

        // In Sxy2019 mode the title loses its compound drawables, and the click handler also skips
        // course navigation in this mode.
        if (t.isSxy2019Mode()) {
            tvCourseTitle.setCompoundDrawables(null, null, null, null);
        }
        tvCourseTitle.setText(t.getCourseTitle());
        imgWebUserAvatar.setImageUrl(t.getUserAvatar());
        tvCreateTime.setText(t.getCreateTime());
        tvViewerNum.setText(t.getViewNumber() + "人看过");
        // The hidden score views are set to GONE so they take no space. The shown text joins the
        // score and its description with one space.
        if (t.shouldShowScore()) {
            rbScore.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.VISIBLE);
            rbScore.setRating(t.getScore());
            tvScore.setText(t.getScore() + " " + t.getScoreDes());
        } else {
            rbScore.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(t.getCustomizedTitle())) {
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(t.getCustomizedTitle());
        }else {
            tvQuestion.setVisibility(View.GONE);
        }
        // Stays 0 when there is no title image, so the width budget then reserves only the fixed
        // 3dp gap for it.
        int userIdWidth = 0;
        if (!TextUtils.isEmpty(t.getUserTitleUrl())) {
            webImgUserId.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (webImgUserId.getLayoutParams());
            // The width is the item's scale factor times 12dp. A scale of 2 gives 24dp, which is
            // 72px on a 3x density screen.
            params.width = DensityUtils.getInstance().dpToPx(t.getUserTitleUrlScale() * 12f);
            userIdWidth = params.width;
            webImgUserId.setLayoutParams(params);
            webImgUserId.setImageUrl(t.getUserTitleUrl());
        }else{
            webImgUserId.setVisibility(View.GONE);
        }

        int tvClassesInfoTextLength = 0;
        String titleText = t.getAuthorTitle();
        if (!TextUtils.isEmpty(titleText)) {
            tvClassesInfoTextLength = titleText.length();
        }
        // The name's maximum width is set from the image width and author title length worked out
        // above, so the name leaves room for both.
        tvExerciseUserName.setMaxWidth(computeMaxWidth(userIdWidth, tvClassesInfoTextLength));
        tvExerciseUserName.setText(t.getUserName());
        tvClassesInfo.setText(titleText);

        String contentHtml = HtmlHelper.transformStandardHtml(context, t.getContent());
        // When the converted HTML is empty, loading is skipped and the web view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(contentHtml)) {
            eltalixWebView.loadOringData(contentHtml);
        }
        rlUserAnswerShare.setVisibility(View.VISIBLE);
        tvLookExercise.setText("点击查看" + t.getTeacherName() + "老师的练习题");
    }

    @OnClick({R.id.tv_course_title, R.id.rl_share, R.id.tv_scoreing_rule, R.id.img_user_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course_title:
                if (exerciseAnswer != null) {
                    if (!exerciseAnswer.isSxy2019Mode()) {
                        EventTracker.onAnswerCourseTitleClick();
                        CoursePageExtra extra = new CoursePageExtra();
                        extra.setPage_from(CoursePageFrom.EXERCISE_ANSWER);
                        CourseNavigator.openCourseDetail(context, exerciseAnswer.getCourseId(), extra);
                    }
                }
                break;
            case R.id.tv_scoreing_rule:
                EventTracker.onScoringRuleClick();
                if (ruleInfo != null) {
                    // Cached rules open the dialog at once, without a request.
                    showRulesDialog(((AbsBaseActivity) context).getSupportFragmentManager(),
                            ruleInfo);
                } else {
                    // The callback is bound to the activity's lifecycle and its progress bar,
                    // which needs the context to also implement ActivityUiCallback.
                    LoadingCallback ruleInfoCalback = new RuleInfoCallback()
                            .bindLifecycle((AbsBaseActivity) context)
                            .bindLoadingView(((ActivityUiCallback) context).getXProgressBar());
                    RequestExecutor.execute(apiService.getReviewRules(), ruleInfoCalback);
                }
                break;
            case R.id.rl_share:
                if (exerciseAnswer != null) {
                    EventTracker.onLookExerciseClick();
                    Bundle params = new Bundle();
                    params.putString("course_id", exerciseAnswer.getCourseId());
                    RouteRequest request = new RouteRequest.RouteRequestBuilder(context, RouteConstants.EXERCISE_DETAIL).params(params).build();
                    Router.getInstance().navigate(request);
                }
                break;
            case R.id.img_user_avatar:
                if (exerciseAnswer != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", exerciseAnswer.getUserId());
                    RouteRequest request = new RouteRequest.RouteRequestBuilder()
                            .context(context)
                            .path(RouteConstants.USER_HOME)
                            .params(bundle).build();
                    Router.getInstance().navigate(request);
                }
                break;
        }
    }

    /**
     * 计算名字最长宽度
     */
    private int computeMaxWidth(int userIconWidth, int tvClassesInfoTextLength) {
        // Starts from the full screen width and subtracts a fixed 78dp, the title image plus a 3dp
        // gap, 62sp plus 10dp for the avatar area, and the author title at an estimated 12sp per
        // character plus 8dp. Example at 3x density and default font scale, with a 1080px screen,
        // a 72px title image and a 4-character title: 1080 - 234 - 81 - 216 - 168 = 381px.
        int maxWidth = DensityUtils.getInstance().getScreenWidth();
        int userIconSpace = DensityUtils.getInstance().dpToPx(3.0f) + userIconWidth;
        int avatarSpace = DensityUtils.getInstance().spToPx(62.0f) + DensityUtils.getInstance().dpToPx(10.0f);
        int classWidth = DensityUtils.getInstance().spToPx(tvClassesInfoTextLength * 12) + DensityUtils.getInstance().dpToPx(8.0f);
        return maxWidth - DensityUtils.getInstance().dpToPx(78.0f) - userIconSpace - avatarSpace - classWidth;
    }

    /**
     * Each call adds a new dialog fragment under the tag ExerciseRulesDialog.
     */
    public void showRulesDialog(FragmentManager manager, ExerciseRuleInfo rulesList) {
        ExerciseRulesDialogFragment dialogFragment = ExerciseRulesDialogFragment.newInstance(rulesList);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialogFragment, "ExerciseRulesDialog");
        // Lets the commit go through even after the activity has saved its state, where a plain
        // commit would throw. The dialog can then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    /**
     * An inner class, so that a successful response can write the holder's ruleInfo and open the
     * dialog.
     */
    private class RuleInfoCallback extends LoadingCallback<ExerciseRuleInfo> {

        @Override
        public void onFail(int actionId, Throwable t) {

        }

        @Override
        public void onSuccess(int actionId, ExerciseRuleInfo ruleInfo) {
            // Only a non-empty rule list is cached and shown. An empty list shows a toast and
            // leaves the cache null.
            if (!ListUtils.isEmpty(ruleInfo.getRule_list())) {
                HeaderViewHolder.this.ruleInfo = ruleInfo;
                HeaderViewHolder.this.showRulesDialog(((AbsBaseActivity) context).getSupportFragmentManager(),
                        HeaderViewHolder.this.ruleInfo);
            } else {
                ToastUtil.show("规则请求失败");
            }
        }
    }
}
