/*
 * Binds a team image-and-text chat message to a list row. setData stores the message and sizes the
 * user title icon through setUserTitleIcons. It then builds one spannable line of colored sender
 * name plus content, indents it by the icon width, loads the team cover and fills the team name
 * and owner title. The constructor stores the listener before calling initView, because initView
 * reads it to pick the row background. Taps on the icon, the text and the team card are registered
 * as child clicks.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.graphics.Color;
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
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageTeamImgText;
import com.eltalix.yanxishe.ugclive.R;

import app.common.ScreenUtils;
import callback.DataCallback;
import com.eltalix.yanxishe.modules.image.ImageUrlConfig;

public class ChatTeamImgTextHolder extends BaseViewHolder implements DataCallback<UIMessageTeamImgText> {
    WebImageView mImgPosition;
    TextView mTvText;
    RoundWebImageView mRwebImgTeamPic;
    TextView mTvTitleName;
    TextView mTvTeamOwnerTitle;
    View mLayoutRootView;

    private Context mContext;
    private final MessageAdapter.MessageListener mOnMsgListener;
    /**
     * Icon height in dp; converted with dp2px before use.
     */
    private final float USER_POSITION_ICON_HEIGHT = 14;
    /**
     * Used as a raw pixel width, not passed through dp2px, for labels whose scale is zero.
     */
    private final float USER_POSITION_ICON_WIDTH_MAX_VALUE = 56;
    private UIMessageTeamImgText mUIMessageTeamImgText;

    public ChatTeamImgTextHolder(View rootView, BaseQuickAdapter adapter, MessageAdapter.MessageListener listener) {
        super(rootView);
        mContext = rootView.getContext();
        mOnMsgListener = listener;
        setAdapter(adapter);
        initView();
    }



    /**
     * 用户身份图标，返回文本需要缩进的宽度
     */
    private int setUserTitleIcons(UIMessageTeamImgText uiMessageText) {
        Label label = uiMessageText.getLableInfo();
        int width = 0;
        // The icon shows only for a label with a non-empty title URL; otherwise the view is GONE
        // and 0 is returned, so the text gets no indent.
        if (label != null && !TextUtils.isEmpty(label.getUser_title_url())) {
            float scale = label.getScale();
            int height = ScreenUtils.getInstance().dp2px(
                    USER_POSITION_ICON_HEIGHT);
            if (0F != scale) {
                // Width follows the label's aspect scale: if dp2px(14) gives 42 and scale is 2.0,
                // iconWidth is 84 and the returned indent is dp2px(3) + 84, the extra 3 dp being
                // the gap before the text.
                int iconWidth = (int) (height * scale);
                width = ScreenUtils.getInstance().dp2px(3) + iconWidth;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth, height);
                layoutParams.topMargin = ScreenUtils.getInstance().dp2px(4);
                mImgPosition.setLayoutParams(layoutParams);
                mImgPosition.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                // A zero scale lays the icon out in a fixed 56-pixel box but then returns 0, so
                // the text is not indented for it.
                width = (int) USER_POSITION_ICON_WIDTH_MAX_VALUE;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.topMargin = ScreenUtils.getInstance().dp2px(4);
                mImgPosition.setLayoutParams(layoutParams);
                mImgPosition.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                width = 0;
            }
            mImgPosition.setVisibility(View.VISIBLE);
            mImgPosition.setImageUrlRes(label.getUser_title_url(), 0);
        } else {
            mImgPosition.setVisibility(View.GONE);
        }
        return width;
    }



    public void initView() {
        int img_position = R.id.img_position;
        mImgPosition = getView(img_position);
        int tv_text = R.id.tv_text;
        mTvText = getView(tv_text);
        mRwebImgTeamPic = getView(R.id.rwebimg_team_pic);
        mTvTitleName = getView(R.id.tv_team_name);
        mTvTeamOwnerTitle = getView(R.id.tv_study_team_leader_info);

        // 聊天背景
        View rlRoot = getView(R.id.rl_root);
        mLayoutRootView = rlRoot;

        // The row background comes from the listener's getAvatarRes(); without a listener the
        // layout's own background stays.
        if (mOnMsgListener != null) {
            rlRoot.setBackgroundResource(mOnMsgListener.getAvatarRes());
        }

        // Taps on these three child views reach the adapter's child click callback.
        addOnClickListener(img_position, tv_text, R.id.cl_team);
    }


    @Override
    public void setData(UIMessageTeamImgText uiMessageTeamImgTextEntity) {
        // Assigned before the null check, so a null message clears the stored one while the views
        // keep showing the previous binding.
        mUIMessageTeamImgText = uiMessageTeamImgTextEntity;

        if (uiMessageTeamImgTextEntity == null) {
            return;
        }

        // Runs first so the indent width is known before the margin span is built.
        int width = setUserTitleIcons(uiMessageTeamImgTextEntity);

        String imgUrl = uiMessageTeamImgTextEntity.getImgUrl();
        String userId = uiMessageTeamImgTextEntity.getUserId();

        String uiUserName = uiMessageTeamImgTextEntity.getUiUserName();
        //客户端是什么平台
        String client_mode = uiMessageTeamImgTextEntity.getClient_mode();


        SpannableStringBuilder sp = new SpannableStringBuilder(uiUserName);
        // An empty name gets no color span, and the line then begins with the content.
        if (!TextUtils.isEmpty(uiUserName)) {
            int userNameLength = uiUserName.length();

            String name_color = uiMessageTeamImgTextEntity.getName_color();

            // Name color priority is the message's name_color, then the listener's value, then
            // this default. An unparseable value is logged and the earlier color is kept.
            int color = 0xFFFDC988;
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
            // Priority example: with a listener value that parses and a name_color of "ff0000",
            // the name ends up in the message's color because that parse runs last.
            sp.setSpan(new ForegroundColorSpan(color), 0, userNameLength, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //将内容加入消息体
        sp.append(uiMessageTeamImgTextEntity.getContent());

        int length = sp.length();

        //图标显示
        LeadingMarginSpan.Standard maigin = null;
        // LeadingMarginSpan.Standard(width, 0) indents only the first line, leaving room for the
        // icon beside it, while wrapped lines return to the left edge.
        if (width != 0) {
            maigin = new LeadingMarginSpan.Standard(width, 0);
        }

        if (maigin != null) {
            // Spans the whole text so the first line is indented whatever it starts with.
            sp.setSpan(maigin, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mTvText.setText(sp);

        //图片封面
        if (imgUrl != null && imgUrl.startsWith("http")) {
            //图片裁剪处理
            String cropImgUrl =  ImageUrlConfig.cropImageUrl(imgUrl, ScreenUtils.getInstance().dp2px(40), ScreenUtils.getInstance().dp2px(40));
            // Only URLs starting with http are rewritten to a 40 dp square crop through
            // ImageUrlConfig, and the cropped URL is logged.
            DebugLog.logDebugFormat("ChatImgHolder", "cropImgUrl", cropImgUrl);
            mRwebImgTeamPic.setImageUrl(cropImgUrl);
        } else {
            // Any other value, null included, goes to the image view unchanged.
            mRwebImgTeamPic.setImageUrl(imgUrl);
        }

        //小组名称 老师
        mTvTitleName.setText(uiMessageTeamImgTextEntity.getTeamName());
        mTvTeamOwnerTitle.setText(uiMessageTeamImgTextEntity.getTeamOwnerTitle());
    }
}
