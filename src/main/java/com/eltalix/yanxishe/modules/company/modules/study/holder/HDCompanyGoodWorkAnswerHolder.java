/*
 * Shows one good-work topic answer row: a thumbnail, like or vote controls, the avatars of users
 * who liked it, and a short list of comments. setData binds the row, and initEvent then attaches
 * its click handlers. A like or vote tap changes the answer object in place, redraws the row
 * through refreshFeedBack, and sends the thumb request. If the request fails, the saved values are
 * put back. The row and comment clicks open the answer's page_url. Each tap is also reported to
 * the item callback when that callback implements IOnTopicAnswerFeedBackClick.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDThumbResultBean;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyBasePracticeAnswerHolder;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseAnswerItem;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import account.AccountManager;
import app.company.api.CompanyCourseApiService;
import callback.HttpCallback;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import router.Router;
import app.spans.RoundedTagSpan;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyGoodWorkAnswerHolder extends CompanyBasePracticeAnswerHolder {

    private TextView mTvLikeHint;
    private SDAvatarListLayout mAvatarList;
    private ImageView mIvCommentIcon;
    protected LottieAnimationView mLikeView;
    private RecyclerView mLvComments;
    private BaseQuickAdapter<PractiseAnswer.AnswerComment, BaseViewHolder> mAdapter;
    /**
     * Backing list of the comment adapter. setData clears and refills it on each bind, and convert
     * compares positions against its size to find the last comment.
     */
    private List<PractiseAnswer.AnswerComment> sampleDataList = new ArrayList<>();
    /**
     * The answer most recently passed to initEvent. A failure callback compares against it because
     * this holder may have been rebound to a different answer while the request was in flight.
     */
    private PractiseAnswer mBoundAnswer;

    public HDCompanyGoodWorkAnswerHolder(View convertView, IBaseMultiCallBack baseItemCallBack, boolean hasFeedBack) {
        super(convertView, baseItemCallBack, hasFeedBack);
    }

    /**
     * Adds 16dp of padding above and below the row. ScreenUtils converts the dp value to pixels.
     */
    public HDCompanyGoodWorkAnswerHolder(View convertView, IBaseMultiCallBack baseItemCallBack, boolean hasFeedBack, boolean isSquare) {
        super(convertView, baseItemCallBack, hasFeedBack);

        int topOffset = ScreenUtils.getInstance().dpToPx(16.0F);
        itemView.setPadding(0, topOffset, 0, topOffset);
    }

    /**
     * Runs on every bind and replaces all three click listeners, so each lambda captures the
     * answer currently shown rather than one from an earlier bind.
     */
    private void initEvent(final PractiseAnswer answer) {
        mBoundAnswer = answer;
        mLikeView.setOnClickListener(v -> {
            CompanyCourseApiService companyCourseApiService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
            // 未点赞 -> 点赞 , 已点赞 -> 取消点赞
            int targetState = answer.getHas_thumb() == 1 ? 0 : 1;
            if (targetState == 1) { //点赞
                // A positive plan_id marks a vote-style answer, which gets the orange vote
                // animations. Otherwise the like animations are used.
                if (answer.getPlan_id() > 0) {
                    mLikeView.setAnimation("company_lottie_res_topic_vote_orange.json");
                } else {
                    mLikeView.setAnimation("company_lottie_res_topic_like.json");
                }
            } else {
                if (answer.getPlan_id() > 0) {
                    mLikeView.setAnimation("company_lottie_res_topic_vote_cancel_orange.json");
                } else {
                    mLikeView.setAnimation("company_lottie_res_topic_like_cancel.json");
                }
            }
            // Resets progress so the newly chosen animation always plays from its first frame.
            mLikeView.setProgress(0.0F);
            mLikeView.playAnimation();
            // The state, count and avatar list change locally before the request is sent, so the
            // row updates at once. On failure they are restored; a successful result is not
            // applied back to the answer.
            final int oldHasThumb = answer.getHas_thumb();
            final int oldThumbNum = answer.getThumb_num();
            // The list is copied because the steps below add to or remove from the same list
            // object in place. Without the copy, the failure path would restore an already changed
            // list.
            final ArrayList<String> oldImgList = answer.getInteract_img_list() == null
                    ? null : new ArrayList<>(answer.getInteract_img_list());
            answer.setHas_thumb(targetState);
            int thumbNum = answer.getThumb_num();
            // For example, 5 becomes 6 when liking and 6 becomes 5 when cancelling.
            thumbNum = targetState == 1 ? thumbNum + 1 : thumbNum - 1;
            answer.setThumb_num(thumbNum);
            ArrayList<String> interact_img_list = answer.getInteract_img_list();
            String headImg = AccountManager.getInstance().getHeadImg();
            if (targetState == 1) {
                if (interact_img_list == null) {
                    interact_img_list = new ArrayList<>();
                    interact_img_list.add(headImg);
                } else {
                    // The current user's avatar goes to index 0, so it appears first in the avatar
                    // strip.
                    interact_img_list.add(0, headImg);
                }
            } else {
                if (interact_img_list != null && interact_img_list.contains(headImg)) {
                    // remove(Object) drops only the first entry equal to the user's avatar URL, so
                    // any duplicate entries stay.
                    interact_img_list.remove(headImg);
                }
            }
            answer.setInteract_img_list(interact_img_list);
            refreshFeedBack(answer);
            // The user id, plan id, answer id and target state are all sent as strings.
            // targetState is 1 to like or vote and 0 to cancel.
            HttpResultMerger.subscribeWithCallback(companyCourseApiService.thumbAnswer(
                            AccountManager.getInstance().getUid2(), String.valueOf(answer.getPlan_id()),
                            String.valueOf(answer.getAnswer_id()), String.valueOf(targetState)),
                    new HttpCallback<HDThumbResultBean>() {
                        @Override
                        public void onSuccess(int statusCode, HDThumbResultBean obj) {

                        }

                        @Override
                        public void onFail(int statusCode, Throwable throwable) {
                            answer.setHas_thumb(oldHasThumb);
                            answer.setThumb_num(oldThumbNum);
                            answer.setInteract_img_list(oldImgList);
                            // The answer fields are always restored. The view is redrawn only if
                            // this holder still shows the same answer object, so a recycled row is
                            // not overwritten with another answer's data.
                            if (mBoundAnswer == answer) {
                                refreshFeedBack(answer);
                            }
                        }
                    });

            // The callback is optional. When present, it is notified right after the request is
            // sent, before the result is known.
            if (mIBaseItemCallBack == null || !(mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick)) {
                return;
            }

            IOnTopicAnswerFeedBackClick feedBackClickListener = ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack);
            String actionDesc = getActionDesc(answer.getPlan_id(), targetState);
            feedBackClickListener.onLikeClick(actionDesc, String.valueOf(answer.getAnswer_id()));
        });

        // The comment icon and the whole row both open page_url when it is non-empty. They differ
        // only in which callback event they report: comment click here, content click below.
        mIvCommentIcon.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(answer.getPage_url())) {
                Router.getInstance().build(Uri.parse(answer.getPage_url())).navigation(mContext);
            }
            if (mIBaseItemCallBack == null || !(mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick)) {
                return;
            }
            ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onCommentClick(String.valueOf(answer.getAnswer_id()));
        });

        getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(answer.getPage_url())) {
                    Router.getInstance().build(Uri.parse(answer.getPage_url())).navigation(mContext);
                }
                if (mIBaseItemCallBack == null || !(mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick)) {
                    return;
                }
                ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onContentClick(String.valueOf(answer.getAnswer_id()));
            }
        });
    }

    @NonNull
    private String getActionDesc(int isVoteAction, int targetState) {
        String actionDesc;
        if (isVoteAction > 0) {
            actionDesc = 1 == targetState ? "投票" : "取消投票";
        } else {
            actionDesc = 1 == targetState ? "点赞" : "取消点赞";
        }
        return actionDesc;
    }

    /**
     * Joins the comment into one spannable line: user name, an optional author tag, a separator,
     * then the content. Empty name or content parts are skipped, but the separator is always
     * added. For example, user "A", is_author 1 and content "B" give "A", a "作者" tag, " :  ", then
     * "B".
     */
    private CharSequence shiftCommentRichText(PractiseAnswer.AnswerComment answerComment) {
        List<RichText> richTexts = new ArrayList<>();
        RichText richText;
        if (!TextUtils.isEmpty(answerComment.getComment_user())) {
            richText = new RichText();
            richText.setTextColorId(R.color.grey01);
            richText.setTextSizeId(R.dimen.text_ss_12);
            richText.setStr(answerComment.getComment_user());
            richTexts.add(richText);
        }
        if (answerComment.getIs_author() == 1) {
            richText = new RichText();
            // Draws the author label as a rounded, filled tag with fixed light-orange fill and
            // orange colors at 10sp, instead of plain colored text.
            richText.setFrameSpan(new RoundedTagSpan.Builder()
                    .setUseFullMetrics(false)
                    .setFillColor(Color.parseColor("#fff1e5"))
                    .setMargin(2)
                    .setVerticalPadding(1)
                    .setPadding(3)
                    .setBorderWidth(2)
                    .setStyle(Paint.Style.FILL)
                    .setBackgroundColor(Color.parseColor("#ff7801"))
                    .setTextSize(10.0F)
                    .build());
            richText.setStr("作者");
            richTexts.add(richText);
        }
        richText = new RichText();
        richText.setTextColorId(R.color.grey01);
        richText.setStr(" :  ");
        richTexts.add(richText);
        if (!TextUtils.isEmpty(answerComment.getComment_content())) {
            richText = new RichText();
            richText.setTextColorId(R.color.blueGrey_100);
            richText.setTextSizeId(R.dimen.text_ss_12);
            richText.setStr(answerComment.getComment_content());
            richTexts.add(richText);
        }
        return TextMixUtils.buildSpannableIgnoringContext(richTexts, mContext);
    }

    @Override
    public void initView() {
        super.initView();
        mTvLikeHint = (TextView) getView(R.id.tv_like_hint);
        mAvatarList = (SDAvatarListLayout) getView(R.id.cv_avatar_list);
        mLikeView = (LottieAnimationView) getView(R.id.iv_like_icon);
        mIvCommentIcon = (ImageView) getView(R.id.iv_comment_icon);
        mLvComments = (RecyclerView) getView(R.id.rv_answer_comment);
        // Gives each avatar a 1dp white border.
        mAvatarList.setBorder(ScreenUtils.getInstance().dpToPx(1.0F), mAvatarList.getResources().getColor(R.color.HD_white));
        mLvComments.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<PractiseAnswer.AnswerComment, BaseViewHolder>(R.layout.item_company_answer_comment_simple
                , sampleDataList) {
            @Override
            protected void convert(BaseViewHolder holder, PractiseAnswer.AnswerComment item) {
                TextView tvComment = holder.getView(R.id.tv_item_answer_comment_simple);
                View view = holder.getView(R.id.line_item_answer_comment_simple);
                tvComment.setText(shiftCommentRichText(item));
                // Hides the divider under the last comment only. With three comments, position 2
                // hides its line and positions 0 and 1 show theirs.
                if (holder.getAdapterPosition() == sampleDataList.size() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
        mLvComments.setAdapter(mAdapter);
    }


    @Override
    protected String getContentType() {
        return "话题回答";
    }

    @Override
    protected void refreshFeedBack(PractiseAnswer practiseAnswer) {
        if (practiseAnswer == null) {
            mAvatarList.setVisibility(View.GONE);
            return;
        }
        super.refreshFeedBack(practiseAnswer);
        ArrayList<String> interact_img_list = practiseAnswer.getInteract_img_list();
        if (CollectionUtils.isEmpty(interact_img_list) || practiseAnswer.getThumb_num() == 0) {
            mAvatarList.setVisibility(View.GONE);
        }
        else {
            mAvatarList.setVisibility(View.VISIBLE);
            // The avatar layout takes an array, so the list is converted in its current order,
            // with the current user first after a like.
            mAvatarList.setAvatarListUrl(interact_img_list.toArray(new String[interact_img_list.size()]));
        }
    }

    @Override
    public void setData(CompanyPractiseAnswerItem item) {
        super.setData(item);
        mIvUserLevel.setVisibility(View.GONE);
        mTvUserPosition.setVisibility(View.GONE);
        if (item == null || item.getPractiseAnswer() == null) {
            return;
        }
        final PractiseAnswer practiseAnswer = item.getPractiseAnswer();
        if (!TextUtils.isEmpty(practiseAnswer.getThumbnail())) {
            mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
            ImageLoader2.displayImagePlaceholder(mContext, practiseAnswer.getThumbnail(), mIvPracticeAnswerPicture, R.color.transparent);
        } else {
            mIvPracticeAnswerPicture.setVisibility(View.GONE);
        }
        refreshFeedBack(item.getPractiseAnswer());
        // The list is cleared before refilling so comments from the previous bind never remain.
        // When the new answer has no comments, the list stays empty and the comment area is
        // hidden.
        sampleDataList.clear();
        if (!CollectionUtils.isEmpty(practiseAnswer.getComment_list())) {
            mLvComments.setVisibility(View.VISIBLE);
            sampleDataList.addAll(practiseAnswer.getComment_list());
            // setNewData receives the same list object the adapter already holds. This makes the
            // adapter refresh against the refilled contents.
            mAdapter.setNewData(sampleDataList);
        } else {
            mLvComments.setVisibility(View.GONE);
        }
        mTvLikeHint.setText(practiseAnswer.getPlan_id() > 0 ? "投票" : "点赞");
        // Chooses one of four static icons from has_thumb (0 or not) and from whether plan_id is
        // positive. These match the liked or voted state that the tap animations start from.
        if (item.getPractiseAnswer().getHas_thumb() == 0) {
            if (item.getPractiseAnswer().getPlan_id() > 0) {
                mLikeView.setImageResource(R.mipmap.icon_company_topic_not_vote);
            } else {
                mLikeView.setImageResource(R.mipmap.company_topic_ic_answer_like);
            }
        } else {
            if (item.getPractiseAnswer().getPlan_id() > 0) {
                mLikeView.setImageResource(R.mipmap.icon_company_topic_has_vote_orange);
            } else {
                mLikeView.setImageResource(R.mipmap.company_topic_ic_answer_like_cancel);
            }
        }
        // Click handlers are attached last, after all views reflect this answer.
        initEvent(item.getPractiseAnswer());
    }
}
