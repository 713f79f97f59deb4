/*
 * Shows a chat message made of a highlighted user name, the message text and an optional picture.
 * setData stores the UIMessageImgText and builds a spannable with the name colored #fdcd02. It
 * shows the picture and its enlarge icon only when the message has an image URL. Taps and long
 * taps are registered by view id through BaseViewHolder's click helpers.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImgText;
import com.eltalix.yanxishe.ugclive.R;

import callback.DataCallback;

public class ChatImgTextHolder extends BaseViewHolder implements DataCallback<UIMessageImgText> {

    Context mContext;
    RelativeLayout mRlRootView;
    TextView mTvText;
    RoundWebImageView mImgUserPic;
    ImageView mImgEnlarge;
    private final MessageAdapter.MessageListener mOnMsgListener;
    private UIMessageImgText mUIMessageImgText;


    public ChatImgTextHolder(View itemView, BaseQuickAdapter adapter, MessageAdapter.MessageListener msgListener) {
        super(itemView);
        mContext = itemView.getContext();
        mOnMsgListener = msgListener;
        setAdapter(adapter);
        initView();
    }

    public void initView() {
        mTvText = getView(R.id.tv_text);
        mImgUserPic = getView(R.id.rwebimg_user_pic);
        mRlRootView = getView(R.id.rl_root);

        mImgEnlarge = getView(R.id.img_enlarge);

        addOnClickListener(R.id.rl_root);
        addOnLongClickListener(R.id.tv_text, R.id.img_position, R.id.rwebimg_user_pic);
    }

    @Override
    public void setData(UIMessageImgText imageText) {

        mUIMessageImgText = imageText;

        // The field is set before the null check, so a null item clears it but leaves the views
        // untouched.
        if (mUIMessageImgText == null) {
            return;
        }

        String imgUrl = mUIMessageImgText.getImgUrl();

        String preText = mUIMessageImgText.getUiUserName();

        SpannableStringBuilder textSpannable = new SpannableStringBuilder(preText + mUIMessageImgText.getContent());
        // The color span covers only the name prefix: a 4-character name colors positions 0 to 4
        // and leaves the content in the default color.
        if (!TextUtils.isEmpty(preText)) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.parseColor("#fdcd02"));
            textSpannable.setSpan(spanColor, 0, preText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvText.setText(textSpannable);

        // The avatar click is registered on each bind, in addition to the root click set up in
        // initView.
        addOnClickListener(R.id.rwebimg_user_pic);

        if (!TextUtils.isEmpty(imgUrl)) {
            mImgUserPic.setVisibility(View.VISIBLE);
            mImgEnlarge.setVisibility(View.VISIBLE);
            mImgUserPic.setImageUrl(imgUrl);
        } else {
            // Both views are hidden together, so the enlarge icon never appears without a picture.
            mImgEnlarge.setVisibility(View.GONE);
            mImgUserPic.setVisibility(View.GONE);
        }
    }

}
