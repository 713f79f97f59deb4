/*
 * Renders a user action message as one rich text line: an optional scaled icon, the sender's name,
 * the action content and an optional framed button. setData sizes and loads the icon.
 * mixActionMessage then builds span pieces through ChatTextMixHelper and TextMixUtils, with a
 * leading margin on the first piece when an icon shows. Tapping the name opens a message dialog
 * for the sender. Tapping the content or the button runs the chat's action type. A long press
 * passes the chat to onChatRemoved.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.richtext.FrameSpan;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.ChatIconInfo;
import com.eltalix.yanxishe.modules.chat.helper.ChatTextMixHelper;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;
import com.eltalix.yanxishe.modules.p2plive.live.common.OrdinaryMessageAreaDialog;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.spans.ClickableTextSpan;
import app.spans.SpanData;
import java.util.ArrayList;
import java.util.List;

public class UserActionHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {
    private ImageView mImageView;
    private TextView mTextView;
    private Chat mChat;
    private OrdinaryMessageAreaDialog dialog;

    public UserActionHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    /**
     * 创建一个按钮样式
     */
    private FrameSpan createActionSpan(Chat chat) {
        FrameSpan.Builder builder = new FrameSpan.Builder();
        String bg = chat.getBtn_bg_color();
        String textColor = chat.getText_color();
        // These defaults stay when parseColor rejects the server value, such as a null color
        // turned into "#null", because the exception is swallowed.
        int frameColor = 0xffecf3fe;
        try {
            // The color arrives without a leading '#', so one is prefixed; for example, "ff0000"
            // becomes opaque red 0xffff0000.
            frameColor = Color.parseColor("#" + bg);
        } catch (Exception e) {

        }
        int btnTextColor = 0xff4287fb;
        try {
            btnTextColor = Color.parseColor("#" + textColor);
        } catch (Exception e) {

        }
        // The fill is fully transparent, so FILL_AND_STROKE shows only the stroke outline around
        // the button text.
        return builder.setFillColor(Color.parseColor("#00ffffff"))
                .setStrokeColor(frameColor).setCornerRadius(8)
                .setStrokeWidth(1).setPadding(8)
                .setPaddingLeft(12).setStyle(Paint.Style.FILL_AND_STROKE)
                .setTextColor(btnTextColor).setTextSize(14f).build();
    }

    public void initView() {
        mTextView = (TextView) getView(R.id.tv_item_chat_user_action);
        mImageView = (ImageView) getView(R.id.iv_item_chat_user_action);
    }

    @Override
    public void setData(Chat data) {
        this.mChat = data;
        initView();
        if (mChat != null) {
            // Stays 0 when no icon is shown, which tells mixActionMessage to skip the indent.
            int ivWdith = 0;
            if (mChat.getChat_icon() == null || TextUtils.isEmpty(mChat.getChat_icon().getImage_url())) {
                mImageView.setVisibility(View.GONE);
            } else {
                mImageView.setVisibility(View.VISIBLE);
                int width = DisplayUtil.getInstance().dpToPx(18);
                // Height is fixed at 18dp and width follows the scale. For example, scale 2 where
                // 18dp is 54px gives a 108x54 icon.
                int wd = (int) (width * mChat.getChat_icon().getScale());
                // Derived from the 18dp figure rather than the pixel width: scale 2 gives
                // (int)(2*18)+3 = 39.
                ivWdith = (int) (mChat.getChat_icon().getScale() * 18) + 3;
                ChatIconInfo iconInfo = new ChatIconInfo();
                iconInfo.setW(wd);
                iconInfo.setScale(mChat.getChat_icon().getScale());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wd, width);
                mImageView.setLayoutParams(params);
                ImageLoaderUtils.loadImage(mContext, mChat.getChat_icon().getImage_url(), mImageView);
            }
            mixActionMessage(mContext, mTextView, mChat, ivWdith);
            // A new listener is set on each bind, and it removes the chat stored on the holder at
            // press time.
            mTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mChatCallBack != null && mChat != null) {
                        mChatCallBack.onChatRemoved(mChat);
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    public void mixActionMessage(Context context, TextView tv, Chat chat, int imgWidth) {
        List textDataList = new ArrayList<>();
        // A single space with a leading margin equal to imgWidth comes before the name.
        if (imgWidth > 0) {

            RichText space = new RichText();
            space.setStr(" ");
            space.setLeadingMargin(imgWidth);
            textDataList.add(space);
        }
        UserMessageClickListener uClick = new UserMessageClickListener();
        // The name piece ends with ": ", uses a fixed grey color resource, and opens the sender's
        // dialog when tapped.
        ChatTextMixHelper.addColoredClickableText(textDataList, chat.getName() + ": ",
                R.color.HD_grey03,
                uClick);
        ActionClickListener clickListener = new ActionClickListener();
        // Content and button share one ActionClickListener, so both run the same action.
        ChatTextMixHelper.addClickableTextColorText(textDataList, chat.getContent(),
                chat.getText_color(), clickListener);
        // The framed button piece is added only for non-empty button text, with colors from
        // createActionSpan.
        if (!TextUtils.isEmpty(chat.getBtn_text())) {
            ChatTextMixHelper.addSpanText(textDataList, chat.getBtn_text(), createActionSpan(chat), clickListener);
        }
        SpannableStringBuilder text = TextMixUtils.buildSpannable(textDataList, context);
        // When buildSpannable returns null, setText is skipped and the view keeps its earlier
        // text.
        if (text != null) {
            tv.setText(text);
        }
        // This movement method lets taps on clickable spans reach their listeners.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class UserMessageClickListener implements ClickableTextSpan.OnSpanClickListener {

        @Override
        public void onSpanClick(View view, SpanData iRichTextData) {
            // Taps are ignored until a chat is bound and while its user id is empty.
            if (mChat == null)
                return;
            if (TextUtils.isEmpty(mChat.getUser_id()))
                return;

            // Created for the current sender unless one is already showing; the isShowing check stops a second show.
            if (null == dialog || !dialog.isShowing()) {
                // The context is cast to AbsBaseActivity, so the holder must be used inside such
                // an activity.
                dialog = new OrdinaryMessageAreaDialog((AbsBaseActivity) mContext, mChat.getUser_id());
            }

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private class ActionClickListener implements ClickableTextSpan.OnSpanClickListener {

        @Override
        public void onSpanClick(View view, SpanData iRichTextData) {
            if (mChat == null)
                return;
            // Action 2 routes to btn_url and action 1 shares the course. Any other value opens the
            // content_more page URL. Each route needs a non-empty URL.
            int action = mChat.getAction_type();
            if (2 == action) {
                if (!TextUtils.isEmpty(mChat.getBtn_url())) {
                    Uri uri = Uri.parse(mChat.getBtn_url());
                    ARouter.getInstance().build(uri).navigation(mContext);
                }
            } else if (1 == action) {
                // Sharing happens only when the context is a VideoLiveActivity; elsewhere the tap
                // does nothing.
                if (mContext instanceof VideoLiveActivity) {
                    ((VideoLiveActivity) mContext).shareCourse("分享信息流");
                }
            } else {
                if (mChat.getContent_more() != null && !TextUtils.isEmpty(mChat.getContent_more().getPage_url())) {
                    Uri uri = Uri.parse(mChat.getContent_more().getPage_url());
                    ARouter.getInstance().build(uri).navigation(mContext);
                }
            }
        }
    }
}
