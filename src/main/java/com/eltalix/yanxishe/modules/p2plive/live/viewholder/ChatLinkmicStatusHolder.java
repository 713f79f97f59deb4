/*
 * Renders a request-to-link-mic message: a name plus status text, an accept button and a tinted
 * background. setData stores the UIMessageLinkmic first, because isSelfAnchor reads it to decide
 * both the status wording and whether the accept button appears. The button shows 已同意 or 同意
 * depending on whether the request is already agreed. A tap on an unagreed request hands the
 * requester's id, name and avatar to the listener's onSendImage.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageLinkmic;
import com.eltalix.yanxishe.ugclive.R;

import callback.DataCallback;
import app.common.ScreenUtils;

public class ChatLinkmicStatusHolder extends BaseViewHolder implements DataCallback<UIMessageLinkmic> {

    Context mContext;
    private final MessageAdapter.MessageListener mOnMsgListener;
    TextView mTvText;
    TextView mTvAcceptButton;
    private UIMessageLinkmic mMessageLinkmicResult;


    public ChatLinkmicStatusHolder(View itemView, BaseQuickAdapter adapter, MessageAdapter.MessageListener msgListener) {
        super(itemView);
        mContext = itemView.getContext();
        mOnMsgListener = msgListener;
        setAdapter(adapter);
        mTvText = itemView.findViewById(R.id.tv_text);
        mTvAcceptButton = itemView.findViewById(R.id.tv_accept_button);
        initView();
    }

    /**
     * True when the listener reports isLoggedIn or the message says the request is with the
     * current user; false with neither a listener nor a message.
     */
    private boolean isSelfAnchor(){
        boolean isMine = false;

        if(mOnMsgListener != null){
            isMine = mOnMsgListener.isLoggedIn();
        }

        // 如果原消息是 本人的,也可以操作界面
        if(mMessageLinkmicResult != null){
            isMine = isMine || mMessageLinkmicResult.isRequestLinkWithMe();
        }

        return isMine;
    }

    private void setAgreeUIStyle(){
        mTvAcceptButton.setBackgroundResource(R.drawable.shape_cr_333333_r12);
        mTvAcceptButton.setTextColor(Color.WHITE);
        mTvAcceptButton.setText("已同意");
    }

    private void setDefualtUIStyle(){
        mTvAcceptButton.setBackgroundResource(R.drawable.shape_cr_ffeded_r12);
        mTvAcceptButton.setTextColor(0xFFE23F3F);
        mTvAcceptButton.setText("同意");
    }


    public void initView() {
        if (mOnMsgListener != null) {
            itemView.setBackgroundResource(mOnMsgListener.getAvatarRes());
        }
        addOnClickListener(R.id.layout_root);
        addOnLongClickListener(R.id.layout_root);
    }

    @Override
    public void setData(UIMessageLinkmic messageLinkmicResult) {
        mMessageLinkmicResult = messageLinkmicResult;

        if (mMessageLinkmicResult == null) {
            return;
        }

        String name = mMessageLinkmicResult.getUiUserName();

        // An empty name falls back to NULL, so the name span never has zero length.
        if(TextUtils.isEmpty(name)){
            name = "NULL ";
        }
        int nameLength = name.length();

        String statusText = "申请连麦";
        if(isSelfAnchor()){
            statusText = "申请与你连麦";
        }

        // Name and status are colored separately: for the name Amy followed by 申请连麦, the spans
        // cover 0 to 3 and 3 to 7.
        SpannableStringBuilder textSpannable = new SpannableStringBuilder(name + statusText);
        int spanIDLePos = textSpannable.length();

        //名字颜色
        int nameColor = 0xFFFDC988;
        // A non-empty value from the listener is parsed with Color.parseColor and replaces the
        // default name color. An unparseable value is logged and the default is kept.
        if(mOnMsgListener != null && !TextUtils.isEmpty(mOnMsgListener.getUserId())){
            try {
                nameColor = Color.parseColor(mOnMsgListener.getUserId()) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(nameColor);
        ForegroundColorSpan statusTextColorSpan = new ForegroundColorSpan(Color.WHITE);

        textSpannable.setSpan(nameColorSpan, 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpannable.setSpan(statusTextColorSpan, nameLength, spanIDLePos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvText.setText(textSpannable);

        // TextView设置自适应大小
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                mTvText, ScreenUtils.getInstance().dp2px(10.0F), ScreenUtils.getInstance().dp2px(15.0F), 1, TypedValue.COMPLEX_UNIT_PX);

        //设置 同意 按钮样式
        if(mMessageLinkmicResult.isLinkmicAgreed()){
            setAgreeUIStyle();
        }else{
            setDefualtUIStyle();
        }

        //设置背景色
        String bgString = mMessageLinkmicResult.getBg_color();

        try {

            // The fallback color is 0x66000000 without a listener, otherwise the listener's
            // getRoleType value; a server color, if present, overrides it.
            int defualtColor = 0x66000000;

            if(mOnMsgListener != null){
                defualtColor = mOnMsgListener.getRoleType();
            }

            int backColor = defualtColor;

            // 如果有后端返回色值，使用色值
            if (!TextUtils.isEmpty(bgString)) {
                try {
                    // The server value comes without a leading hash, so one is prepended: 80FF0000
                    // becomes #80FF0000. A parse failure keeps the fallback.
                    backColor = Color.parseColor("#" + bgString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // mutate gives this row its own drawable state, so changing its color does not recolor
            // other views sharing the same background resource; if the background is not a
            // GradientDrawable, the cast throws and the outer catch leaves it unchanged.
            GradientDrawable myGrad = (GradientDrawable) itemView.getBackground().mutate();
            myGrad.setColor(backColor);
            itemView.setBackground(myGrad);
        }catch (Exception e){
            e.printStackTrace();
        }


        // The button shows only when isSelfAnchor holds, evaluated again here after the data is
        // stored.
        if(isSelfAnchor()){
            mTvAcceptButton.setVisibility(View.VISIBLE);
            mTvAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the field at tap time, so it acts on the message
                    // currently bound to this row.
                    if(mMessageLinkmicResult == null){
                        return;
                    }

                    // Taps on an already agreed request, or with no listener, do nothing.
                    if(!mMessageLinkmicResult.isLinkmicAgreed() && mOnMsgListener != null){
                        mOnMsgListener.onSendImage(
                                mMessageLinkmicResult.getUser_id(),
                                mMessageLinkmicResult.getReal_user_name(),
                                mMessageLinkmicResult.getUser_avatar()
                        );
                    }
                }
            });
        }else{
            mTvAcceptButton.setVisibility(View.GONE);
        }
    }

}
