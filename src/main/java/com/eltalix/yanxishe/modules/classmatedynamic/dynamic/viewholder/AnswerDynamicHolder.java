/*
 * Binds one answer entry of a feed list into its row. The row shows the author header, the title
 * and abstract text, either an image grid or a video cover, a like and comment bar, a
 * related-topic line, a source label and a chosen badge. setData runs one helper per area, and
 * each helper shows or hides its own views from the item's data, so a reused holder never keeps
 * views from an earlier item. Taps navigate with ARouter to URLs carried by the item. When the
 * callback also implements IOnTopicAnswerFeedBackClick, taps are reported to it along with the
 * item's content number and request id. A like changes the item in place and redraws the bar
 * before the thumb request is sent.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.SpecialSourceInfoItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.modules.practice.entity.post.PracticeAnswerPraise;
import com.eltalix.yanxishe.modules.practice.widget.HDDynamicFeedbackView;
import com.eltalix.yanxishe.modules.practice.widget.HDDynamicUserView;
import com.eltalix.yanxishe.modules.practice.widget.HDImageGridView;
import com.eltalix.yanxishe.modules.practice.widget.HDPracticeTextContentView;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.UriUtils2;
import app.common.CollectionUtils;
import app.permission.ImageLoader2;
import account.AccountManager;
import practice.api.PracticeApi;


import java.util.ArrayList;
import java.util.List;

/**
 * Description :答题
 */
public class AnswerDynamicHolder extends AbsBaseMultiViewHolder<AnswerDynamicItem> {
    public ViewGroup mRootContent;
    private HDDynamicUserView mUserView;
    private HDPracticeTextContentView mTextContentView;
    private HDImageGridView mImageGridView;
    private RoundedImageView mIvVideoPicture;
    private HDDynamicFeedbackView mCvFeedBack;
    private ImageView mIvVideoPlay;
    private ImageView mIvChosen;
    private TextView mTvRelatedTopic;
    private RelativeLayout mRelSpecialSource;
    private ImageView ivIcon;
    private TextView tvText;
    private TextView mTvTopVideo;

    private View ADPicTextViewLayout;

    public AnswerDynamicHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        // Views are looked up once here, and every later setData call on this holder reuses them.
        mRootContent = getView(R.id.root_content);
        ADPicTextViewLayout = getView(R.id.layout_dynamic_answer_simple_image_text);
        mIvChosen = getView(R.id.iv_chosen);
        mIvVideoPicture = getView(R.id.iv_video_picture);
        mIvVideoPlay = getView(R.id.iv_video_play);
        mTvRelatedTopic = getView(R.id.tv_related_topic);
        mRelSpecialSource = getView(R.id.layout_special_info);
        ivIcon = getView(R.id.iv_special_source_icon);
        mTvTopVideo = getView(R.id.tv_answer_top_video);
        tvText = getView(R.id.tv_special_source_text);

        mUserView = getView(R.id.cv_user_info);
        mTextContentView = getView(R.id.cv_text_content);
        mImageGridView = getView(R.id.cv_image_grid);
        mCvFeedBack = getView(R.id.cv_feed_back);
    }

    @Override
    public void setData(final AnswerDynamicItem item) {
        // Each helper decides visibility for its own views only, so running all of them on every
        // bind resets the whole row.
        setUserInfo(item);
        setAnswerContent(item);
        setAnswerContentImage(item);
        setAnswerFeedbackInfo(item);
        setRelateTopicInfo(item);
        setDynamicSourceInfo(item.getSpecial_source_info());

        mIvChosen.setVisibility(item.isChosen() ? View.VISIBLE : View.GONE);

        // Row tap: opens page_url only when it is non-empty, then reports the "话题回答" event. Taps
        // on the text block end up here too, through performClick in setAnswerContent.
        itemView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(item.getPage_url())) {
                ARouter.getInstance().build(Uri.parse(item.getPage_url())).navigation(mContext);
            }
            if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick("话题回答", item.getContent_no(), item.getRequest_id());
            }
        });
    }

    /**
     * Hidden when there is no source info or its text is empty. Otherwise the icon loads with
     * topic_ic_answer_label as its placeholder.
     */
    private void setDynamicSourceInfo(SpecialSourceInfoItem sourceInfoItem) {
        if (sourceInfoItem == null || TextUtils.isEmpty(sourceInfoItem.getText())) {
            mRelSpecialSource.setVisibility(View.GONE);
        } else {
            mRelSpecialSource.setVisibility(View.VISIBLE);
            ImageLoader2.displayImagePlaceholder(mContext, sourceInfoItem.getIcon(), ivIcon, R.mipmap.topic_ic_answer_label);
            tvText.setText(sourceInfoItem.getText());
        }
    }

    /**
     * 相关话题
     */
    private void setRelateTopicInfo(AnswerDynamicItem item) {
        AnswerDynamicItem.RelateTopic relateTopic = item.getRelate_topic();
        if (relateTopic == null || TextUtils.isEmpty(relateTopic.getName())) {
            mTvRelatedTopic.setVisibility(View.GONE);
        } else {
            mTvRelatedTopic.setVisibility(View.VISIBLE);
            mTvRelatedTopic.setText(relateTopic.getName());
            // The label is wrapped in <r> tags and the name follows after a space; for example,
            // label "话题" and name "Java" give "<r>话题</r> Java". richTextColors is given orange01
            // and grey03 as its two colours.
            mTvRelatedTopic.setText(TextMixUtils.richTextColors(String.format("<r>%s</r> %s", relateTopic.getLabel_txt(), relateTopic.getName()), R.color.orange01, R.color.grey03));

            mTvRelatedTopic.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(relateTopic.getPage_url())) {
                    ARouter.getInstance().build(Uri.parse(relateTopic.getPage_url())).navigation(mContext);
                }

                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                    try {
                        long topicId = relateTopic.getTopic_id();
                        // Uses topic_id when it is non-zero; otherwise reads the "topic_id" query
                        // parameter from page_url. A missing parameter is sent as "". If page_url
                        // is null, Uri.parse throws, the catch below only prints the trace, and no
                        // event is reported.
                        String topic_id = topicId != 0 ? String.valueOf(topicId) : UriUtils2.getQueryParam(Uri.parse(relateTopic.getPage_url()), "topic_id");
                        ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick("话题", topic_id == null ? "" : topic_id, item.getRequest_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The header is hidden when user_info is null. Otherwise it is bound from the user's name,
     * avatar, level icon, title badge URL and the two badge scale values.
     */
    private void setUserInfo(AnswerDynamicItem item) {
        ClassmateUserInfo userInfo = item.getUser_info();
        if (userInfo != null) {
            mUserView.setVisibility(View.VISIBLE);
            mUserView.bindUserInfo(userInfo.getUser_name(), userInfo.getHead_img(), userInfo.getV_icon(), userInfo.getUser_title_url(), "", userInfo.getHeight_scale(), userInfo.getScale());
            mUserView.setOnClickListener(view -> {
                // Opens the user's home page by user_id, then reports the "头像" event.
                ARouter.getInstance().build("/user/home").withString("user_id", userInfo.getUser_id()).navigation(mContext);
                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                    ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick("头像", userInfo.getUser_id(), item.getRequest_id());
                }
            });
        } else {
            mUserView.setVisibility(View.GONE);
        }
    }

    private void setAnswerFeedbackInfo(AnswerDynamicItem item) {
        String gotoUrl = item.getComment_url();
        // has_thumb equal to 1 is drawn as liked; any other value is drawn as not liked.
        mCvFeedBack.bindFeedback(item.getPublish_time(), item.getLike_num(), item.getComment_num(), item.getHas_thumb() == 1, true);
        // Index 2 is the like toggle. Every other index takes the comment path.
        mCvFeedBack.setMOnItemClickListener(index -> {
            if (index == 2) {
                // Liking updates the item first: has_thumb becomes 1, the count rises by one, and
                // the current user's avatar goes to the front of interact_img_list. A null list
                // becomes a list holding only that avatar. A list of exactly three drops its last
                // entry first, so [a, b, c] becomes [me, a, b].
                if (item.getHas_thumb() == 0) {
                    item.setHas_thumb(1);
                    item.setLike_num(item.getLike_num() + 1);
                    ArrayList<String> list = item.getInteract_img_list();
                    String head_img = AccountManager.getInstance().getHeadImg();
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add(head_img);
                    } else if (list.size() == 3) {
                        list.remove(list.size() - 1);
                        list.add(0, head_img);
                    } else {
                        list.add(0, head_img);
                    }
                    item.setInteract_img_list(list);

                } else {
                    // Unliking reverses the state and count, and removes the first avatar, which
                    // is the slot a like fills. An empty or null list is left as it is.
                    item.setHas_thumb(0);
                    item.setLike_num(item.getLike_num() - 1);

                    ArrayList<String> list = item.getInteract_img_list();
                    if (!CollectionUtils.isEmpty(list)) {
                        list.remove(0);
                        item.setInteract_img_list(list);
                    }
                }
                // Redraws the bar from the updated item, so the count and state change before any
                // server reply.
                mCvFeedBack.bindFeedback(item.getPublish_time(), item.getLike_num(), item.getComment_num(), item.getHas_thumb() == 1, true);

                PracticeAnswerPraise entity = new PracticeAnswerPraise();
                entity.setAnswer_id(item.getAnswer_id());
                // thumb_type carries the new state: 1 sends a like and 0 sends an unlike. The
                // request's result is not read here.
                entity.setThumb_type(item.getHas_thumb());
                HttpResultMerger.subscribe2(HttpRestManager.getInstance().createService(PracticeApi.class).thumbAnswer(entity));

                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                    ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onLikeClick(entity.getAction_desc(), item.getContent_no());
                }

                //点赞
            } else {
                // Comment tap: acts only when comment_url is non-empty. It navigates there, then
                // reports the comment event.
                if (!TextUtils.isEmpty(gotoUrl)) {
                    ARouter.getInstance().build(Uri.parse(gotoUrl)).navigation(mContext);

                    ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onCommentClick(item.getContent_no());
                }
            }
        });
    }

    private void setAnswerContentImage(final AnswerDynamicItem item) {
        AnswerDynamicItem.Media media = item.getMedia();
        final String customTitle = item.getCustom_title();
        final String plainAbs = item.getPlain_abs();
        final int is_top = item.getIs_top();
        final boolean isTop = is_top == 1;

        // All media views are hidden first, so an item with no media, or with media lacking both
        // images and a video cover, shows none of them.
        mIvVideoPicture.setVisibility(View.GONE);
        mIvVideoPlay.setVisibility(View.GONE);
        mImageGridView.setVisibility(View.GONE);
        mTvTopVideo.setVisibility(View.GONE);
        if (media == null) {
            return;
        }
        final List<String> imgList = media.getImg_list();
        if (!CollectionUtils.isEmpty(imgList)) {
            // When atype is 5, the more-than-three flag stays false whatever the count. For
            // example, five images with atype 3 set the flag, and five images with atype 5 do not.
            final boolean hold = item.getAtype() == 5;
            mImageGridView.setVisibility(View.VISIBLE);

            final boolean isMoreThanThree = !hold && imgList.size() > 3;
            // True only when the title and abstract are both empty and the item is marked top
            // (is_top == 1).
            final boolean isLastItem = TextUtils.isEmpty(customTitle) && TextUtils.isEmpty(plainAbs) && isTop;
            mImageGridView.bindImages(imgList, isLastItem, isMoreThanThree);
            mImageGridView.setMImageItemClickListener(index -> {
                Bundle bundle = new Bundle();
                // Image preview receives the full list, the tapped index and share_source 0.
                bundle.putStringArrayList("images", (ArrayList<String>) imgList);
                bundle.putInt("index", index);
                bundle.putInt("share_source", 0);
                ARouter.getInstance().build("/course/preview/image").with(bundle).navigation(mContext);
            });
        } else if (!TextUtils.isEmpty(media.getVideo_img())) {
            mIvVideoPicture.setVisibility(View.VISIBLE);
            mIvVideoPlay.setVisibility(View.VISIBLE);
            ImageLoader2.displayImage(mContext, media.getVideo_img(), mIvVideoPicture);

            // The top-video label shows under the same condition as isLastItem in the image
            // branch.
            if (TextUtils.isEmpty(customTitle) && TextUtils.isEmpty(plainAbs) && isTop) {
                mTvTopVideo.setVisibility(View.VISIBLE);
            } else {
                mTvTopVideo.setVisibility(View.GONE);
            }

            mIvVideoPicture.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                // The player route receives video_url taken from the same media object as the
                // cover.
                bundle.putString("video_url", media.getVideo_url());
                ARouter.getInstance().build(Uri.parse("/learncircle/video_view")).with(bundle).navigation(mContext);
                ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onVideoClick(item.getContent_no());
            });
        }
    }

    /**
     * Binds the title and abstract with the top flag, taken from the same fields the media helper
     * reads.
     */
    private void setAnswerContent(AnswerDynamicItem item) {
        final String customTitle = item.getCustom_title();
        final String plainAbs = item.getPlain_abs();
        final boolean isTop = item.getIs_top() == 1;

        mTextContentView.bindText(customTitle, plainAbs, isTop);
        // Text taps are forwarded to the row's own click handler, so both follow the same
        // navigation and reporting.
        mTextContentView.setOnContentClickListener(itemView::performClick);
    }
}
