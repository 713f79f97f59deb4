/*
 * Binds one ExerciseAnswerNet into a list row and handles the row's taps. setData fills the author
 * header, an optional title, the formatted answer text, the first hot comment, the view and
 * comment counts, and the praise state. The click handlers open the answer detail, the author's
 * home page or send a praise. Each handler first logs an EventTracker event chosen by the type
 * field, which setType sets. All handlers read mData, so they do nothing until setData has run
 * with a non-null item. A praise changes mData and the views at once, so a row that is bound again
 * shows the same state.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.route.RouteConstants;
import com.eltalix.yanxishe.route.RouteRequest;
import com.eltalix.yanxishe.route.Router;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.util.ExerciseContentFormatter;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseCommentNet;
import com.eltalix.yanxishe.modules.exercise.entity.post.PraiseAnswerPost;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;
import java.util.List;

public class ExerciseAnswerHolderV4 extends AbsDataListVH<ExerciseAnswerNet> {

    /**
     * Values for setType that choose which tracking call a tap makes; the default type of 0
     * matches none of them, so a tap logs nothing but still navigates.
     */
    public static final int TYPE_TAB_BRANCH = 1;
    public static final int TYPE_TAB_EXCELLENT = 2;
    public static final int TYPE_BRANCH = 3;
    public static final int TYPE_REVIEWER = 4;
    @BindView(R.id.tv_teacher_name)
    protected TextView tvTeacherName;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_answer)
    protected TextView tvAnswer;
    @BindView(R.id.img_praise)
    protected ImageView mImgPraise;
    @BindView(R.id.tv_praise_number)
    protected TextView mTvPraiseNumber;
    @BindView(R.id.ll_praise)
    protected LinearLayout mllPariseSpace;
    @BindView(R.id.img_user_avatar)
    protected RoundWebImageView imgUserAvatar;
    @BindView(R.id.tv_commenter_name)
    protected TextView tvCommenterName;
    @BindView(R.id.tv_comment_content)
    protected TextView tvCommentContent;
    @BindView(R.id.rl_comment)
    protected RelativeLayout rlComment;
    @BindView(R.id.tv_feedback)
    protected TextView tvFeedback;
    @BindView(R.id.rl_active)
    RelativeLayout rlActiveLayout;
    @BindView(R.id.webview_comment_user_id)
    protected WebImageView webImageViewCommentUserId;
    @BindView(R.id.webview_user_id)
    protected WebImageView webImageViewUserId;
    protected ExerciseAnswerNet mData;
    protected Context mContext;
    int type = 0;

    public ExerciseAnswerHolderV4(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Fills every @BindView field and attaches the four @OnClick handlers before initView or
        // setData can touch them.
        ButterKnife.bind(this, itemView);
        initView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(ExerciseAnswerNet data) {
        // A null item returns early, so a reused row keeps the previous item's views and mData.
        if (data == null) {
            return;
        }
        mData = data;
        //头部
        tvTeacherName.setMaxWidth(getUserNameLayoutMaxWith());
        tvTeacherName.setText(mData.getUser_name());
        imgUserAvatar.setImageUrl(mData.getHead_image());


        if (!TextUtils.isEmpty(mData.getCustomized_title())) {

            tvTitle.setVisibility(View.VISIBLE);

            if (mData.getIs_choosen() == 1) {
                //精选题目标题显示
                tvTitle.setText(mData.getCustomized_title());
            } else {
                //普通答题上的标题显示
                tvTitle.setText(mData.getCustomized_title());
            }

        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The author badge is hidden on every bind, whatever the item holds.
        webImageViewUserId.setVisibility(View.GONE);

        //作业答案
        tvAnswer.setText(ExerciseContentFormatter.format(mData.getContent()));


        if (ListUtils.isEmpty(mData.getHot_comments())) {
            rlComment.setVisibility(View.GONE);
        } else {
            rlComment.setVisibility(View.VISIBLE);
            // Only the first hot comment is shown, and onFlCommentClicked opens that same comment.
            ExerciseCommentNet commentNet = mData.getHot_comments().get(0);
            String authorTitle = commentNet.getAuthor_title();
            String titleUrl = commentNet.getUser_title_url();
            float mScale = commentNet.getScale();
            // The cap depends on the commenter's title and badge scale, so it is worked out again
            // for each bound comment.
            tvCommenterName.setMaxWidth(getCommentUserNameLayoutMaxWith(authorTitle, titleUrl, mScale));
            tvCommenterName.setText(commentNet.getUser_name());
            if (TextUtils.isEmpty(titleUrl)) {
                webImageViewCommentUserId.setVisibility(View.GONE);
            } else {
                webImageViewCommentUserId.setVisibility(View.VISIBLE);
                webImageViewCommentUserId.setImageUrl(titleUrl);
            }
            tvCommentContent.setText(commentNet.getContent());
        }

        String actFeedback = getActFeedback();
        rlActiveLayout.setVisibility(View.VISIBLE);
        tvFeedback.setText(actFeedback);

        mTvPraiseNumber.setText(String.valueOf(data.getThumb_number()));
        // The "on" icon and the c18 color mark an answer the user has already praised;
        // onPariseClick sets "yes", so after a local praise this same test chooses the same look.
        if (RichTextUtils.isYes(mData.getIs_thumb())) {
            mTvPraiseNumber.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            mImgPraise.setImageResource(R.mipmap.ic_comment_praise_on);
        } else {
            mTvPraiseNumber.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            mImgPraise.setImageResource(R.mipmap.ic_comment_praise_off);
        }
    }

    /**
     * 拼接浏览人数与评论人数的文案
     */
    private String getActFeedback() {
        StringBuilder sb = new StringBuilder();
        // For 120 views and 3 comments this yields "120人看过·3人评论".
        sb.append(mData.getView_number()).append("人看过").append("·").append(mData.getComment_num()).append("人评论");
        return sb.toString();
    }


    @OnClick(R.id.ll_answer)
    public void onTvAnswerClicked() {
        if (mData != null) {
            switch (type){
                case TYPE_TAB_BRANCH:
                    EventTracker.onTabBranchAnswerClick();
                    break;
                case TYPE_TAB_EXCELLENT:
                    EventTracker.onTabExcellentAnswerClick(mData.getAnswer_id()+"");
                    break;
                case TYPE_BRANCH:
                    // A tap on the answer passes null to the branch and reviewer trackers, while a
                    // tap on the comment passes hot=1, so the two can be told apart.
                    EventTracker.onBranchAnswerClick(null);
                    break;
                case TYPE_REVIEWER:
                    EventTracker.onReviewerAnswerClick(null);
                    break;
            }
            // A null comment id makes gotoAnswerDetail leave out comment_id, so the detail opens
            // with no comment targeted.
            gotoAnswerDetail(null);
        }
    }

    protected int getUserNameLayoutMaxWith() {
        if (mData == null) {
            return 0;
        }

        // Six times the pixel size of 16sp; at density 2 and font scale 1 that is 32 × 6 = 192 px.
        return DensityUtils.getInstance().spToPx(16f) * 6;
    }

    /**
     * Returns the screen width minus the commenter's title text, a 9.5dp icon, the badge (5dp gap
     * plus 14 × scale dp) and 52dp of fixed space. At density 2 on a 720 px screen, a 4-character
     * title and a badge at scale 1 give 720 − 19 − 96 − 38 − 104 = 463. No lower bound is applied
     * to the result.
     */
    protected int getCommentUserNameLayoutMaxWith(String authorTitle, String titleUrl, float scale) {
        int result = 0;
        if (mData != null) {
            int titleTextSize = DensityUtils.getInstance().spToPx(12f);
            int iconWidth = DensityUtils.getInstance().dpToPx(9.5f);
            // The title's width is estimated as one 12sp square per character, not measured from
            // the text.
            int strWidth = (authorTitle == null ? 0 : authorTitle.length()) * titleTextSize;


            int iconWidth1 = 0;
            if (!TextUtils.isEmpty(titleUrl)) {
                int iconWidth2 = DensityUtils.getInstance().dpToPx(5f);
                int iconHeight = DensityUtils.getInstance().dpToPx(14 * scale);
                iconWidth1 = iconWidth2 + iconHeight;
            }
            int deltaWidth = DensityUtils.getInstance().dpToPx(52f);
            result = DensityUtils.getInstance().getScreenWidth() - iconWidth - strWidth - iconWidth1 - deltaWidth;
        }
        return result;
    }

    @OnClick(R.id.rl_comment)
    public void onFlCommentClicked() {
        if (mData != null) {
            HashMap<String,String> params=new HashMap<>();
            // This extra marks the branch and reviewer events as coming from the hot comment
            // rather than the answer body.
            params.put("hot","1");

            switch (type){
                case TYPE_TAB_BRANCH:
                    EventTracker.onTabBranchCommentClick();
                    break;
                case TYPE_TAB_EXCELLENT:
                    EventTracker.onTabExcellentCommentClick();
                    break;
                case TYPE_BRANCH:
                    EventTracker.onBranchAnswerClick(params);
                    break;
                case TYPE_REVIEWER:
                    EventTracker.onReviewerAnswerClick(params);
                    break;
            }
            List<ExerciseCommentNet> comments = mData.getHot_comments();
            // The tracking event is already logged by this point; with no hot comments the tap
            // ends without navigating.
            if (ListUtils.isEmpty(comments)) {
                return;
            }

            String commentId = comments.get(0).getComment_id();
            gotoAnswerDetail(commentId);
        }
    }

    private void gotoAnswerDetail(String commentId) {
        Bundle bundle = new Bundle();
        // The detail page receives the answer id under the key exercise_id, together with the
        // item's sku_mode.
        bundle.putInt("exercise_id", mData.getAnswer_id());
        bundle.putString("sku_mode", mData.getSku_mode());
        if (!TextUtils.isEmpty(commentId)) {
            bundle.putString("comment_id", commentId);
        }
        RouteRequest request = new RouteRequest(mContext, RouteConstants.EXERCISE_ANSWER_DETAIL, bundle);
        Router.getInstance().navigate(request);
    }

    public void setType(int type) {
        this.type = type;
    }

    @OnClick({R.id.img_user_avatar})
    public void onUserAvatarClick() {
        if (mData != null) {

            Bundle bundle = new Bundle();
            bundle.putString("user_id", mData.getUser_id());
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .with(mContext)
                    .route(RouteConstants.USER_HOME)
                    .extras(bundle).build();
            Router.getInstance().navigate(request);
        }
    }


    @OnClick(R.id.ll_praise)
    public void onPariseClick() {

        // Praising only works one way: an already praised answer ignores the tap, and nothing here
        // removes a praise.
        if (mData != null && !RichTextUtils.isYes(mData.getIs_thumb())) {
            mData.setIs_thumb("yes");
            mImgPraise.setImageResource(R.mipmap.ic_comment_praise_on);
            mTvPraiseNumber.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            // mData's thumb_number adds one too, so a rebound row shows the same number.
            mData.setThumb_number(mData.getThumb_number()+1);
            mTvPraiseNumber.setText(String.valueOf(mData.getThumb_number()));
            // The view and mData change before the request is sent, and nothing here reads the
            // request's outcome.
            RequestExecutor.execute(ServiceFactory.getInstance().create(IExerciseApiService.class).praiseAnswer(new PraiseAnswerPost("thumb", String.valueOf(mData.getAnswer_id()))));
        }
    }
}
