/*
 * Screen where the user rates a course or video with stars and text and publishes it as a comment.
 * Intent extras give the course id, video id and a type that picks labels and post-publish steps.
 * A single CallBackListener handles back, submit, rating and text changes, keeping scoreSelected
 * and contentValid in step with the submit button's color. Submit runs checkInput and, guarded by
 * publishing, sends a CommentPublish. On success a CommentEvent goes out on RxBus; for type 0 a
 * publish event and the poster page follow, and the screen closes.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.ResourceUtils;
import app.common.TimeUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.connect.old.ApiConfig;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.comment.CommentEvent;
import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentPublish;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.template.widget.BackButton;

/**
 * 评价提交
 *
 */
public class EvaluateSubmitActivity extends AbsBaseActivity {
    /**
     * 评价成功
     */
    public static final String EVENT_ON_EVALUATE_PUBLISHED = "EVENT_ON_EVALUATE_PUBLISHED";
    /**
     * 返回
     */
    private BackButton backButton;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 分值
     */
    private RatingBar ratingBar;
    /**
     * 内容
     */
    private EditText commentEdit;
    /**
     * 提交
     */
    private TextView submitView;
    /**
     * 评分提示
     */
    private TextView scoreView;

    /**
     * Sent as obj_id; submit does nothing while it is empty.
     */
    private String courseId;
    /**
     * Sent as sub_obj_id with the comment.
     */
    private String videoId;
    /**
     * 1 swaps in the alternate labels. 0, the value when the extra or all extras are missing,
     * enables the publish broadcast and poster page.
     */
    private int type;

    private CallBackListener callBackListener;

    private CommentApi commentService;

    private CommentPublishCallBack publishCallBack;

    /**
     * Set before the request starts and cleared only on failure or a reply without comment_info,
     * so repeated taps during a request send nothing. A successful reply closes the screen instead
     * of clearing it.
     */
    private boolean publishing = false;

    /**
     * True while the text length is 10 to 300. It only drives the button color; checkInput
     * validates again on submit.
     */
    private boolean contentValid = false;

    /**
     * True once the rating is above 0. checkInput refuses to submit without it.
     */
    private boolean scoreSelected = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_evaluate_submit_old);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_evaluate_submit);
        titleView = (TextView) findViewById(R.id.text_evaluate_submit_title);
        ratingBar = (RatingBar) findViewById(R.id.rating_evaluate_submit);
        commentEdit = (EditText) findViewById(R.id.edit_evaluate_submit);
        submitView = (TextView) findViewById(R.id.text_evaluate_submit);
        scoreView = (TextView) findViewById(R.id.text_evaluate_score);
    }

    @Override
    protected void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            courseId = data.getString("course");
            videoId = data.getString("videoId");
            type = data.getInt("type");
        }

        callBackListener = new CallBackListener();
        // Created once; every submit reuses this service and the single publishCallBack.
        commentService = ServiceFactory.getInstance().create(CommentApi.class);
        publishCallBack = new CommentPublishCallBack();
    }

    @Override
    protected void bindData() {
        backButton.setup();
        // Any value other than 1 uses the default evaluate labels.
        if (type == 1) {
            titleView.setText(ResourceUtils.getString(R.string.replay_evaluate2));
            submitView.setText(ResourceUtils.getString(R.string.replay_evaluate_submit2));
        } else {
            titleView.setText(ResourceUtils.getString(R.string.replay_evaluate));
            submitView.setText(ResourceUtils.getString(R.string.replay_evaluate_submit));
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        submitView.setOnClickListener(callBackListener);
        ratingBar.setOnRatingBarChangeListener(callBackListener);

        commentEdit.addTextChangedListener(callBackListener);
    }

    /**
     * Checks run in order and stop at the first failure with its toast: no score, then empty or
     * blank text, then length. With a score set, a 5-character text gives the min toast and a
     * 301-character text the max toast.
     */
    private boolean checkInput() {
        if (!scoreSelected) {
            ToastUtil.show(getResources().getString(R.string.replay_evaluate_score_toast));
            return false;
        }

        String content = commentEdit.getText().toString();
        if (TextUtils.isEmpty(content) || TimeUtils.isBlank(content)) {
            ToastUtil.show(getResources().getString(R.string.replay_evaluate_empty_toast));
            return false;
        }

        // These bounds match onTextChanged, so the c18 button color and this check agree on
        // length.
        if (content.length() < 10) {
            ToastUtil.show(getResources().getString(R.string.replay_evaluate_min_toast));
            return false;
        }

        if (content.length() > 300) {
            ToastUtil.show(getResources().getString(R.string.replay_evaluate_max_toast));
            return false;
        }

        return true;
    }

    private class CommentPublishCallBack extends BaseCallback<Comment> {
        @Override
        public void onSuccess(int code, Comment data) {
            // A reply without comment_info is treated like a failure: the flag is cleared so the
            // user can submit again.
            if (data != null && data.getComment_info() != null) {
                CommentEvent event = new CommentEvent();
                event.setId(courseId);
                event.setBehavior(1);
                event.setCommentDetail(data.getComment_info());
                RxBus.getInstance().post(event);

                // Only type 0 posts an Intent with action EVENT_ON_EVALUATE_PUBLISHED and the
                // course id on RxBus, then opens the poster route. For course "42" the url is the
                // base url plus "/app_poster?course_id=42", sent with type 2 and the star value
                // the server returned.
                if (type == 0) {
                    Intent intent = new Intent(EVENT_ON_EVALUATE_PUBLISHED);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", courseId);
                    intent.putExtras(bundle);
                    RxBus.getInstance().post(intent);

                    Bundle pram = new Bundle();
                    pram.putString("url", ApiConfig.getBaseUrl() + "/app_poster?course_id=" + courseId);
                    pram.putInt("type", 2);
                    pram.putFloat("star", data.getComment_info().getUser_star());
                    RouteRequest request = new RouteRequest.RouteRequestBuilder()
                            .context(mContext)
                            .route(RouteConstants.POSTER)
                            .extras(pram)
                            .build();
                    Router.getInstance().navigate(request);
                }

                // Reached for every type after a successful reply, so publishing is never reset on
                // this path.
                finish();
            } else {
                publishing = false;
            }
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            // Only the flag is cleared here, which makes the submit button work again.
            publishing = false;
        }
    }

    private class CallBackListener implements TextWatcher, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_evaluate_submit:
                    finish();
                    break;
                case R.id.text_evaluate_submit:
                    // checkInput runs first, so its toasts appear even when courseId is empty or a
                    // request is already running.
                    if (checkInput() && !TextUtils.isEmpty(courseId) && !publishing) {
                        // Set before the request is sent so a second tap while it is in flight is
                        // ignored.
                        publishing = true;
                        CommentPublish publish = new CommentPublish();
                        publish.setObj_id(courseId);
                        publish.setSub_obj_id(videoId);
                        publish.setContent(commentEdit.getText().toString());
                        // The float rating is sent as text, so 3.5 stars becomes "3.5".
                        publish.setUser_star(String.valueOf(ratingBar.getRating()));

                        EventTracker.trackEvaluateSubmit();

                        RequestExecutor.execute(commentService.publishComment(publish), publishCallBack.bind(EvaluateSubmitActivity.this));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Outside 10 to 300 the button returns to c07. Inside, it turns c18 only if a score is
            // also selected; otherwise its color is left as is.
            if (charSequence.length() < 10 || charSequence.length() > 300) {
                contentValid = false;
                submitView.setBackgroundColor(getResources().getColor(R.color.c07_themes_color));
            } else {
                contentValid = true;
                if (scoreSelected) {
                    submitView.setBackgroundColor(getResources().getColor(R.color.c18_themes_color));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float score, boolean b) {
            if (score > 0) {
                scoreSelected = true;
                // Mirrors onTextChanged: c18 needs both a score and valid length, whichever comes
                // last.
                if (contentValid) {
                    submitView.setBackgroundColor(getResources().getColor(R.color.c18_themes_color));
                }

                scoreView.setTextColor(getResources().getColor(R.color.c18_themes_color));

                // The label is the score plus "分" and a level string. For example, 1.0 gets
                // level1, 3.5 gets level4 and 5.0 gets level5.
                String text = String.valueOf(score) + "分";
                if (score > 0.0 && score <= 1.0) {
                    text += getResources().getString(R.string.replay_evaluate_level1);
                }
                if (score >= 1.5 && score <= 2.0) {
                    text += getResources().getString(R.string.replay_evaluate_level2);
                }
                if (score >= 2.5 && score <= 3.0) {
                    text += getResources().getString(R.string.replay_evaluate_level3);
                }
                if (score >= 3.5 && score <= 4.0) {
                    text += getResources().getString(R.string.replay_evaluate_level4);
                }
                if (score >= 4.5 && score <= 5.0) {
                    text += getResources().getString(R.string.replay_evaluate_level5);
                }
                scoreView.setText(text);
            } else {
                // A score of 0 clears the selection, resets both colors to c07 even if the text is
                // valid, and shows the invite text again.
                scoreSelected = false;
                submitView.setBackgroundColor(getResources().getColor(R.color.c07_themes_color));
                scoreView.setTextColor(getResources().getColor(R.color.c07_themes_color));
                scoreView.setText(getResources().getString(R.string.replay_evaluate_invite));
            }
        }
    }
}
