/*
 * Binds one practice answer into a list row: author, title and abstract, images, feedback counts
 * and a related-topic link, then wires the click handlers. setData runs the section binders in
 * order and ends with initEvent, whose listeners capture the answer just bound, so a recycled row
 * acts on its current answer. A like or vote tap changes the answer object in place, redraws the
 * feedback bar and sends the new state to the server. Clicks are also reported to the list
 * callback when it implements IOnTopicAnswerFeedBackClick, and most of them open a page URL
 * through Router.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDThumbResultBean;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAuthor;
import com.eltalix.yanxishe.modules.practice.widget.HDDynamicFeedbackView;
import com.eltalix.yanxishe.modules.practice.widget.HDDynamicUserView;
import com.eltalix.yanxishe.modules.practice.widget.HDImageGridView;
import com.eltalix.yanxishe.modules.practice.widget.HDPracticeTextContentView;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.tools.TextMixUtils;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.UriUtils2;

import app.company.api.CompanyCourseApiService;

import account.AccountManager;

import router.Router;

import com.eltalix.yanxishe.modules.practice.widget.OnContentClickListener;

import app.common.CollectionUtils;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业答案视图holder
 *
 */
public class CompanyPracticeAnswerHolder extends AbsBaseMultiViewHolder<CompanyPractiseAnswerItem> {
    //相关作业
    private TextView mTvRelatedTopic;
    //回答用户信息视图
    private HDDynamicUserView mUserView;
    //回答文字信息视图
    private HDPracticeTextContentView mTextContentView;
    //回答图片视图
    private HDImageGridView mImageGridView;
    //回答用户反馈信息视图
    private HDDynamicFeedbackView mCvFeedBack;

    public CompanyPracticeAnswerHolder(View itemView, IBaseMultiCallBack baseItemCallBack, boolean showHeader) {
        super(itemView, baseItemCallBack);
    }

    public CompanyPracticeAnswerHolder(View itemView, IBaseMultiCallBack baseItemCallBack, boolean showHeader,
                                       boolean showChosenTag) {
        super(itemView, baseItemCallBack);
    }

    @Override
    public void initView() {
        mTvRelatedTopic = (TextView) getView(R.id.tv_related_topic);
        mUserView = (HDDynamicUserView) getView(R.id.cv_user_info);
        mTextContentView = (HDPracticeTextContentView) getView(R.id.cv_text_content);
        mImageGridView = (HDImageGridView) getView(R.id.cv_image_grid);
        mCvFeedBack = (HDDynamicFeedbackView) getView(R.id.cv_feed_back);
    }

    @Override
    public void setData(CompanyPractiseAnswerItem data) {
        // A null item, or an item without an answer, leaves the row untouched, including any
        // listeners from an earlier bind.
        if (data == null || data.getPractiseAnswer() == null) {
            return;
        }

        PractiseAnswer answer = data.getPractiseAnswer();
        setUserInfo(answer);

        setAnswerContent(answer);

        setAnswerContentImage(answer);

        setAnswerFeedbackInfo(answer);

        setRelateTopicInfo(answer);

        // Listeners are set last and on every bind, so the answer they capture is the one now
        // shown rather than one from an earlier use of this recycled row.
        initEvent(answer);
    }

    private void initEvent(PractiseAnswer answer) {
        // 2 为点赞/投票，其余为评论
        mCvFeedBack.setMOnItemClickListener(action -> {
            // Action 2 toggles the like or vote; any other action value is treated as a comment
            // tap.
            if (action == 2) {
                CompanyCourseApiService apiService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);

                //切换点赞状态
                int hasThumb = answer.getHas_thumb() == 1 ? 0 : 1;
                answer.setHas_thumb(hasThumb);

                //更改点赞数目
                int thumbNum = answer.getThumb_num();
                // The count follows the new state; for example, has_thumb 0 with thumb_num 7
                // becomes 1 with 8, and unthumbing from 8 gives 7.
                answer.setThumb_num(hasThumb == 1
                        ? thumbNum + 1
                        : thumbNum - 1);
                // The bar is redrawn from the changed answer before the request goes out, so the
                // tap shows at once; the callbacks below leave that local state as it is.
                setAnswerFeedbackInfo(answer);

                //更改网络状态
                HttpResultMerger.subscribeWithCallback(
                        apiService.thumbAnswer(
                                AccountManager.getInstance().getUid2(),
                                String.valueOf(answer.getPlan_id()),
                                String.valueOf(answer.getAnswer_id()),
                                String.valueOf(hasThumb)
                        ),
                        new HttpCallback<HDThumbResultBean>() {
                            @Override
                            public void onSuccess(int code, HDThumbResultBean bean) {

                            }

                            @Override
                            public void onFail(int code, Throwable e) {

                            }
                        });

                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                    // The reported label depends on vote_type and the new state, as worked out in
                    // getActionDesc.
                    String desc = getActionDesc(answer.getVote_type(), hasThumb);

                    ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onLikeClick(
                            desc,
                            String.valueOf(answer.getAnswer_id())
                    );
                }
            } else {
                // An empty page_url skips navigation, but the comment callback still fires.
                if (!TextUtils.isEmpty(answer.getPage_url())) {
                    Router.getInstance().build(Uri.parse(answer.getPage_url())).navigation(mContext);
                }

                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                    ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onCommentClick(
                            String.valueOf(answer.getAnswer_id())
                    );
                }
            }
        });

        // A tap anywhere on the row, or on the text through performClick, opens the answer page
        // and reports a content click with the answer id.
        itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(answer.getPage_url())) {
                Router.getInstance().build(Uri.parse(answer.getPage_url())).navigation(mContext);
            }

            if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onContentClick(
                        String.valueOf(answer.getAnswer_id()));
            }
        });
    }

    private void setAnswerContent(PractiseAnswer answer) {
        // The third flag is true only when is_top equals 1.
        mTextContentView.bindText(
                answer.getCustom_title(),
                answer.getPlain_abs(),
                answer.getIs_top() == 1
        );

        // Text taps are forwarded to the row so they follow the same navigation and callback path
        // as the itemView listener set in initEvent.
        mTextContentView.setOnContentClickListener(new OnContentClickListener() {
            @Override
            public void onContentClick(){
                itemView.performClick();
            }
        });
    }

    private void setAnswerContentImage(PractiseAnswer answer) {
        List<String> images = new ArrayList<>();
        // Type 5 shows every image in the media list, or none when media is null; other types show
        // at most the single thumbnail.
        if (answer.getAtype() == 5) {
            PractiseAnswer.Media media = answer.getMedia();
            if (media != null) {
                images.addAll(media.getImg_list());
            }
        } else if (!TextUtils.isEmpty(answer.getThumbnail())) {
            images.add(answer.getThumbnail());
        }

        if (!CollectionUtils.isEmpty(images)) {
            mImageGridView.setVisibility(View.VISIBLE);
            // The more-count badge needs a type other than 5 and more than three images; five
            // images from a type-5 answer still show no badge.
            boolean isShowMoreCount = answer.getAtype() != 5 && images.size() > 3;
            mImageGridView.bindImages(
                    images,
                    false,
                    isShowMoreCount
            );

            //点击图片事件
            mImageGridView.setMImageItemClickListener(position -> {
                Bundle bundle = new Bundle();
                // The cast holds because images is created as an ArrayList above; the preview
                // route receives the whole list plus the tapped position.
                bundle.putStringArrayList("images", (ArrayList<String>) images);
                bundle.putInt("index", position);
                bundle.putInt("share_source", 0);
                Router.getInstance().build("/course/preview/image").with(bundle).navigation(mContext);
            });
        } else {
            // Hidden when no image was collected, so a recycled row does not keep the grid of an
            // earlier answer.
            mImageGridView.setVisibility(View.GONE);
        }
    }

    private void setAnswerFeedbackInfo(PractiseAnswer answer) {
        // Publish time, counts and the liked flag come straight from the answer; the last flag is
        // true only for vote_type 2.
        mCvFeedBack.bindFeedback(
                answer.getPublish_time(),
                answer.getThumb_num(),
                answer.getComment_num(),
                answer.getHas_thumb() == 1,
                answer.getVote_type() == 2
        );
    }

    private void setRelateTopicInfo(PractiseAnswer answer) {
        // The related-topic line shows only when the topic exists and has a non-empty name;
        // otherwise it is hidden.
        if (answer.getRelate_topic() != null &&
                !TextUtils.isEmpty(answer.getRelate_topic().getName())) {
            PractiseAnswer.RelateTopic topic = answer.getRelate_topic();
            mTvRelatedTopic.setVisibility(View.VISIBLE);
            mTvRelatedTopic.setText(answer.getRelate_topic().getName());
            // This second setText replaces the plain name with a tagged prefix plus the name,
            // styled by TextMixUtils.richTextColors with the orange01 and grey03 colors.
            mTvRelatedTopic.setText(
                    TextMixUtils.richTextColors(
                            String.format("<r>相关作业</r> %s", topic.getName()),
                            R.color.orange01,
                            R.color.grey03
                    )
            );

            //跳转相关作业
            mTvRelatedTopic.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(topic.getPage_url())) {
                    Router.getInstance().build(Uri.parse(topic.getPage_url())).navigation(mContext);
                }
                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                    // Parsing page_url and reading its query both run inside this try, so a
                    // failure there is printed and the click is not reported.
                    try {
                        String topicId;
                        // A non-zero topic_id is used directly; with 0, the id is read from the
                        // topic_id query parameter of page_url, and a missing parameter is
                        // reported as an empty string.
                        if (topic.getTopic_id() != 0) {
                            topicId = String.valueOf(topic.getTopic_id());
                        } else {
                            topicId = UriUtils2.getQueryParam(Uri.parse(topic.getPage_url()), "topic_id");
                        }
                        ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick(
                                "话题",
                                topicId == null ? "" : topicId,
                                ""
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            mTvRelatedTopic.setVisibility(View.GONE);
        }
    }

    private void setUserInfo(PractiseAnswer answer) {
        if (answer == null) {
            return;
        }

        PractiseAuthor author = answer.getAuthor();
        // With no author the user view is not rebound and keeps what it showed before.
        if (author != null) {
            mUserView.bindUserInfo(
                    author.getName(),
                    author.getHead_img(),
                    author.getExcellent_icon(),
                    "",
                    "",
                    1.0f,
                    1.0f
            );
        }
    }

    @NonNull
    private String getActionDesc(int vote_type, int hasThumb) {
        String desc;
        if(vote_type == 1){
                desc =(1==hasThumb) ? "投票":"取消投票";
        }else{
           desc =(1==hasThumb) ?"点赞":"取消点赞";

        }
        return  desc;
    }
}
