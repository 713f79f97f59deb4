/*
 * Renders a follow notice in the chat list as a text message with an optional follow-back button.
 * It reuses ChatTextHolder's binding, then shrinks the text to fit. For UIMessageFollow items it
 * looks up a FollowViewModel from the hosting context and wires the button to follow the user and
 * record a click event. Items of other UIMessageText types get only the base text binding and
 * auto-sizing.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageFollow;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageText;
import com.eltalix.yanxishe.modules.usercenter.viewmodel.FollowViewModel;
import com.eltalix.yanxishe.ugclive.R;

import analytics.ElementTrack;

// 关注消息
public class ChatFollowMsgHolder extends ChatTextHolder{
    private TextView mTvFollowBack;
    private FollowViewModel mFollowViewModel;
    private UIMessageFollow mFollowMsgData;

    public ChatFollowMsgHolder(View view, BaseQuickAdapter adapter, MessageAdapter.MessageListener onMsgListener) {
        super(view, adapter, onMsgListener);
    }

    /**
     * Builds the analytics payload for a follow-back tap; page_id is added only when the context
     * is an AbsBaseActivity with a non-empty router path, and the real id fills both content_no
     * and sslive_id.
     */
    private void recodeFollow(UIMessageFollow uiMessageFollow) {
        EventProperties properties = new EventProperties();

        if (mContext instanceof AbsBaseActivity) {
            String routerPath = ((AbsBaseActivity) mContext).getRouterPath();
            if (!TextUtils.isEmpty(routerPath)) {
                properties.put("page_id", routerPath);
            }
        }

        properties.put("element_name", "回关");
        properties.put("content_type", "示例LIVE");
        properties.put("content_no", uiMessageFollow.getRealId());
        properties.put("sslive_id", uiMessageFollow.getRealId());

        ElementTrack.trackElementClick(properties);
    }

    /**
     * Left empty, so follow notices show no reference content.
     */
    @Override
    protected void setReferenceContent(int size) {

    }

    @Override
    public void initView() {
        mTvText = mRootView.findViewById(R.id.tv_text);
        mLayoutRootView = mRootView.findViewById(R.id.layout_root);
        // mTvText, mLayoutRootView, mRootView and mOnMsgListener are inherited; the root
        // background comes from the listener's getAvatarRes value only when a listener exists.
        if (mOnMsgListener != null) {
            mLayoutRootView.setBackgroundResource(mOnMsgListener.getAvatarRes());
        }
        addOnClickListener(R.id.layout_root);
        addOnLongClickListener(R.id.layout_root);

        mTvFollowBack = this.itemView.findViewById(R.id.tv_follow_back);
    }

    @Override
    public void setData(UIMessageText data) {
        super.setData(data);

        // The text auto-sizes between 10sp and 14sp in 1sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTvText, 10, 14, 1, TypedValue.COMPLEX_UNIT_SP);

        if (!(data instanceof UIMessageFollow)) {
            return;
        }

        mFollowMsgData = (UIMessageFollow) data;

        // The provider is keyed on the context, so holders in the same activity share one
        // FollowViewModel; without a ViewModelStoreOwner context the field stays as it was and, if
        // null, taps do nothing.
        if (mContext instanceof ViewModelStoreOwner) {
            ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) mContext);
            mFollowViewModel = viewModelProvider.get(FollowViewModel.class);
        }

        if (mFollowMsgData.isShowFollowBack()) {
            mTvFollowBack.setVisibility(View.VISIBLE);

            mTvFollowBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFollowViewModel == null || mFollowMsgData == null) {
                        return;
                    }

                    // The success message depends on whether the followed user is an anchor; the
                    // real type and id are passed along with the uid.
                    mFollowViewModel.follow(mFollowMsgData.getFollowUid(), true,
                            mFollowMsgData.isFollowUserAnchor() ? "关注成功，将会提醒你观看TA的后续直播" : "关注成功",
                            mFollowMsgData.getRealType(), mFollowMsgData.getRealId());

                    recodeFollow(mFollowMsgData);

                }
            });
        } else {
            // Hiding the button also drops its listener, so a recycled row cannot follow the
            // previous message's user.
            mTvFollowBack.setVisibility(View.GONE);
            mTvFollowBack.setOnClickListener(null);
        }
    }

    @Override
    protected int setUserTitleIcons(UIMessageText data) {
        return 0;
    }

}
