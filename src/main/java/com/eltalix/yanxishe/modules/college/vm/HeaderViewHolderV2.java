/*
 * Fills the header of an answer-detail list from one ExerciseAnswerMolded. It shows the author's
 * avatar, name and title, the create time, the view count and an optional question title, loads
 * the answer's HTML into an EltalixWebView and offers a link to the teacher's exercise list. The
 * view is bound once in the constructor and returned by getView. setData sets up the web view and
 * fills every field on each call, so it must run before the click handler can act. Avatar taps
 * open the author's home page, and the share row opens the course's exercise list.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItemHolder;
import com.eltalix.yanxishe.route.RouteConstants;
import com.eltalix.yanxishe.route.RouteRequest;
import com.eltalix.yanxishe.route.Router;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.BaseJsInterface;

public class HeaderViewHolderV2 implements ListItemHolder<ExerciseAnswerMolded> {

    @BindView(R.id.img_user_avatar)
    RoundWebImageView imgWebUserAvatar;
    @BindView(R.id.tv_exercise_user_name)
    TextView tvExerciseUserName;
    @BindView(R.id.tv_classes)
    TextView tvClassesInfo;
    @BindView(R.id.webview_user_id)
    WebImageView webImgUserId;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_viewer_num)
    TextView tvViewerNum;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.web_content)
    EltalixWebView eltalixWebView;
    @BindView(R.id.tv_look_exercise)
    TextView tvLookExercise;
    @BindView(R.id.rl_share)
    RelativeLayout rlUserAnswerShare;
    @BindView(R.id.rl_answer_detail)
    LinearLayout rlAnswerSpace;

    private IExerciseApiService apiService;
    Context context;
    private ExerciseAnswerMolded answer;
    private View rootView;

    /**
     * Views are bound first, so the fields are ready before any setData call.
     */
    public HeaderViewHolderV2(View rootView) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        context = rootView.getContext();
        apiService = ServiceFactory.getInstance().create(IExerciseApiService.class);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setData(ExerciseAnswerMolded exerciseAnswerMolded) {
        this.answer = exerciseAnswerMolded;
        // A null answer leaves every view as it was, and the click handler also does nothing.
        if (answer != null) {
            eltalixWebView.setAllImgagesClickShow(true);
            // A new JS bridge is attached on each bind. Its getActivity casts the holder's
            // context, so the root view must belong to an AbsBaseActivity.
            eltalixWebView.setJsInterface(new BaseJsInterface(eltalixWebView) {
                @Override
                public AbsBaseActivity getActivity() {
                    return (AbsBaseActivity) HeaderViewHolderV2.this.context;
                }
            }, EltalixWebView.BRIDGE_NAME);
            eltalixWebView.setTextZoom(115);
            eltalixWebView.setWebviewHeightWrap(true);
            eltalixWebView.showLoadingProgress(false);
            rlAnswerSpace.setVisibility(View.VISIBLE);

            imgWebUserAvatar.setImageUrl(answer.getUserAvatar());
            tvCreateTime.setText(answer.getCreateTime());
            // For 57 views this shows "57人看过".
            tvViewerNum.setText(String.format("%d人看过", answer.getViewNumber()));
            if (!TextUtils.isEmpty(answer.getCustomizedTitle())) {
                tvQuestion.setVisibility(View.VISIBLE);
                tvQuestion.setText(answer.getCustomizedTitle());
            } else {
                //标题隐藏
                tvQuestion.setVisibility(View.GONE);
            }
            // The user badge is hidden on every bind.
            webImgUserId.setVisibility(View.GONE);


            String authorTitle = answer.getAuthorTitle();
            int length = 0;
            // A null or empty author title counts as length 0 when sizing the name.
            if (!TextUtils.isEmpty(authorTitle)) {
                length = authorTitle.length();
            }
            // The width available for courses is passed as 0, so only the title, badge and margins
            // are taken away from the screen width.
            tvExerciseUserName.setMaxWidth(getUserNameMaxWidth(0, length));
            tvExerciseUserName.setText(answer.getUserName());
            tvClassesInfo.setText(authorTitle);

            //作业答案
            String contentText = HtmlHelper.transformStandardHtml(context, answer.getContent());
            // Empty transformed content skips loading, so the web view keeps whatever it last
            // showed.
            if (!TextUtils.isEmpty(contentText)) {
                eltalixWebView.loadOringData(contentText);
            }

            rlUserAnswerShare.setVisibility(View.VISIBLE);
            tvLookExercise.setText("点击查看" + answer.getTeacherName() + "老师的练习题");
        }
    }

    @OnClick({R.id.img_user_avatar, R.id.rl_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user_avatar:
                if (answer != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", answer.getUserId());
                    RouteRequest request = new RouteRequest.RouteRequestBuilder()
                            .with(context)
                            .route(RouteConstants.USER_HOME)
                            .extras(bundle).build();
                    Router.getInstance().navigate(request);
                }
                break;
            case R.id.rl_share:
                if (answer != null) {
                    EventTracker.onLookExerciseClick();
                    Bundle bundle = new Bundle();
                    // sku_mode and course_id are the two extras the course exercise route receives
                    // from this tap.
                    bundle.putString("sku_mode", answer.getSkuModle());
                    bundle.putString("course_id", answer.getCourseId());
                    RouteRequest request = new RouteRequest.RouteRequestBuilder(context,RouteConstants.COURSE_EXERCISE)
                            .extras(bundle).build();
                    Router.getInstance().navigate(request);
                }
                break;
        }
    }

    // 屏幕宽度减去边距、头衔与徽章区域后留给用户名的宽度
    private int getUserNameMaxWidth(int coursesWidth, int teacherTitleLen) {
        // At density 2, font scale 1, a 720 px screen and a 4-character title: 720 − 156 − (6 + 0)
        // − (124 + 20) − (96 + 16) = 302 px.
        int screenWidth = DensityUtils.getInstance().getScreenWidth();
        int teacherTitleWidth = DensityUtils.getInstance().dpToPx(3f) + coursesWidth;
        int badgeLayoutWidth = DensityUtils.getInstance().spToPx(62f) + DensityUtils.getInstance().dpToPx(10f);
        // The title width is estimated as 12sp per character plus 8dp of padding.
        int anthorTitleWidth = DensityUtils.getInstance().spToPx(teacherTitleLen * 12) + DensityUtils.getInstance().dpToPx(8f);
        int cardItemMarginWidth = DensityUtils.getInstance().dpToPx(78f);
        return screenWidth - cardItemMarginWidth - teacherTitleWidth - badgeLayoutWidth - anthorTitleWidth;
    }
}
