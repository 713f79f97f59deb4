/*
 * Fills one gift pop-up from a UiGiftMessage: the sender's avatar, name and optional title badge,
 * the gift icon, and a content line. init overrides the base class hook. It inflates
 * trtc_pop_gift_view into this view and looks up the child views that setData and
 * setGiftBackground later write to, so it must have run before either is used. When the message
 * carries a gift name, the content line is built from styled runs through TextMixUtils; otherwise
 * it shows the message's gift words. popSource, inherited from BasePopGiftView, decides whether
 * that line opens with the receiver's name or with fixed sending text.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ScreenUtils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UiGiftMessage;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.ugclive.R;

import java.util.ArrayList;
import java.util.List;

public class PopGiftView extends BasePopGiftView {
    RoundWebImageView avatarView;
    TextView nameView;
    TextView contentView;
    ConstraintLayout giftRoot;
    WebImageView giftImage;
    private TextView sendView;
    WebImageView userTitleImage;


    public PopGiftView(@NonNull Context context) {
        super(context);
    }

    public PopGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // giftImage stays null until init has run, so this check covers calls made before then.
        if (giftImage != null) {
            giftImage.clearAnimation();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);

        FrameLayout.inflate(context, R.layout.trtc_pop_gift_view, this);

        avatarView = findViewById(R.id.img_avatar);
        nameView = findViewById(R.id.tv_name);
        sendView =findViewById(R.id.tv_send);
        contentView = findViewById(R.id.tv_content);
        giftRoot = findViewById(R.id.cons_gift_root);
        giftImage = findViewById(R.id.webimg_gift);
        userTitleImage = findViewById(R.id.webimg_user_title);
    }

    @Override
    public void setData(UiGiftMessage uiGiftMessage) {
        if (uiGiftMessage == null) {
            return;
        }

        giftImage.setImageUrl(uiGiftMessage.getGiftIconUrl());
        avatarView.setImageUrl(uiGiftMessage.getUserAvatar());
        nameView.setText(uiGiftMessage.getUserName());

        // Written first as a fallback; when a gift name exists, the branch below replaces it with
        // the styled line.
        contentView.setText(uiGiftMessage.getGiftWorsd());
        if (!TextUtils.isEmpty(uiGiftMessage.getGiftName())) {

            List<RichText> list = new ArrayList<>();
            // The line opens with the receiver's user_name, and sendView is shown, only in the
            // discuss context with a receiver present; any other case opens with the literal 送出
            // and hides sendView.
            if (popSource == EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS && uiGiftMessage.getReciever() != null){
                sendView.setVisibility(VISIBLE);
                RichText richText = new RichText();
                richText.setStr(uiGiftMessage.getReciever().getUser_name());
                richText.setTextColorId(R.color.white);
                richText.setTextSizeId(R.dimen.text_ss_12);
                list.add(richText);

            }else {
                sendView.setVisibility(GONE);
                RichText richText = new RichText();
                richText.setStr("送出");
                richText.setTextColorId(R.color.white);
                richText.setTextSizeId(R.dimen.text_ss_12);
                list.add(richText);
            }
            // The gift name follows in yellow_100 at the same small size, with a leading space to
            // separate it from the first run; the gift count after it uses the larger text_xl_18
            // size.
            RichText richText = new RichText();
            richText.setStr(" " + uiGiftMessage.getGiftName());
            richText.setTextColorId(R.color.yellow_100);
            richText.setTextSizeId(R.dimen.text_ss_12);
            list.add(richText);

            richText = new RichText();
            richText.setStr(uiGiftMessage.getGiftNum());
            richText.setTextColorId(R.color.yellow_100);
            richText.setTextSizeId(R.dimen.text_xl_18);
            list.add(richText);

            SpannableStringBuilder sb = TextMixUtils.buildSpannableWithoutContext(list);
            contentView.setText(sb);
        } else {
            contentView.setText(uiGiftMessage.getGiftWorsd());
        }

        Label userLable = uiGiftMessage.getUserLable();
        if (userLable != null && !TextUtils.isEmpty(userLable.getUser_title_url())) {
            userTitleImage.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) userTitleImage.getLayoutParams();
            // Badge height is fixed at 14dp and the width is height times the label's scale,
            // capped at 6: at 3x density h is 42px, so scale 2.5 gives 105px, and scale 10 is cut
            // to 6, giving 252px.
            int h = ScreenUtils.getInstance().dpToPx(14);
            float scale = userLable.getScale();
            if (scale > 6) {
                scale = 6;
            }
            int w = (int) (h * scale);
            layoutParams.height = h;
            // A product that truncates to zero, as with scale 0 or 0.01 (42 × 0.01 = 0.42 → 0),
            // falls back to 56 raw pixels, not dp.
            if (w != 0) {
                layoutParams.width = w;
            } else {
                layoutParams.width = 56;
            }
            layoutParams.leftMargin = ScreenUtils.getInstance().dpToPx(3);
            // Tying both top and bottom to the name centres the badge vertically on it, and
            // leftToRight places it 3dp to the name's right.
            layoutParams.bottomToBottom = R.id.tv_name;
            layoutParams.topToTop = R.id.tv_name;
            layoutParams.leftToRight = R.id.tv_name;

            userTitleImage.setLayoutParams(layoutParams);
            userTitleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            userTitleImage.setImageUrl(userLable.getUser_title_url());
        } else {
            userTitleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the background to the gift container and sets its level to 2500 of the 0–10000
     * Drawable level range, which level-aware drawables use to choose or size what they draw.
     * Nothing happens before init has found giftRoot.
     */
    public void setGiftBackground(@DrawableRes int resId) {
        if (giftRoot != null) {
            giftRoot.setBackgroundResource(resId);
            Drawable bg = giftRoot.getBackground();
            bg.setLevel(2500);
        }
    }
}
