/*
 * Fills one exercise-answer list row from an ExerciseAnswerNet and handles its clicks. The
 * constructor binds views through ButterKnife. setData stores the item in mData and fills the
 * author, rating, title, badge, answer text, first hot comment and a counts line. The three click
 * handlers read mData, log an analytics event chosen by type, then route to the answer detail or
 * the user profile. Call setType before clicks arrive: type starts at 0, which matches no tracking
 * case, so clicks then navigate without logging.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.modules.exercise.util.ExerciseContentFormatter;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseCommentNet;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 习题答案holder
 */

public class ExerciseAnswerHolderV3 extends AbsDataListVH<ExerciseAnswerNet> {

    @BindView(R.id.img_user_avatar)
    protected RoundWebImageView imgUserAvatar;
    @BindView(R.id.img_float)
    protected ImageView imgHeaderSpcFloat;
    @BindView(R.id.tv_teacher_name)
    protected TextView tvTeacherName;
    @BindView(R.id.rb_score)
    protected RatingBar rbScore;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_answer)
    protected TextView tvAnswer;
    //comment
    @BindView(R.id.tv_commenter_name)
    protected TextView tvCommenterName;
    @BindView(R.id.rl_comment)
    protected RelativeLayout rlComment;
    @BindView(R.id.tv_comment_content)
    protected TextView tvCommentContent;
    @BindView(R.id.tv_feedback)
    protected TextView tvFeedback;

    @BindView(R.id.tv_teache_exercise)
    protected TextView tvTecheaerExercise;
    @BindView(R.id.ll_rating)
    LinearLayout llRating;
    @BindView(R.id.tv_rating_text)
    protected TextView tvRatingText;
    @BindView(R.id.tv_teacher_guide)
    protected TextView tvTeacherGuide;
    @BindView(R.id.rl_active)
    RelativeLayout rlActiveLayout;


    @BindView(R.id.webview_user_id)
    protected WebImageView webImageViewUserId;
    @BindView(R.id.webview_comment_user_id)
    protected WebImageView webImageViewCommentUserId;

    /**
     * Item from the last non-null setData call; it is null before that, which the click handlers
     * and width helpers check.
     */
    protected ExerciseAnswerNet mData;
    protected Context mContext;

    /**
     * Values for type, which chooses the tracking call in the two answer and comment click
     * handlers.
     */
    public static final int TYPE_TAB_BRANCH = 1;
    public static final int TYPE_TAB_EXCELLENT = 2;
    public static final int TYPE_BRANCH = 3;
    public static final int TYPE_REVIEWER = 4;
    int type = 0;

    /**
     * Context is read first and views are bound before initView, so an override of initView can
     * use the bound fields.
     */
    public ExerciseAnswerHolderV3(View view) {
        super(view);
        mContext = view.getContext();
        ButterKnife.bind(this, view);
        initView();
    }

    /**
     * Empty hook called from the constructor; an override runs before the subclass's own field
     * initializers.
     */
    @Override
    public void initView() {
    }

    @Override
    public void setData(ExerciseAnswerNet data) {
        // A null item leaves the views and mData as they were, so a recycled row keeps showing the
        // previous item.
        if (data == null) {
            return;
        }
        this.mData = data;
        //头部 用户信息
        tvTeacherName.setMaxWidth(getUserNameLayoutMaxWith());
        tvTeacherName.setText(this.mData.getUser_name());
        imgUserAvatar.setImageUrl(this.mData.getHead_image());
        //评分
        if (0f == this.mData.getAnswer_score()){
            llRating.setVisibility(View.GONE);
        }else{
            // The text is the score, a space, then its description; for example, 4.5 with desc X
            // gives "4.5 X".
            tvRatingText.setText(this.mData.getAnswer_score()+" "+this.mData.getAnswer_score_desc());
            llRating.setVisibility(View.VISIBLE);
            rbScore.setRating(this.mData.getAnswer_score());
        }


        //自定义标题
        if (!TextUtils.isEmpty(this.mData.getCustomized_title())) {
            tvTitle.setVisibility(View.VISIBLE);
            if (this.mData.getIs_choosen()==1){
                tvTitle.setText(this.mData.getCustomized_title());
            }else{
                tvTitle.setText(this.mData.getCustomized_title());
            }

         } else {
            // Hidden for an empty custom title so that a recycled row does not keep the old title.
            tvTitle.setVisibility(View.GONE);
        }

        // Both branches set visibility because a recycled row may still show the last item's
        // badge.
        if (TextUtils.isEmpty(this.mData.getUser_title_url())){
            webImageViewUserId.setVisibility(View.GONE);
        }else {
            webImageViewUserId.setVisibility(View.VISIBLE);
            webImageViewUserId.setImageUrl(this.mData.getUser_title_url());
        }
        //答案内容
        tvAnswer.setText(ExerciseContentFormatter.format(this.mData.getContent()));
        //判断精彩评论
        if (ListUtils.isEmpty(this.mData.getHot_comments())) {
            // With no hot comments the comment block is hidden; otherwise only the first one is
            // shown.
            rlComment.setVisibility(View.GONE);
        } else {
            rlComment.setVisibility(View.VISIBLE);
            ExerciseCommentNet commentNet = this.mData.getHot_comments().get(0);
            String userTitle = commentNet.getAuthor_title();
            String userTitleIcon=commentNet.getUser_title_url();
            float imgRatio=commentNet.getScale();
            // The name width must leave room for the author title, its icon scaled by imgRatio,
            // and the avatar.
            tvCommenterName.setMaxWidth(getCommentUserNameLayoutMaxWith(userTitle,userTitleIcon,imgRatio));
            tvCommenterName.setText(commentNet.getUser_name());
            if (TextUtils.isEmpty(userTitleIcon)){
               webImageViewCommentUserId.setVisibility(View.GONE);
            }else{
                webImageViewCommentUserId.setVisibility(View.VISIBLE);
                webImageViewCommentUserId.setImageUrl(userTitleIcon);
            }

            tvCommentContent.setText(commentNet.getContent());
        }

         tvTecheaerExercise.setText("挑战了"+this.mData.getTeacher_name()+"老师的练习题");
         String feedback = getActFeedback();
         // getActFeedback always returns non-empty text, so this branch runs for every item and
         // only the guide label depends on hasMentorComment.
         if (this.mData.hasMentorComment() || !TextUtils.isEmpty(feedback)){
             rlActiveLayout.setVisibility(View.VISIBLE);
             tvTeacherGuide.setVisibility(this.mData.hasMentorComment()?View.VISIBLE:View.GONE);
             tvFeedback.setText(feedback);
         }else{
             rlActiveLayout.setVisibility(View.GONE);
         }
    }


    /**
     * Builds the counts line; for example, 3 comments and 120 views give 3人评论·120人看过.
     */
    private String getActFeedback(){
        StringBuilder sb = new StringBuilder();
        sb.append(mData.getComment_num()).append("人评论").append("·").append(mData.getView_number()).append("人看过");
        return sb.toString();
    }

    /**
     * 查看详情
     */
    @OnClick({R.id.ll_answer})
    public void onTvAnswerClicked() {
        if (mData == null) {
            return;
        }
        // Type 0, or any value outside the four constants, logs nothing; the excellent tab also
        // passes the answer id as text.
        switch (type){
            case TYPE_BRANCH:
                EventTracker.trackBranchAnswerClick(null);
                break;
            case TYPE_REVIEWER:
                EventTracker.trackReviewerAnswerClick(null);
                break;
            case TYPE_TAB_BRANCH:
                EventTracker.trackTabBranchAnswerClick();
                break;
            case TYPE_TAB_EXCELLENT:
                EventTracker.trackTabExcellentAnswerClick(""+mData.getAnswer_id());
                break;
        }
        Bundle bundle = new Bundle();
        // Passes only the answer id under exercise_id, without the sku_mode and comment_id that
        // gotoAnswerDetail adds.
        bundle.putInt("exercise_id", mData.getAnswer_id());
        RouteRequest request = new RouteRequest.RouteRequestBuilder(mContext, RouteConstants.ANSWER_DETAIL).setBundle(bundle).build();
        Router.getInstance().navigate(request);
    }

    /**
     * Returns 0 without an item; setData assigns mData before calling this, so there it always
     * gets the computed cap.
     */
    protected int getUserNameLayoutMaxWith() {
         int maxWidth = 0;
        if (mData != null) {
            maxWidth = DensityUtils.getInstance().spToPx(16f) * 6;
        }
        return maxWidth;
    }

    /**
     * The result is the screen width minus the title text (12sp per character plus 9.5dp), the
     * icon (14dp times scale plus 5dp, only when an icon URL exists) and 52dp for the avatar. At
     * one pixel per dp and sp, a 360 px screen, a 3-character title and an icon at scale 2 give
     * 360 - (36 + about 10) - (28 + 5) - 52, about 229. A null title counts as zero characters,
     * and nothing keeps the result above 0.
     */
    protected int getCommentUserNameLayoutMaxWith(String userTitle,String titleIcon,float scale) {
         int maxWidth = 0;
        if (mData != null) {
            maxWidth = DensityUtils.getInstance().spToPx(12f) * (userTitle == null ? 0 : userTitle.length())+DensityUtils.getInstance().dpToPx(9.5f) ;
            int leftWidth=0;
            if (!TextUtils.isEmpty(titleIcon)){
                leftWidth=DensityUtils.getInstance().dpToPx(14*scale)+DensityUtils.getInstance().dpToPx(5f);
            }
            int avatarWidth=DensityUtils.getInstance().dpToPx(52f);
            int otherWidth =leftWidth+avatarWidth;
            maxWidth=DensityUtils.getInstance().getScreenWidth()-maxWidth-otherWidth;
        }
        return maxWidth;
    }

    /**
     * 查看第一个热门评论区
     */
    @OnClick({R.id.rl_comment})
    public void onFlCommentClicked() {
        if (mData == null) {
            return;
        }

        // The hot flag goes only to the branch and reviewer trackers; the tab cases use their own
        // comment events.
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("hot","1");
        switch (type){
            case TYPE_BRANCH:
                EventTracker.trackBranchAnswerClick(hashMap);
                break;
            case TYPE_REVIEWER:
                EventTracker.trackReviewerAnswerClick(hashMap);
                break;
            case TYPE_TAB_BRANCH:
                EventTracker.trackTabBranchCommentClick();
                break;
            case TYPE_TAB_EXCELLENT:
                EventTracker.trackTabExcellentCommentClick();
                break;
        }


        // Opens the answer detail at the first hot comment; with no hot comments the event is
        // still logged but nothing opens.
        List<ExerciseCommentNet> data = mData.getHot_comments();
        if (!ListUtils.isEmpty(data)) {
            gotoAnswerDetail(data.get(0).getComment_id());
        }
    }

    /**
     * Opens the answer detail with the answer id and sku_mode, adding comment_id only when it is
     * non-empty.
     */
    private void gotoAnswerDetail(String commentId) {

        Bundle bundle = new Bundle();
        bundle.putInt("exercise_id", mData.getAnswer_id());
        bundle.putString("sku_mode", mData.getSku_mode());

        if (!TextUtils.isEmpty(commentId)) {
            bundle.putString("comment_id", commentId);
        }
        RouteRequest request = new RouteRequest(mContext, RouteConstants.ANSWER_DETAIL, bundle);
        Router.getInstance().navigate(request);
    }

    /**
     * Should be one of the TYPE_ constants; other values make the click handlers skip tracking but
     * still navigate.
     */
    public void setType(int type) {
        this.type = type;
    }

    @OnClick(R.id.img_user_avatar)
    public void onUserAvatarClick() {
        // Opens the author's profile by user_id; before any setData the click does nothing.
        if (mData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", mData.getUser_id());

            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .setContext(mContext)
                    .setRoute(RouteConstants.USER_PROFILE)
                    .setBundle(bundle)
                    .build();
            Router.getInstance().navigate(request);
        }
    }
}
