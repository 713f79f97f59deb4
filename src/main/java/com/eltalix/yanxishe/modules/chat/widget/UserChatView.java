/*
 * Renders one chat line as a flow row of label badges, either images or coloured text, followed by
 * styled chat text whose name part and remainder are separately clickable. Each constructor stores
 * the context and inflates the layout, so the view fields are set before setData runs. setData
 * rebuilds the label row on every call, sizes it from the item's top or leading margin, builds the
 * spanned text through RichTextBuilder and attaches click spans. A label with a page URL navigates
 * through Router; every other click goes to the UserChatListener, and does nothing while no
 * listener is set.
 */
package com.eltalix.yanxishe.modules.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lankton.flowlayout.FlowLayout;

import live.chat.ChatLayoutHelper;
import live.chat.RichTextBuilder;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import kotlin.Unit;
import router.Router;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.ChatIconInfo;
import com.eltalix.yanxishe.modules.chat.entity.ChatLabel;
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem;
import com.eltalix.yanxishe.tools.GradientDrawableUtils;
import com.eltalix.yanxishe.widget.ActionClickableSpan;
import com.eltalix.yanxishe.widget.TouchableTextView;

import java.util.List;

public class UserChatView extends RelativeLayout {

    /**
     * Holds only the label views added by the latest setData, because every call first removes all
     * children.
     */
    private FlowLayout labelLayout;
    private TouchableTextView chatTextView;
    private Context context;
    /**
     * May be null; every callback path checks it before use.
     */
    private UserChatListener listener;

    public UserChatView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UserChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UserChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Width is the icon size times the label's image scale, truncated to int, and height is the
     * plain icon size: size 40 with scale 1.5 gives a 60 by 40 view.
     */
    private ImageView createImageLabel(ChatLabel label, boolean isLast) {
        ImageView imageView = new ImageView(context);
        int size = ChatLayoutHelper.getIconSize();
        int realWidth = (int) (size * label.getImageScale());
        ChatIconInfo chatIconInfo = new ChatIconInfo();
        chatIconInfo.setW(realWidth);
        chatIconInfo.setScale(label.getImageScale());

        MarginLayoutParams lp = new MarginLayoutParams(realWidth, size);
        // isLast is passed so the helper can give the final label a different trailing gap from
        // the others.
        lp.rightMargin = ChatLayoutHelper.getLabelSpacing(isLast);
        lp.topMargin = ChatLayoutHelper.getVerticalOffset();
        imageView.setLayoutParams(lp);
        ImageLoader2.displayImage(context, label.getImageUrl(), imageView);
        // A label with a page URL navigates on tap; without one, the tap is reported as
        // onLabelClick.
        if (!TextUtils.isEmpty(label.getPageUrl())) {
            imageView.setOnClickListener(v -> onImageLabelClick(label, v));
        } else {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLabelClick();
                    }
                }
            });
        }
        return imageView;
    }

    /**
     * Height is fixed to the icon size, as for image labels, so text and image badges line up in
     * one row while the width wraps the text.
     */
    private TextView createTextLabel(ChatLabel label, boolean isLast) {
        TextView textView = new TextView(context);
        MarginLayoutParams lp = new MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ChatLayoutHelper.getIconSize());
        lp.rightMargin = ChatLayoutHelper.getLabelSpacing(isLast);
        lp.topMargin = ChatLayoutHelper.getVerticalOffset();
        textView.setLayoutParams(lp);
        // Color.parseColor throws on a malformed colour string; setData only calls this method
        // after checking that the text colour is non-empty.
        textView.setTextColor(Color.parseColor(label.getTextColor()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(ChatLayoutHelper.getLabelPadding(),
                0,
                ChatLayoutHelper.getLabelPadding(),
                0);
        // The label's text colour is passed to the background drawable as well as the background
        // colour resource.
        textView.setBackground(GradientDrawableUtils.createSolidDrawable(ResourceUtils.getColor(label.getBgColorId()),
                2,
                Color.parseColor(label.getTextColor()),
                0));
        textView.setText(label.getText());
        if (!TextUtils.isEmpty(label.getPageUrl())) {
            textView.setOnClickListener(v -> onTextLabelClick(label, v));
        } else {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLabelClick();
                    }
                }
            });
        }
        return textView;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.chat_widget_user_chat_view, this, true);
        labelLayout = findViewById(R.id.fl_widget_user_chat);
        chatTextView = findViewById(R.id.tv_widget_user_chat);
        // LinkMovementMethod is what lets the ClickableSpans set in setData receive taps.
        chatTextView.setMovementMethod(LinkMovementMethod.getInstance());
        chatTextView.setHighlightColor(0); // 设置点击时的背景色
    }

    /**
     * label图片点击
     */
    private void onImageLabelClick(ChatLabel label, View view) {
        openUrl(label.getPageUrl());
    }

    private void onTextLabelClick(ChatLabel label, View view) {
        openUrl(label.getPageUrl());
    }

    /**
     * The Unit return type lets this method act as the Kotlin function body expected by
     * ActionClickableSpan.
     */
    private Unit onNameSpanClick() {
        if (listener != null) {
            listener.onNameClick();
        }
        return null;
    }

    /**
     * A long press on the name has the same effect as a tap: both report onNameClick.
     */
    private Unit onNameSpanLongClick() {
        if (listener != null) {
            listener.onNameClick();
        }
        return null;
    }

    /**
     * Null or empty URLs are ignored; any other URL is parsed and routed with this view's context.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Router.getInstance()
                    .build(uri)
                    .navigation(context);
        }
    }

    /**
     * With null data only the labels are cleared, and the previous chat text stays. isLast comes
     * from the index in the full list, so if the final entry is skipped, no added label gets the
     * last spacing.
     */
    public void setData(UserChatItem data) {
        labelLayout.removeAllViews();
        if (data != null) {
            Chat chat = data.getChat();
            List<ChatLabel> labels = data.getList();
            if (labels != null && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    boolean isLast = i == labels.size() - 1;
                    // Type 1 needs an image URL and type 2 needs both text and a text colour;
                    // entries of other types, or missing these fields, are skipped.
                    if (labels.get(i).getType() == 1) {
                        //图片
                        if (!TextUtils.isEmpty(labels.get(i).getImageUrl())) {
                            labelLayout.addView(createImageLabel(labels.get(i), isLast));
                        }
                    } else if (labels.get(i).getType() == 2) {
                        //单纯文字
                        if (!TextUtils.isEmpty(labels.get(i).getText()) && !TextUtils.isEmpty(labels.get(i).getTextColor())) {
                            labelLayout.addView(createTextLabel(labels.get(i), isLast));
                        }
                    }
                }
            }
            // Without a chat, the text and both layout params are left as they were.
            if (chat != null) {
                LayoutParams params = (LayoutParams) chatTextView.getLayoutParams();
                if (data.getTopMargin() > 0) {
                    params.topMargin = data.getTopMargin();
                } else {
                    params.topMargin = 0;
                }
                chatTextView.setLayoutParams(params);

                // A positive top margin pushes the text down and gives the labels the full width.
                // Otherwise the label row is as wide as the leading margin converted from dp to
                // px, for example 60 dp through dp2px, or 0 when that margin is zero or negative.
                params = (LayoutParams) labelLayout.getLayoutParams();
                if (data.getTopMargin() > 0) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                else {
                    if (data.getLeadingMargin() > 0) {
                        int realWidth = ScreenUtils.getInstance().dp2px(data.getLeadingMargin());
                        params.width = realWidth;
                    } else {
                        params.width = 0;
                    }
                }
                labelLayout.setLayoutParams(params);
                SpannableStringBuilder spannableStringBuilder = null;
                // Over-long items get the builder variant with a trailing "more" part; both
                // variants receive the same leading margin.
                if (data.isOverMaxLine()) {
                    spannableStringBuilder = RichTextBuilder.buildChatTextWithMore(context, chat,
                            true, data.getLeadingMargin());
                } else {
                    spannableStringBuilder = RichTextBuilder.buildChatText(context, chat, data.getLeadingMargin());
                }
                // Ranges split at the name length. For "Tom: hi" (7 chars), [0,3) goes to the
                // name handlers and [3,7) to onLabelClick. If setSpan throws, the text is
                // still set, with only the spans added before the exception.
                try {
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (listener != null) {
                                listener.onLabelClick();
                            }
                        }

                        // Leaving updateDrawState empty skips ClickableSpan's default link colour
                        // and underline, so the body text keeps its own style.
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                        }
                    }, chat.getName().length(), spannableStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Registered after the body span; if the first setSpan throws, for example
                    // because the name is longer than the built text, this span is never added.
                    spannableStringBuilder.setSpan(new ActionClickableSpan(
                            () -> onNameSpanClick(),
                            () -> onNameSpanLongClick()
                    ), 0, chat.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                chatTextView.setText(spannableStringBuilder);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setUserChatListener(UserChatListener listener) {
        this.listener = listener;
    }

    public interface UserChatListener {

        /**
         * label / 文字内容 点击
         */
        void onLabelClick();

        /**
         * 用户头像/昵称点击
         */
        void onNameClick();
    }
}
