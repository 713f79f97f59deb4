/*
 * Binds one practice answer row in the course-practice list. initView looks up the shared views
 * once, then setData fills the author, body, title, feedback and related-topic areas from the
 * item's PractiseAnswer and wires the click handlers. Each click handler first reports through the
 * list callback when it implements IOnTopicAnswerFeedBackClick, then navigates with Router using a
 * URL carried by the answer. Subclasses supply getContentType, which labels row clicks, and can
 * reuse the protected views and refreshFeedBack. Most checks set visibility in both branches, so a
 * recycled holder does not keep the previous row's state.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.PractiseAnswerView;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAuthor;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.makeramen.roundedimageview.RoundedImageView;

import router.Router;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils;

import app.spans.RoundedTagSpan;

import app.permission.ImageLoader2;

import app.http.UriUtils2;

import analytics.ElementTrack;

public abstract class CompanyBasePracticeAnswerHolder
        extends AbsBaseMultiViewHolder<CompanyPractiseAnswerItem> {
    
    /**
     * Item from the latest setData call; its answer is read again there to pick the layout by
     * answer type.
     */
    private CompanyPractiseAnswerItem mPracticeAnswerItem;
    
    protected TextView mTvUserPosition;
    
    protected ImageView mIvUserLevel;
    
    private RoundedImageView mIvUserAvatar;
    
    private TextView mTvUserName;
    
    private TextView mTvPracticeAnswerTitle;
    
    // region 公共内容
    private TextView mTvPracticeAnswerContent;
    
    private Group mGpCommonContent;
    // endregion
    
    // region 配图文
    private PractiseAnswerView mADPicTextViewController;
    
    private View ADPicTextViewLayout;
    
    // endregion
    
    protected RoundedImageView mIvPracticeAnswerPicture;
    
    protected TextView mTvPracticeAnswerFeedback;
    
    private TextView mTvRelatedTopic;
    
    /**
     * cardStyle chooses between a card background with side margins and a plain white background
     * with no margins; both use 16dp padding on every side. Margins are applied only when the
     * view's layout params are MarginLayoutParams, and setLayoutParams is called again so the
     * change takes effect.
     */
    public CompanyBasePracticeAnswerHolder(View itemView,
            IBaseMultiCallBack pIBaseItemCallBack, boolean cardStyle) {
        super(itemView, pIBaseItemCallBack);
        
        // Stays zero unless cardStyle is set, so non-card rows get no left or right margin.
        int margin = 0;
        if (cardStyle) {
            margin = ScreenUtils.getInstance().dpToPx(10.0F);
            itemView.setBackgroundResource(R.drawable.bg_card_flat_common);
            int innerMargin = ScreenUtils.getInstance().dpToPx(16.0F);
            itemView.setPadding(innerMargin, innerMargin, innerMargin, innerMargin);
        } else {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.HD_white));
            int innerMargin = ScreenUtils.getInstance().dpToPx(16.0F);
            itemView.setPadding(innerMargin, innerMargin, innerMargin, innerMargin);
        }
        
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, 0, margin, 0);
            itemView.setLayoutParams(layoutParams);
        }
        
    }
    
    /**
     * Returns the plain position when the answer is not chosen. Otherwise it joins two RichText
     * parts through TextMixUtils: the position plus a trailing space in grey03, then the word 精品
     * drawn inside a filled rounded tag span. For position "Engineer", the result reads "Engineer
     * " followed by the tag.
     */
    private CharSequence createUserPositionRichText(boolean isChosen, String position) {
        if (!isChosen) {
            return position;
        }
        List<RichText> richTexts = new ArrayList<>();
        // 用户头衔
        RichText popularity = new RichText();
        popularity.setStr(position + " ");
        popularity.setTextColorId(R.color.grey03);
        richTexts.add(popularity);
        // 精品
        RichText choose = new RichText();
        choose.setStr("精品");
        RoundedTagSpan.Builder builder = new RoundedTagSpan.Builder()
                .setUseFullMetrics(true)
                .setStrokeColor(Color.parseColor("#fff1f0"))
                .setVerticalPadding(1)
                .setPadding(2)
                .setBorderWidth(2)
                .setStyle(Paint.Style.FILL)
                .setBackgroundColor(Color.parseColor("#ff4d4f"))
                .setTextSize(10.0F);
        choose.setFrameSpan(builder.build());
        choose.setClickable(true);
        richTexts.add(choose);
        return TextMixUtils.buildSpannableWithoutContext(richTexts);
    }
    
    /**
     * Builds an exposure event whose page_id and view_tab are fixed and whose other four keys come
     * from the arguments, then sends it through ElementTrack.
     */
    private void sendPractiseEvent(String elementName,
            String module,
            String contentType,
            String contentNo) {
        EventProperties ep = new EventProperties();
        ep.put("page_id", "/business/playback");
        ep.put("view_tab", "课程作业");
        ep.put("element_name", elementName);
        ep.put("module", module);
        ep.put("content_type", contentType);
        ep.put("content_no", contentNo);
        ElementTrack.trackViewExposure(ep);
    }
    
    @Override
    public void initView() {
        // The callback is cast without a type check, so it must be null or implement
        // IOnTopicAnswerFeedBackClick, otherwise this throws ClassCastException.
        mADPicTextViewController = new PractiseAnswerView(itemView, (IOnTopicAnswerFeedBackClick) mIBaseItemCallBack);
        ADPicTextViewLayout = getView(R.id.layout_dynamic_answer_simple_image_text);
        mIvUserAvatar = (RoundedImageView) getView(R.id.iv_user_avatar);
        mIvUserLevel = (ImageView) getView(R.id.iv_user_level);
        mTvUserName = (TextView) getView(R.id.tv_user_name);
        mTvUserPosition = (TextView) getView(R.id.tv_user_title);
        mTvPracticeAnswerTitle = (TextView) getView(R.id.tv_practice_answer_title);
        mTvPracticeAnswerContent = (TextView) getView(R.id.tv_practice_answer_content);
        mIvPracticeAnswerPicture = (RoundedImageView) getView(R.id.iv_practice_answer_picture);
        mTvPracticeAnswerFeedback = (TextView) getView(R.id.tv_practice_answer_feedback);
        mTvRelatedTopic = (TextView) getView(R.id.tv_related_topic);
        mGpCommonContent = (Group) getView(R.id.gp_common_content);
    }
    
    /**
     * Shows the feedback text only when it is non-empty and hides the view otherwise; subclasses
     * can call or override it.
     */
    protected void refreshFeedBack(PractiseAnswer answer) {
        if (!TextUtils.isEmpty(answer.getFeedBack())) {
            mTvPracticeAnswerFeedback.setVisibility(View.VISIBLE);
            mTvPracticeAnswerFeedback.setText(answer.getFeedBack());
        } else {
            mTvPracticeAnswerFeedback.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setData(CompanyPractiseAnswerItem pPracticeAnswerItem) {
        mPracticeAnswerItem = pPracticeAnswerItem;
        PractiseAnswer practiseAnswer = pPracticeAnswerItem.getPractiseAnswer();
        
        // With a null answer nothing below runs, so the views keep whatever the previous bind put
        // in them.
        if (practiseAnswer != null) {
            PractiseAuthor author = practiseAnswer.getAuthor();
            // A missing author resets the avatar, name, position and level, so a recycled row
            // shows no earlier author.
            if (author == null) {
                mIvUserAvatar.setImageResource(R.mipmap.ic_default_avatar);
                mTvUserName.setText("");
                mTvUserPosition.setVisibility(View.GONE);
                mIvUserLevel.setVisibility(View.GONE);
            }
            if (author != null) {
                ImageLoader2.displayImagePlaceholder(mContext, author.getHead_img(), mIvUserAvatar, R.mipmap.ic_default_avatar);
                mTvUserName.setText(author.getName());
                // The position line appears only when non-empty. The chosen tag is added only when
                // the item allows it and the answer is marked chosen, because
                // createUserPositionRichText returns plain text otherwise.
                if (!TextUtils.isEmpty(author.getPosition())) {
                    mTvUserPosition.setVisibility(View.VISIBLE);
                    if (pPracticeAnswerItem.isShowChosenTag()) {
                        mTvUserPosition.setText(createUserPositionRichText(practiseAnswer.isChosen(), author.getPosition()));
                    } else {
                        mTvUserPosition.setText(author.getPosition());
                    }
                } else {
                    mTvUserPosition.setVisibility(View.GONE);
                }
                
                // The level badge is loaded from excellent_icon and hidden when that URL is empty.
                if (!TextUtils.isEmpty(author.getExcellent_icon())) {
                    mIvUserLevel.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, author.getExcellent_icon(), mIvUserLevel, 0);
                } else {
                    mIvUserLevel.setVisibility(View.GONE);
                }
                
            }
            
            // Answer type 5 hides the common image-and-abstract group and hands the answer to the
            // PractiseAnswerView layout; every other type shows the common group instead.
            // mPracticeAnswerItem was set at the top of setData, so this reads the same answer as
            // practiseAnswer.
            if (mPracticeAnswerItem.getPractiseAnswer().getAtype() == 5) {
                mGpCommonContent.setVisibility(View.GONE);
                ADPicTextViewLayout.setVisibility(View.VISIBLE);
                mADPicTextViewController.bindAnswer(pPracticeAnswerItem.getPractiseAnswer());
            } else {
                mGpCommonContent.setVisibility(View.VISIBLE);
                ADPicTextViewLayout.setVisibility(View.GONE);
                // 图
                if (!TextUtils.isEmpty(practiseAnswer.getImg_url())) {
                    mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, practiseAnswer.getImg_url(), mIvPracticeAnswerPicture, R.color.transparent);
                } else {
                    mIvPracticeAnswerPicture.setVisibility(View.GONE);
                }
                // 文本 内容
                if (!TextUtils.isEmpty(practiseAnswer.getPlain_abs())) {
                    mTvPracticeAnswerContent.setVisibility(View.VISIBLE);
                    mTvPracticeAnswerContent.setText(practiseAnswer.getPlain_abs());
                } else {
                    mTvPracticeAnswerContent.setVisibility(View.GONE);
                }
            }
            
            // 文本 标题
            if (!TextUtils.isEmpty(practiseAnswer.getCustom_title())) {
                // The title is handled after the type branch, so it shows for type 5 and for the
                // common layout alike.
                mTvPracticeAnswerTitle.setVisibility(View.VISIBLE);
                mTvPracticeAnswerTitle.setText(practiseAnswer.getCustom_title());
            } else {
                mTvPracticeAnswerTitle.setVisibility(View.GONE);
            }
            
            // A subclass override of refreshFeedBack is dispatched here on every bind.
            refreshFeedBack(practiseAnswer);
            
            // 点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row click first reports getContentType and the answer id to the callback,
                    // then opens page_url through Router; an empty page_url shows the 无法跳转 toast
                    // instead. The listener is replaced on every bind and captures that bind's
                    // answer.
                    if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                        ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick(getContentType(), String.valueOf(practiseAnswer.getAnswer_id()), "");
                    }
                    if (practiseAnswer != null && !TextUtils.isEmpty(practiseAnswer.getPage_url())) {
                        Router.getInstance()
                                .build(Uri.parse(practiseAnswer.getPage_url()))
                                .navigation(mContext);
                    } else {
                        ToastUtils.showShort("无法跳转");
                    }
                }
            });
            
            // 用户头像跳转
            mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar reacts only when the author has a non-empty tob_home_page_url. It
                    // then reports the author's user id to the callback and navigates with the
                    // view's own context; otherwise the click does nothing.
                    if (practiseAnswer != null && practiseAnswer.getAuthor() != null && !TextUtils.isEmpty(practiseAnswer.getAuthor().getTob_home_page_url())) {
                        if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                            ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onAuthorClick(practiseAnswer.getAuthor().getUser_id());
                        }
                        Router.getInstance()
                                .build(Uri.parse(practiseAnswer.getAuthor().getTob_home_page_url()))
                                .navigation(itemView.getContext());
                    }
                }
            });
            
            // 相关作业
            PractiseAnswer.RelateTopic relate_topic = practiseAnswer.getRelate_topic();
            // The related-topic line is hidden when there is no topic or its name is empty.
            if (relate_topic == null || TextUtils.isEmpty(relate_topic.getName())) {
                mTvRelatedTopic.setVisibility(View.GONE);
            } else {
                mTvRelatedTopic.setVisibility(View.VISIBLE);
                mTvRelatedTopic.setText(relate_topic.getName());
                // The displayed text replaces the plain name just set. The name is prefixed with
                // 相关作业 wrapped in an <r> tag, and TextMixUtils gets orange01 and grey03 as the
                // colours; for name "A" the input is "<r>相关作业</r> A".
                mTvRelatedTopic.setText(TextMixUtils.richTextColors(String.format("<r>相关作业</r> %s", relate_topic.getName()),
                        R.color.orange01,
                        R.color.grey03));
                mTvRelatedTopic.setOnClickListener(view -> {
                    // Navigation runs only for a non-empty page_url, but the callback report below
                    // runs either way.
                    if (!TextUtils.isEmpty(relate_topic.getPage_url())) {
                        Router.getInstance()
                                .build(Uri.parse(relate_topic.getPage_url()))
                                .navigation(mContext);
                    }
                    if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                        // A topic_id of 0 falls back to UriUtils2.getQueryParam on page_url with
                        // key "topic_id"; any other id is sent as text, so 17 becomes "17". A null
                        // result is sent as an empty string, and any exception from parsing is
                        // printed and the report is skipped.
                        try {
                            String topicId;
                            if (relate_topic.getTopic_id() == 0) {
                                topicId = UriUtils2.getQueryParam(Uri.parse(relate_topic.getPage_url()), "topic_id");
                            } else {
                                topicId = String.valueOf(relate_topic.getTopic_id());
                            }
                            ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick("话题", topicId == null ? "" : topicId, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        
    }
    
    /**
     * Label sent as the first argument of onGoodAnswerInnerClick when the row is clicked.
     */
    protected abstract String getContentType();
}
