/*
 * Binds a plain text chat message to a list row, with protected members and hooks for subclasses.
 * setData sizes the user title icon and builds one spannable with a colored nickname and colored
 * content. It highlights mentions of the current user and indents the first line for the icon. It
 * then tints the row background and passes the final color to the reply-preview view. initView
 * must run before setData because setData writes through mTvText and mLayoutRootView. The
 * constructor therefore calls initView after storing the listener and root view that it reads.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageText;
import com.eltalix.yanxishe.ugclive.R;

import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import account.AccountManager;
import callback.DataCallback;

/**
 * 文本消息的holder
 */
public class ChatTextHolder extends BaseViewHolder implements DataCallback<UIMessageText> {

    TextView mTvText;
    Context mContext;
    View mLayoutRootView;
    /**
     * Kept so setUserTitleIcons and initView can look views up by id on each call.
     */
    protected View mRootView;

    protected final MessageAdapter.MessageListener mOnMsgListener;
    /**
     * Last bound message; setReferenceContent and creatAtSpan read it, so they only work after
     * setData has stored a non-null message.
     */
    private UIMessageText mMessageText;

    private final float USER_POSITION_ICON_HEIGHT = 14;
    private final float USER_POSITION_ICON_WIDTH_MAX_VALUE = 56;

    public ChatTextHolder(View rootView, BaseQuickAdapter adapter, MessageAdapter.MessageListener listener) {
        super(rootView);
        mContext = rootView.getContext();
        mOnMsgListener = listener;
        mRootView = rootView;
        setAdapter(adapter);
        initView();
    }

    @Override
    public void setData(UIMessageText uiMessageText) {
        // Stored before the null check; a null message returns early and leaves the views as they
        // were.
        mMessageText = uiMessageText;

        if (uiMessageText == null) {
            return;
        }

        int userTitleIconsWidth = setUserTitleIcons(uiMessageText);

        String userId = this.mMessageText.getUserId();
        String uiUserName = this.mMessageText.getUiUserName();
        String content = this.mMessageText.getContent();
        String client_mode = this.mMessageText.getClient_mode();

        // Empty content becomes a placeholder built from the sender id and client mode: with
        // userId u1 and client_mode web the text is "[u1] web->[message content is null]", and
        // "unknown client->" stands in when the mode is empty.
        if (TextUtils.isEmpty(content)) {
            String contentText = "unknown client->";
            if (!TextUtils.isEmpty(client_mode)) {
                // 客户端是什么平台
                contentText = client_mode + "->";
            }
            contentText += "[message content is null]";  // 消息解析为 null 的异常情况
            content = "[" + userId + "] " + contentText;
        }

        //整合发言格式
        SpannableStringBuilder sp = new SpannableStringBuilder((uiUserName == null ? "" : uiUserName) + content);
        int userNameLength = 0;

        if (!TextUtils.isEmpty(uiUserName)) {
            userNameLength = uiUserName.length();

            String name_color = this.mMessageText.getName_color();

            // Name color priority is the message's name_color, then the listener's value, then
            // this default. An unparseable value is logged and the earlier color is kept.
            int color = 0xFFFDC988;
            // Same color priority as the team holder: default, then the listener value, then
            // name_color, each later successful parse overriding the earlier one.
            if (mOnMsgListener != null && !TextUtils.isEmpty(mOnMsgListener.getUserId())) {
                try {
                    color = Color.parseColor(mOnMsgListener.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(name_color)) {
                try {
                    color = Color.parseColor("#" + name_color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //用户昵称
            sp.setSpan(new ForegroundColorSpan(color), 0, userNameLength, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int length = sp.length();

        String text_color = this.mMessageText.getText_color();

        // Content defaults to white; a text_color that Color.parseColor rejects after prefixing #
        // leaves white in place.
        int color = Color.WHITE;
        if (!TextUtils.isEmpty(text_color)) {
            try {
                color = Color.parseColor("#" + text_color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //内容颜色
        sp.setSpan(new ForegroundColorSpan(color), userNameLength, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Mention highlighting runs after both color spans are set, on the finished text including
        // the name prefix.
        creatAtSpan(sp);

        //图标显示
        LeadingMarginSpan.Standard maigin = null;
        // A zero width, meaning no icon or a zero label scale, adds no margin span.
        if (userTitleIconsWidth != 0) {
            maigin = new LeadingMarginSpan.Standard(userTitleIconsWidth, 0);
        }


        if (maigin != null) {
            sp.setSpan(maigin, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mTvText.setText(sp);

        // 聊天背景
        String bg_color = this.mMessageText.getBg_color();
        // Background priority, lowest first: this translucent black default, the listener's
        // getRoleType() value, then a parseable bg_color.
        int backgroundColor = 0x66000000;

        try {
            if (mOnMsgListener != null) {
                backgroundColor = mOnMsgListener.getRoleType();
            }
            if (!TextUtils.isEmpty(bg_color)) {
                try {
                    backgroundColor = Color.parseColor("#" + bg_color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // mutate() keeps this recolor from altering other drawables loaded from the same
            // resource. The cast expects a GradientDrawable, and any failure in this block is
            // printed and skipped.
            GradientDrawable gradientDrawable = (GradientDrawable) mLayoutRootView.getBackground().mutate();
            gradientDrawable.setColor(backgroundColor);
            mLayoutRootView.setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //对于已经被引用的消息的处理
        setReferenceContent(backgroundColor);
    }

    /**
     * 对于已经被引用的消息的处理
     */
    protected void setReferenceContent(int roleType) {
        // Looked up on each call because only some layouts contain a reply-preview view; without
        // one the method does nothing.
        TextView viewById = itemView.findViewById(R.id.tv_replay_content);
        if (viewById != null) {
            if (!TextUtils.isEmpty(mMessageText.getReplayContent())) {
                viewById.setVisibility(View.VISIBLE);
                viewById.setText(mMessageText.getReplayContent());
            } else {
                viewById.setVisibility(View.GONE);
            }

            // A color of 0 leaves the reply view's own background untouched; any other value tints
            // it to match the row.
            if (roleType != 0) {
                GradientDrawable gradientDrawable = (GradientDrawable) viewById.getBackground().mutate();

                // 通过setColor方法改变背景颜色
                gradientDrawable.setColor(roleType);

                viewById.setBackground(gradientDrawable);
            }
        }
    }


    /**
     * 用户身份显示，返回文本需要缩进的宽度
     */
    protected int setUserTitleIcons(UIMessageText uiMessageText) {

        // Returns 0 and changes nothing when the layout has no title icon view, so text is never
        // indented for a missing icon.
        WebImageView imgPosition = mRootView.findViewById(R.id.img_position);
        if (imgPosition == null) return 0;

        Label label = uiMessageText.getLableInfo();
        int width = 0;
        if (label != null && !TextUtils.isEmpty(label.getUser_title_url())) {
            float scale = label.getScale();
            int height = ScreenUtils.getInstance().dp2px(USER_POSITION_ICON_HEIGHT);
            // Same sizing as the team holder: a non-zero scale gives an indent of dp2px(3) plus
            // height times scale, while a zero scale shows a fixed 56-pixel box and returns 0.
            if (0F !=scale) {
                int iconWidth = (int) (height * scale);
                width = ScreenUtils.getInstance().dp2px(3) + iconWidth;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth, height);
                layoutParams.topMargin = ScreenUtils.getInstance().dp2px(4);
                imgPosition.setLayoutParams(layoutParams);
                imgPosition.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                width = (int) USER_POSITION_ICON_WIDTH_MAX_VALUE;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.topMargin = ScreenUtils.getInstance().dp2px(4);
                imgPosition.setLayoutParams(layoutParams);
                imgPosition.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                width = 0;
            }
            imgPosition.setVisibility(View.VISIBLE);
            imgPosition.setImageUrlRes(label.getUser_title_url(), 0);
        } else {
            imgPosition.setVisibility(View.GONE);
        }
        return width;
    }

    public void initView() {
        mTvText = mRootView.findViewById(R.id.tv_text);

        View rlRoot = mRootView.findViewById(R.id.layout_root);
        mLayoutRootView = rlRoot;

        if (mOnMsgListener != null) {
            // This is the background drawable that setData later mutates and recolors.
            rlRoot.setBackgroundResource(mOnMsgListener.getAvatarRes());
        }

        int layout_root = R.id.layout_root;
        // The whole row reports both taps and long presses through the adapter.
        addOnClickListener(layout_root);
        addOnLongClickListener(layout_root);
    }

    /**
     * 对于@消息的处理
     */
    private void creatAtSpan(SpannableStringBuilder sp) {
        if (sp == null) {
            return;
        }

        String content = sp.toString();

        // Nothing is highlighted unless the message lists mentioned ids, the current account has a
        // display name, the current uid is among the ids and the text contains "@" plus that name.
        if (CollectionUtils.isEmpty(mMessageText.getAtUserIds())) {
            return;
        }

        String nickName = AccountManager.getInstance().getDisplayName();
        if (TextUtils.isEmpty(nickName)) {
            return;
        }

        List<String> atUserIds = mMessageText.getAtUserIds();
        nickName = "@" + nickName;

        if (atUserIds.contains(AccountManager.getInstance().getUid2()) && !TextUtils.isEmpty(content
                ) && content.contains(nickName)) {
            int index = 0;
            while (index != -1) {
                // Each match is colored and the search resumes just past it, so matches never
                // overlap. With nickName @Ann and text "Tom@Ann hi @Ann", spans cover 3 to 7 and
                // 11 to 15; then indexOf returns -1 and the loop ends. A match inside the sender
                // name is colored too.
                int result = content.indexOf(nickName, index);
                if (result != -1) {//result 是非负数
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#d7ab70")), result, result
                            + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = result + nickName.length();
                if (result == -1) {
                    index = -1;
                }
            }
        }
    }
}
