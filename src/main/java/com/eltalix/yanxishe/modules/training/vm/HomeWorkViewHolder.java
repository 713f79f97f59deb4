/*
 * Binds one homework answer (AnswerDetail) into a list item and handles its clicks. ButterKnife
 * fills the view fields in the constructor. setData copies the answer's counts, text and badges
 * into those views and keeps the answer in answerDetail. The click handlers then work from that
 * stored answer. The praise row flips the thumb state on screen and sends it to the server through
 * submitThumAction. The content area and the comment icon or count open the answer-detail route,
 * which needs the stored answer's id, so setData has to run before those clicks.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.me.user.UserManager;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.training.entity.event.TrainingOptionEvent;
import com.eltalix.yanxishe.modules.training.entity.post.ThumPost;

public class HomeWorkViewHolder extends BaseTrainingViewHodler {
    /**
     * Item view's context, used to build route requests and cast to AbsBaseActivity when a thumb
     * request is sent.
     */
    Context mContext;
    /**
     * Answer from the last non-null setData call; the click handlers and the request callback read
     * it, and it stays null until then.
     */
    AnswerDetail answerDetail;

    @BindView(R.id.tv_thum)
    TextView tvThum;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.img_mark)
    ImageView imgMark;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.rl_get_more)
    RelativeLayout rlGetMore;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_excelent)
    TextView tvExcelent;
    @BindView(R.id.tv_unknown)
    TextView tvUnknown;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.img_thum)
    ImageView imgThum;
    @BindView(R.id.tv_comment_number)
    TextView tvCommentNumber;

    /**
     * ButterKnife.bind has to run before anything touches a view field, because it is what assigns
     * them and attaches the click listeners.
     */
    public HomeWorkViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {

    }

    /**
     * A null argument changes nothing and keeps the previously bound answer and views.
     */
    public void setData(AnswerDetail data) {
        if (data != null) {
            this.answerDetail = data;
            tvThum.setText(String.valueOf(data.getThumb_num()));
            imgThum.setImageResource(data.isThumb() ? R.mipmap.ic_comment_praise_on : R.mipmap.ic_comment_praise_off);
            tvAnswer.setText(data.getView_point());
            // The line count is only known after layout, so the check for the "more" row waits for
            // the pre-draw callback instead of running right after setText.
            tvAnswer.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {  //在绘制时回调这个方法
                            tvAnswer.getViewTreeObserver().removeOnPreDrawListener(this); //移除监听，这里尤其要注意，避免重复绘制
                            // An answer laid out on seven or more lines shows the "more" row; six
                            // lines or fewer hide it, so a shorter answer bound later does not
                            // keep the row from an earlier longer one.
                            if (7 <= tvAnswer.getLineCount()) {
                                rlGetMore.setVisibility(View.VISIBLE);
                            } else {
                                rlGetMore.setVisibility(View.GONE);
                            }
                            // Returning false cancels this draw pass, so the text is not drawn
                            // once before the visibility change applies.
                            return false;
                        }
                    });
            tvNames.setText(data.getGroup_name_list());
            imgMark.setVisibility(data.isTeacherView() ? View.VISIBLE : View.GONE);
            tvExcelent.setVisibility(data.isExcellent() ? View.VISIBLE : View.GONE);
            // The redo badge takes priority and needs both a redo flag and the user's own answer;
            // otherwise a reviewed answer gets the checked badge, and any other case hides the
            // view, so a badge from an earlier bind does not remain.
            if (data.isNeedDoAgain() && data.isSelf()){
                tvUnknown.setVisibility(View.VISIBLE);
                tvUnknown.setText("重做");
                tvUnknown.setBackgroundResource(R.drawable.shape_triaining_mark_corners_2dp_redo);
            }else if (data.isReview()){
                tvUnknown.setVisibility(View.VISIBLE);
                tvUnknown.setText("已评");
                tvUnknown.setBackgroundResource(R.drawable.shape_triaining_mark_corners_2dp_checked);
            }else {
                tvUnknown.setVisibility(View.GONE);
            }
            tvTime.setText(data.getSubmit_time());
            tvCommentNumber.setText(String.valueOf(data.getComment_num()));
        }

    }

    /**
     * Inflating with a null parent means the root's layout_* attributes from the XML are not
     * applied.
     */
    public static HomeWorkViewHolder build(Context mContext, @LayoutRes int layoutId) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return new HomeWorkViewHolder(itemView);
    }


    /**
     * The count and icon change at once, before the server answers, and onFail leaves them as they
     * are.
     */
    @OnClick(R.id.ll_praise)
    public void onLlPraiseClicked() {
        int thumNum = 0;
        if (answerDetail != null) {
            if (answerDetail.isThumb()) {
                submitThumAction(answerDetail.getAnswer_id(), false);
                answerDetail.setIs_thumb(0);
                // The count is clamped at zero: un-thumbing a count of 0 gives -1, which is stored
                // as 0.
                thumNum = answerDetail.getThumb_num() - 1;
                answerDetail.setThumb_num(thumNum >= 0 ? thumNum : 0);
                imgThum.setImageResource(R.mipmap.ic_comment_praise_off);
            } else {
                submitThumAction(answerDetail.getAnswer_id(), true);
                answerDetail.setIs_thumb(1);
                thumNum = answerDetail.getThumb_num() + 1;
                answerDetail.setThumb_num(thumNum >= 0 ? thumNum : 0);
                imgThum.setImageResource(R.mipmap.ic_comment_praise_on);
            }
            tvThum.setText(String.valueOf(answerDetail.getThumb_num()));
        }
    }

    /**
     * Clicks on the content frame open the answer detail for the stored answer id.
     */
    @OnClick(R.id.fl_content)
    public void onRlGetMoreClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("answer_id", answerDetail.getAnswer_id());
        RouteRequest request = new RouteRequest(mContext, RouteConstants.ANSWER_DETAIL, bundle);
        Router.getInstance().navigate(request);
    }

    /**
     * The context has to be an AbsBaseActivity, because the callback is bound to it through a
     * cast.
     */
    public void submitThumAction(final String answer_id, boolean isThum) {
        TrainingApiService mService = ServiceFactory.getInstance().create(TrainingApiService.class);
        ThumPost thumData = new ThumPost();
        thumData.setAnswer_id(answer_id);
        thumData.setThum(isThum);
        RequestExecutor.execute(mService.submitThum(thumData), new ThumSubmitCallback().bindActivity(((AbsBaseActivity) mContext)), false);
    }

    /**
     * Reads answerDetail when the response arrives, so it checks whichever answer is bound at that
     * moment.
     */
    class ThumSubmitCallback extends BaseCallback<EmptNetData> {
        @Override
        public void onSuccess(int statusCode, EmptNetData res) {
            // Only when the answer belongs to the signed-in user is a TrainingOptionEvent with
            // onlySwitchAnotherExercise set posted on RxBus.
            if (TextUtils.equals(answerDetail.getUser_id(), UserManager.getInstance().getUserId())) {
                TrainingOptionEvent optionEvent = new TrainingOptionEvent();
                optionEvent.setOnlySwitchAnotherExercise(true);
                RxBus.getInstance().post(optionEvent);
            }
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
        }
    }

    /**
     * Both the comment count and the comment icon open the same detail route as the content click,
     * with an added comment flag set to true.
     */
    @OnClick({R.id.tv_comment_number, R.id.img_comment})
    public void onComentClick() {
        Bundle bundle = new Bundle();
        bundle.putString("answer_id", answerDetail.getAnswer_id());
        bundle.putBoolean("comment", true);
        RouteRequest request = new RouteRequest(mContext, RouteConstants.ANSWER_DETAIL, bundle);
        Router.getInstance().navigate(request);
    }
}
