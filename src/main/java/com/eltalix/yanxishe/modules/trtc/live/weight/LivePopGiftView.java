/*
 * Concrete gift pop-up that fills the layout inflated into this view with the sender name, gift
 * icon, a caption and an optional user-title badge. init extends the base setup by inflating and
 * binding the views. setData, called by the base class just before the in animation, writes one
 * UiGiftMessage into them. clearAnimation also stops any animation on the gift icon, so each
 * restart in the base class resets both.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UiGiftMessage;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.ugclive.R;

import app.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LivePopGiftView extends BasePopGiftView {

    ConstraintLayout rootLayout;
    WebImageView giftImage;
    WebImageView userTitleImage;
    TextView nameView;
    TextView contentView;

    public LivePopGiftView(@NonNull Context context) {
        super(context);
    }

    public LivePopGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePopGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();

        // The null check covers calls made before init has bound the views.
        if (null != giftImage) {
            giftImage.clearAnimation();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // init runs from the base constructor, so these fields are assigned before this class's
        // constructor body; they have no initializers, which would otherwise reset them
        // afterwards.
        inflate(this.context, R.layout.p2plive_pop_gift_view, this);

        nameView = findViewById(R.id.tv_name);

        contentView = findViewById(R.id.tv_content);

        rootLayout = findViewById(R.id.cons_gift_root);

        giftImage = findViewById(R.id.webimg_gift);

        userTitleImage = findViewById(R.id.webimg_user_title);
    }

    /**
     * 会在show方法之后调用
     * @param msgModel
     */
    @Override
    public void setData(UiGiftMessage msgModel) {
        // A null model leaves the previous gift's contents in place.
        if (null == msgModel) {
            return;
        }

        giftImage.setImageUrl(msgModel.getGiftIconUrl());

        nameView.setText(msgModel.getUserName());

        contentView.setText(msgModel.getGiftWorsd());


        if (!TextUtils.isEmpty(msgModel.getGiftName())) {

            // With a gift name the caption becomes 送出 in white, then a space and the name in
            // yellow, then the count in larger yellow text; name Rose and count 3 read 送出 Rose3.
            List<RichText> wons = new ArrayList<>();

            RichText a = new RichText();
            a.setStr("送出");
            a.setTextColorId(R.color.white);
            a.setTextSizeId(R.dimen.text_ss_12);
            wons.add(a);

            RichText b = new RichText();
            b.setStr(" " + msgModel.getGiftName());
            b.setTextColorId(R.color.yellow_100);
            b.setTextSizeId(R.dimen.text_ss_12);
            wons.add(b);

            RichText c = new RichText();
            c.setStr(msgModel.getGiftNum());
            c.setTextColorId(R.color.yellow_100);
            c.setTextSizeId(R.dimen.text_xl_18);
            wons.add(c);

            SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildSpannableWithoutContext(wons);

            contentView.setText(spannableStringBuilder);
        } else {
            // Without a gift name the plain gift words are used.
            contentView.setText(msgModel.getGiftWorsd());
        }

        Label userLables = msgModel.getUserLable();

        // The badge appears only when the label has a title image url; otherwise GONE removes it
        // from the layout.
        if (userLables != null && !TextUtils.isEmpty(userLables.getUser_title_url())) {

            userTitleImage.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)userTitleImage.getLayoutParams();

            // Height is 14 dp in pixels, and width follows the label's scale capped at 6: 42 px at
            // 3x density and scale 2.5 give 105 px.
            int height = ScreenUtils.getInstance().dp2px(userTitleHeightDp);

            float scale = userLables.getScale();
            if (scale > 6f) {
                scale = 6f;
            }

            int width = (int) (height * scale);

            layoutParams.height = height;

            // A width of 0, as from scale 0, falls back to defaultUserTitleWidth used directly as
            // a pixel width.
            if (width != 0) {
                layoutParams.width = width;
            } else {
                layoutParams.width = (int) defaultUserTitleWidth;
            }

            layoutParams.leftMargin = ScreenUtils.getInstance().dp2px(3.0F);

            userTitleImage.setLayoutParams(layoutParams);

            // CENTER_INSIDE keeps the whole badge image inside these bounds without enlarging it.
            userTitleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            userTitleImage.setImageUrl(userLables.getUser_title_url());
        } else {
            userTitleImage.setVisibility(View.GONE);
        }
    }

    public void setGiftBackground(@DrawableRes int backgroundId) {
        // Does nothing until init has bound rootLayout.
        if (null != rootLayout) {
            rootLayout.setBackgroundResource(backgroundId);
            // Sets the new background drawable's level to 5000; only drawables that respond to
            // level change their look.
            rootLayout.getBackground().setLevel(5000);
        }
    }
}
