/*
 * Renders one homework answer in a list and handles its clicks. setData stores the answer in
 * answerDetail and fills the card: the highlight for top answers, an optional group title, an edit
 * link for the user's own answers, the thumb count and icon, the mark image, time, comment count
 * and first picture. Every click handler reads answerDetail, so each does nothing until setData
 * has run with a non-null item. Thumbing updates the count and icon at once and sends the change
 * in the background. The edit link fetches the latest content and opens TrainingEditActivityV2,
 * while content and comment clicks route to the answer detail page.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.base.simplelist.widget.ListProgressBar;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouterPaths;
import com.eltalix.yanxishe.router.RouterRequest;
import com.eltalix.yanxishe.modules.me.user.UserManager;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training.entity.TrainingContent;
import com.eltalix.yanxishe.modules.training.entity.event.TrainingOptionEvent;
import com.eltalix.yanxishe.modules.training.entity.post.ThumPost;
import com.eltalix.yanxishe.modules.training2.TrainingEditActivityV2;
import com.eltalix.yanxishe.modules.training2.entity.HomeWorkAnswerDetail;
import com.eltalix.yanxishe.modules.training2.helper.HomeWorkMarkHelper;

import io.reactivex.Flowable;

/**
 * 练习ViewHolder
 */
public class HomeWorkViewHolderV2 extends AbsDataListVH<HomeWorkAnswerDetail> {

    @BindView(R.id.cardView_root)
    CardView mCardViewRoot;
    @BindView(R.id.img_avatar)
    RoundWebImageView mImgAvatar;
    @BindView(R.id.img_mark)
    ImageView mImgMark;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_content)
    TextView tvAnswer;
    @BindView(R.id.img_pic)
    WebImageView mImgPic;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.img_comment)
    ImageView mImgComment;
    @BindView(R.id.tv_comment_number)
    TextView mTvCommentNumber;

    @BindView(R.id.img_praise)
    ImageView imgThum;
    @BindView(R.id.tv_praise_number)
    TextView tvThum;

    @BindView(R.id.tv_title_group)
    TextView mTvGroupTitle;
    @BindView(R.id.tv_fix)
    TextView mTvFix;

    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    /**
     * Taken from the item view; used for colors and routing, and cast to AbsBaseActivity for both
     * network calls and for starting the editor.
     */
    Context         mContext;

    /**
     * The answer last passed to setData; all click handlers read it, and the thumb click changes
     * its thumb fields in place.
     */
    HomeWorkAnswerDetail answerDetail;

    public HomeWorkViewHolderV2(View item) {
        super(item);
        this.mContext = item.getContext();
        ButterKnife.bind(this, item);
        initView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(HomeWorkAnswerDetail msg) {
        // A null item returns before anything is touched, leaving the views and answerDetail from
        // the previous bind.
        if (msg == null) {
            return;
        }

        // Both branches set a color, so a recycled card never keeps the highlight of an earlier
        // top answer.
        if(msg.isTopExcelent()){
            mCardViewRoot.setCardBackgroundColor(mContext.getResources().getColor(R.color.color_FDFBF8));
        }else {
            mCardViewRoot.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        answerDetail = msg;

        if (TextUtils.isEmpty(msg.getTitle())) {
            mTvGroupTitle.setVisibility(View.GONE);
        } else {
            mTvGroupTitle.setVisibility(View.VISIBLE);
            mTvGroupTitle.setText(msg.getTitle());
        }

        // Inside the excellent list the edit link is always hidden; otherwise it shows only for
        // the user's own answer, and its label depends on whether the current state is a draft.
        if (msg.isInExcelentList()) {
            mTvFix.setVisibility(View.GONE);
        } else {
            mTvFix.setVisibility(msg.isSelf()?View.VISIBLE:View.GONE);
            mTvFix.setText(msg.isCurrentStateDraft() ? "继续编辑" : "修改");
        }

        // Thumb state is read from the same object the thumb click mutates, so rebinding that
        // object shows the clicked state.
        tvThum.setText(String.valueOf(answerDetail.getThumb_num()));
        imgThum.setImageResource(answerDetail.isThumb() ?
                R.mipmap.ic_training_parise_send_yes : R.mipmap.ic_training_parise_send);
        tvAnswer.setText(answerDetail.getView_point());
        mTvAuthor.setText(answerDetail.getUser_name());
        mImgAvatar.setImageUrl(answerDetail.getHead_img());

        // A result of -1 hides the mark; in the excellent list the mark is hidden whatever the
        // helper returns.
        int markRes = HomeWorkMarkHelper.getMarkResId(answerDetail);
        if(msg.isInExcelentList()){
            mImgMark.setVisibility(View.GONE);
        }else if(-1 != markRes){
            mImgMark.setVisibility(View.VISIBLE);
            mImgMark.setImageResource(markRes);
        }else {
            mImgMark.setVisibility(View.GONE);
        }

        mTvCreateTime.setText(answerDetail.getSubmit_time());
        mTvCommentNumber.setText(String.valueOf(answerDetail.getComment_num()));
        // TextUtils.isEmpty is true for null or "", so an answer without a first image hides the
        // picture view.
        if (!TextUtils.isEmpty(answerDetail.getFirst_image())) {
            mImgPic.setVisibility(View.VISIBLE);
            mImgPic.setImageUrl(answerDetail.getFirst_image());
        } else {
            mImgPic.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout with no parent view; the context should be an AbsBaseActivity, since the
     * click handlers cast mContext to it.
     */
    public static HomeWorkViewHolderV2 build(Context context, @LayoutRes int resId) {
        return new HomeWorkViewHolderV2(LayoutInflater.from(context).inflate(resId, null));
    }

    @OnClick(R.id.tv_fix)
    public void onReFixHomeWorkClicked(){
        if(null == answerDetail){
            return;
        }
        // Only the answer id goes to the request; the editor opens from the callback after the
        // content arrives.
        reqContent2thAndJumpToInputPage(mContext,answerDetail.getAnswer_id());
    }

    @OnClick(R.id.ll_praise)
    public void onLlPraiseClicked() {
        if(null == answerDetail){
            return;
        }

        // The model, icon and count change right away; the request's outcome does not alter them
        // afterward.
        if(answerDetail.isThumb()){
            submitThumAction(answerDetail.getAnswer_id(),false);
            answerDetail.setIs_thumb(0);
            // Clamped at zero: with thumb_num 0 while already thumbed, 0 - 1 = -1 is stored as 0.
            int thumNum = answerDetail.getThumb_num() - 1;
            answerDetail.setThumb_num(thumNum >= 0 ? thumNum : 0);
            imgThum.setImageResource(R.mipmap.ic_training_parise_send);
        } else {
            submitThumAction(answerDetail.getAnswer_id(),true);
            answerDetail.setIs_thumb(1);
            int thumNum = answerDetail.getThumb_num() + 1;
            answerDetail.setThumb_num(thumNum >= 0 ? thumNum : 0);
            imgThum.setImageResource(R.mipmap.ic_training_parise_send_yes);
        }
        tvThum.setText(String.valueOf(answerDetail.getThumb_num()));
    }

    @OnClick(R.id.ll_content)
    public void onRlGetMoreClicked() {
        if (answerDetail == null) {
            return;
        }
        // Excellent-list items and other users' answers open with latest_submit; only the user's
        // own answer outside that list asks for latest_content.
        String requestType = "latest_submit";
        if(!answerDetail.isInExcelentList()){
            if(answerDetail.isSelf()){
                requestType = "latest_content";
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("answer_id", answerDetail.getAnswer_id());
        bundle.putString("request_type", requestType);
        RouterRequest request = new RouterRequest(
                mContext, RouterPaths.ANSWER_DETAIL, bundle);
        Router.getInstance().navigate(request);
    }

    @OnClick(R.id.ll_comment)
    public void onComentClick(){
        if (answerDetail == null) {
            return;
        }
        // Opens the same detail page as a content click, but with the comment flag set and no
        // request_type.
        Bundle bundle = new Bundle();
        bundle.putString("answer_id", answerDetail.getAnswer_id());
        bundle.putBoolean("comment",true);
        RouterRequest request = new RouterRequest(
                mContext, RouterPaths.ANSWER_DETAIL, bundle);
        Router.getInstance().navigate(request);
    }

    /**
     * Sends the new thumb state for the answer through RequestExecutor; the callback is bound to
     * mContext, so the cast throws ClassCastException if the holder was built from another kind of
     * context.
     */
    public void submitThumAction(String answerID, boolean isThumb) {
        TrainingApiService service = ServiceFactory.getInstance().create(TrainingApiService.class);
        ThumPost post = new ThumPost();
        post.setAnswer_id(answerID);
        post.setThum(isThumb);

        Flowable flowable = service.submitThumb(post);
        RequestExecutor.execute(flowable, new ThumbSubmitCallback().bindActivity((AbsBaseActivity)mContext), false);
    }

    /**
     * Errors are ignored. On success, an event asking only to switch exercise is posted, but only
     * when the answer's user id equals the current user's. The answer is captured when the
     * callback is created, so it is the item that was thumbed even if the holder is rebound.
     */
    class ThumbSubmitCallback extends BaseCallback<EmptNetData> {

        private final HomeWorkAnswerDetail thumbedAnswer = answerDetail;

        @Override public void onError(int requestCode, Throwable throwable) {}

        @Override public void onSuccess(int requestCode, EmptNetData data) {

            // TextUtils.equals treats two nulls as equal, so an answer and a current user that
            // both lack an id also post the event.
            if(TextUtils.equals(thumbedAnswer.getUser_id(), UserManager.getInstance().getUserId())){
                TrainingOptionEvent event = new TrainingOptionEvent();
                event.setOnlySwitchAnotherExercise(true);
                RxBus.getInstance().post(event);
            }
        }
    }

    /**
     * Requests the answer's latest_content and lets TrainingContentCallback open the editor,
     * showing the activity's list progress bar while the request runs.
     */
    private void reqContent2thAndJumpToInputPage(Context ctx, String answer_id){
        final AbsBaseActivity act = (AbsBaseActivity)ctx;
        Flowable flowable = ServiceFactory.getInstance()
                .create(TrainingApiService.class)
                .getContent(answer_id, "latest_content");

        ListProgressBar progressBar = (ListProgressBar) act.getXProgressBar();
        progressBar.setLoading(false);
        RequestExecutor.execute(flowable, new TrainingContentCallback().bindProgressBar(progressBar).bindActivity(act), true);
    }

    private class TrainingContentCallback extends LoadingCallback<TrainingContent> {

        @Override public void onError(int requestCode, Throwable throwable) {
        }

        @Override public void onSuccess(int requestCode, TrainingContent result) {
            if (mContext == null) {
                return;
            }

            // Only a flag of exactly 1 marks the final exercise; 0 or any other value gives false.
            boolean isEnd = result.getIs_final_exercise() == 1;

            Bundle bundle = new Bundle();
            bundle.putInt("training_id", result.getExercise_detail().getExercise_id());
            // Oversized content is left out of the bundle, which then carries only training_id and
            // training_ending.
            if (!result.isOverMaxIntentParamLimit()){
                bundle.putSerializable("training_content", result);
            }
            bundle.putBoolean("training_ending", isEnd);
            ((AbsBaseActivity)mContext).startNewActivity(TrainingEditActivityV2.class, bundle);
        }
    }
}
