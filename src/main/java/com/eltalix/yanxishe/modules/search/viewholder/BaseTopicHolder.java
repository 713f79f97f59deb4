/*
 * Binds a topic item into a card: the topic title with the keyword highlighted, a horizontal row
 * of labels and a view count. Below them it shows at most one of a live discussion tip or an
 * answer preview. initView must run before setData, because setData uses the views and the label
 * adapter created there. setData stores the item in mDiscoveryTopicItem, and the label adapter
 * reads that item's keyword whenever it binds a content label. Subclasses can change the content
 * label colors and the card click action through contentLableTextColor, contentLableBgRes and
 * topicClick.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayLiveDiscussTipView;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTopicItem;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryBaseViewHolder;
import com.eltalix.yanxishe.modules.discovery.widget.KeyWordTextView;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAuthor;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;
import com.eltalix.yanxishe.modules.usercenter.span.FrameSpan;
import com.eltalix.yanxishe.tools.RichTextUtils;
import com.eltalix.yanxishe.tools.richtext.SearchHintHelper;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTopicHolder extends DiscoveryBaseViewHolder<DiscoveryTopicItem> {

    /**
     * 容器
     */
    protected ConstraintLayout mRootView;
    /**
     * 标题
     */
    private KeyWordTextView tv_topic_title;
    /**
     * 话题标签
     */
    private RecyclerView rv_topic_lable;
    /**
     * 浏览信息
     */
    protected TextView mTvBrowseInfo;
    /**
     * 分享观点
     */
    private ConstraintLayout layout_answer;
    /**
     * 用户头像
     */
    private RoundedImageView mIvUserAvatar;
    /**
     * 用户等级
     */
    private ImageView mIvUserLevel;
    /**
     * 用户昵称
     */
    private KeyWordTextView mTvUserName;
    /**
     * 用户职业
     */
    private KeyWordTextView mTvUserTitle;
    /**
     * 回答标题
     */
    private KeyWordTextView mTvPracticeAnswerTitle;
    /**
     * 回答展示内容
     */
    protected KeyWordTextView mTvPracticeAnswerContent;
    /**
     * 回答反馈
     */
    protected TextView mTvPracticeAnswerFeedback;
    /**
     * 直播群聊提示消息
     */
    private ReplayLiveDiscussTipView mDiscussTipView;

    /**
     * Item last passed to setData. The label adapter reads its keyword, so labels must only be
     * bound after setData has set it.
     */
    private DiscoveryTopicItem mDiscoveryTopicItem;
    /**
     * Adapter for the label row. It is created once in initView and given new data on every
     * setData.
     */
    private BaseQuickAdapter<DiscoveryTopicItem.Lable, BaseViewHolder> mAdapter;

    public BaseTopicHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    public BaseTopicHolder(View itemView, BaseQuickAdapter adapter, IBaseMultiCallBack iBaseMultiCallBack) {
        super(itemView, adapter, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        mRootView = (ConstraintLayout) getView(R.id.root_view);
        tv_topic_title = (KeyWordTextView) getView(R.id.tv_topic_title);
        rv_topic_lable = (RecyclerView) getView(R.id.rv_topic_lable);
        mTvBrowseInfo = (TextView) getView(R.id.tv_browse_info);
        layout_answer = (ConstraintLayout) getView(R.id.layout_answer);
        mIvUserAvatar = (RoundedImageView) getView(R.id.iv_user_avatar);
        mIvUserLevel = (ImageView) getView(R.id.iv_user_level);
        mTvUserName = (KeyWordTextView) getView(R.id.tv_user_name);
        mTvUserTitle = (KeyWordTextView) getView(R.id.tv_user_title);
        mTvPracticeAnswerTitle = (KeyWordTextView) getView(R.id.tv_practice_answer_title);
        mTvPracticeAnswerContent = (KeyWordTextView) getView(R.id.tv_practice_answer_content);
        mTvPracticeAnswerFeedback = (TextView) getView(R.id.tv_practice_answer_feedback);
        mDiscussTipView = (ReplayLiveDiscussTipView) getView(R.id.discuss_tip_view);
        // Labels scroll horizontally. The transparent decoration only adds 8dp of spacing between
        // them.
        rv_topic_lable.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_topic_lable.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(DensityHelper.getInstance().dp2px(8.0F))
                .build());
        // Starts with null data. The list arrives through setNewData in setData.
        mAdapter = new BaseQuickAdapter<DiscoveryTopicItem.Lable, BaseViewHolder>(R.layout.item_topic_lable, null) {

            @Override
            protected void convert(BaseViewHolder holder, DiscoveryTopicItem.Lable item) {
                bindLable(holder, item);
            }

            protected void bindLable(BaseViewHolder holder, DiscoveryTopicItem.Lable item) {
                KeyWordTextView tv_lable = (KeyWordTextView) holder.getView(R.id.tv_lable);
                // Type 1 labels get fixed red text and background and plain text. Type 2 labels
                // get the overridable content style and have the keyword highlighted.
                if (item.type == 1) {
                    tv_lable.setTextColor(Color.parseColor("#f04343"));
                    tv_lable.setBackgroundResource(R.drawable.shape_cr_fff1f0_r10_border_ffa39e_w1);
                    tv_lable.setText(item.lable);
                } else if (item.type == 2) {
                    tv_lable.setTextColor(contentLableTextColor());
                    tv_lable.setBackgroundResource(contentLableBgRes());
                    // Depends on setData having stored mDiscoveryTopicItem before the adapter
                    // binds.
                    tv_lable.setKeyWordText(item.lable, mDiscoveryTopicItem.getKeyWord());
                }
            }

        };
        rv_topic_lable.setAdapter(mAdapter);
    }


    /**
     * 内容标签文字颜色
     */
    protected int contentLableTextColor() {
        // Default gold text for type 2 labels. Subclasses override this to restyle them.
        return Color.parseColor("#bc9865");
    }

    /**
     * 内容标签背景
     */
    protected int contentLableBgRes() {
        // Default background for type 2 labels. Subclasses override this alongside the text color.
        return R.drawable.shape_cr_fff1df_r2;
    }

    @Override
    public void setData(DiscoveryTopicItem item) {
        // Stored first so the label adapter, refreshed a few lines below, reads this item's
        // keyword.
        mDiscoveryTopicItem = item;
        TopicDetailBean topic_meta = item.getTopic_meta();
        // Without topic metadata, the title is cleared and the label row and view count are
        // hidden, so a recycled view does not show the previous item's topic.
        if (topic_meta != null) {
            tv_topic_title.setKeyWordText(topic_meta.getTopic_title(), item.getKeyWord());
            // A null or empty label list only hides the row; the adapter keeps whatever labels it
            // last held.
            if (!CollectionUtils.isEmpty(item.getLables())) {
                mAdapter.setNewData(item.getLables());
                rv_topic_lable.setVisibility(View.VISIBLE);
            } else {
                rv_topic_lable.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(topic_meta.getView_num())) {
                mTvBrowseInfo.setVisibility(View.VISIBLE);
                mTvBrowseInfo.setText(topic_meta.getView_num());
            } else {
                mTvBrowseInfo.setVisibility(View.GONE);
            }
        } else {
            tv_topic_title.setText("");
            rv_topic_lable.setVisibility(View.GONE);
            mTvBrowseInfo.setVisibility(View.GONE);
        }
        // Both optional blocks are hidden first, so a recycled view shows neither unless this item
        // has one. Discussion info wins when an item has both discussion info and an answer.
        mDiscussTipView.setVisibility(View.GONE);
        layout_answer.setVisibility(View.GONE);
        if (item.getDiscuss_info() != null) {
            mDiscussTipView.setVisibility(View.VISIBLE);
            mDiscussTipView.setDiscussInfo(item.getDiscuss_info());
        } else if (item.getAnswer_meta() != null) {
            layout_answer.setVisibility(View.VISIBLE);
            // Final so the click listener can capture it. The listener only navigates when the
            // answer has a page URL.
            final PracticeAnswer answer = item.getAnswer_meta();
            layout_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(answer.getPage_url())) {
                        ARouter.getInstance().build(Uri.parse(answer.getPage_url())).navigation(mContext);
                    }
                }
            });
            PracticeAuthor author = answer.getAuthor();
            // With no author, the avatar falls back to the default image, the name is cleared, and
            // the title and level icon are hidden.
            if (author != null) {
                ImageLoader.loadImage(mContext, author.getHead_img(), mIvUserAvatar, R.mipmap.ic_default_avatar);
                mTvUserName.setKeyWordText(author.getName(), item.getKeyWord());
                // The job title row is shown only when the author has a position.
                if (!TextUtils.isEmpty(author.getPosition())) {
                    mTvUserTitle.setVisibility(View.VISIBLE);
                    mTvUserTitle.setKeyWordText(author.getPosition(), item.getKeyWord());
                } else {
                    mTvUserTitle.setVisibility(View.GONE);
                }
                // The level icon is shown only when the author has an icon URL.
                if (!TextUtils.isEmpty(author.getExcellent_icon())) {
                    ImageLoader.loadImage(mContext, author.getExcellent_icon(), mIvUserLevel, 0);
                    mIvUserLevel.setVisibility(View.VISIBLE);
                } else {
                    mIvUserLevel.setVisibility(View.GONE);
                }
            } else {
                ImageLoader.loadImage(mContext, R.mipmap.ic_default_avatar, mIvUserAvatar);
                mTvUserName.setText("");
                mTvUserTitle.setVisibility(View.GONE);
                mIvUserLevel.setVisibility(View.GONE);
            }
            // The custom answer title is shown only when it is not empty.
            if (!TextUtils.isEmpty(answer.getCustom_title())) {
                mTvPracticeAnswerTitle.setVisibility(View.VISIBLE);
                mTvPracticeAnswerTitle.setKeyWordText(answer.getCustom_title(), item.getKeyWord());
            } else {
                mTvPracticeAnswerTitle.setVisibility(View.GONE);
            }
            mTvPracticeAnswerFeedback.setText(answer.getFeedBack());
            // The abstract is keyword-highlighted and, for video answers, prefixed with a tag. An
            // empty result hides the content view.
            CharSequence contentChar = createContentRichText(answer.isVideoType(), answer.getPlain_abs(), item.getKeyWord());
            if (!TextUtils.isEmpty(contentChar)) {
                mTvPracticeAnswerContent.setText(contentChar);
                mTvPracticeAnswerContent.setVisibility(View.VISIBLE);
            } else {
                mTvPracticeAnswerContent.setVisibility(View.GONE);
            }
        }
        // The listener is set again on every bind, so a click always refers to the current item.
        // Subclasses change the action by overriding topicClick.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicClick(item);
            }
        });

    }

    /**
     * Default card action: open the topic's page URL through ARouter. Does nothing when the item,
     * its metadata or the URL is missing.
     */
    protected void topicClick(DiscoveryTopicItem item) {
        if (item == null) {
            return;
        }
        TopicDetailBean topicMeta = item.getTopic_meta();
        if (topicMeta != null) {
            if (!TextUtils.isEmpty(topicMeta.getPage_url())) {
                ARouter.getInstance()
                        .build(Uri.parse(topicMeta.getPage_url()))
                        .navigation(mContext);
            }
        }
    }

    /**
     * Builds the answer abstract as a spannable. Highlighted pieces from the helper are used when
     * it finds any. If it returns null or an empty list, the whole abstract becomes one plain
     * piece; an empty abstract adds no piece. For a video answer, a filled, rounded gold 视频回答 tag
     * is inserted at index 0 so it comes before the text. For example, a video answer with
     * abstract "hello" and no keyword match gives the pieces [tag, "hello"].
     */
    private CharSequence createContentRichText(boolean isVideo, String plainAbs, String keyWord) {
        List<RichText> richTexts = SearchHintHelper.createKeyWordRichTexts(plainAbs, keyWord, R.color.c18_themes_color);
        // A null result is replaced with an empty list, so the fallback piece and the video tag
        // can be added to it.
        if (richTexts == null) {
            richTexts = new ArrayList<>();
        }
        if (richTexts.size() == 0) {
            if (!TextUtils.isEmpty(plainAbs)) {
                RichText richText = new RichText();
                richText.setStr(plainAbs);
                richTexts.add(richText);
            }
        }
        if (isVideo) {
            RichText richText = new RichText();
            richText.setStr("视频回答");
            richText.setFrameSpan(new FrameSpan.Builder()
                    .setFrameColor(Color.parseColor("#fff1df"))
                    .setPaddingTopAndBottom(2)
                    .setMarginRight(3)
                    .setPaddingLeftAndRight(5)
                    .setRadius(2)
                    .setStyle(Paint.Style.FILL)
                    .setTextColor(Color.parseColor("#bc9865"))
                    .setTextSize(10.0F)
                    .build());
            richText.setClickable(true);
            richTexts.add(0, richText);
        }
        return RichTextUtils.buildSpannable(richTexts);
    }
}
