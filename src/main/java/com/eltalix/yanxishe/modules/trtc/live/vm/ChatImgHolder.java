/*
 * Binds one image chat message to a list row whose views come from a BaseQuickAdapter layout. The
 * constructor stores the listener and then calls initView, which looks up the child views,
 * registers click targets and sets the bubble background from the listener. setData then fills the
 * row. It draws an optional title icon and uses that icon's width as the text's left indent. It
 * colors the user name, tints the bubble and loads a thumbnail. It also switches between the
 * uploading, failed and enlarge indicators.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ScreenUtils;
import callback.DataCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImg;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.modules.image.ImageUrlConfig;

/**
 * 聊天列表中的图片消息
 */
public class ChatImgHolder extends BaseViewHolder implements DataCallback<UIMessageImg> {

    // 职位图标尺寸
    private final float     USER_POSITION_ICON_HEIGHT          = 14;
    /**
     * Used directly as the icon width in pixels when the label has no scale, without a dp
     * conversion.
     */
    private final float     USER_POSITION_ICON_WIDTH_MAX_VALUE = 56;

    /** 职位 */     WebImageView       mImgPosition;
    /** 文本内容 */   TextView           mTvText;
    /** 图片 */     RoundWebImageView  mImgUserPic;
    /** 实心矩形 */     RelativeLayout     mRlRootView;
    /** 菊花 */       ProgressBar        mProgressBarUploading;
    /** 上传失败 */   ImageView          mImgUploadFail;
    /** 放大缩小 */   ImageView          mImgEnlarge;
    /** 消息入口 */   private final MessageAdapter.MessageListener mOnMsgListener;

    /** 上下文 */     Context            mContext;

    /**
     * The message last passed to setData, kept even when it is null.
     */
    private UIMessageImg mMessageImg;

    public ChatImgHolder(View baseView, BaseQuickAdapter adapter, MessageAdapter.MessageListener listener) {
        super(baseView);
        mContext        = baseView.getContext();
        mOnMsgListener = listener;
        setAdapter(adapter);
        // initView must run after mOnMsgListener is assigned, because it reads the listener to
        // pick the bubble background.
        initView();
    }

    /** 初始化职位图标，返回文本左侧偏移量 */
    private int setUserTitleIcons(UIMessageImg msg) {

        // 职位
        int offset = 0 ;
        // The icon is shown only when the label exists and has a non-empty title URL; otherwise
        // the result stays 0 and the text gets no indent.
        Label lableInfo = msg.getLableInfo();
        if(null != lableInfo && !TextUtils.isEmpty(lableInfo.getUser_title_url())) {
            // 图标定高 14dp，根据 scale 的值和定高得到定宽

            float scale    = lableInfo.getScale();

            int width;
            // Height is fixed at 14dp and width is derived from it.
            int height = ScreenUtils.getInstance().dpToPx(USER_POSITION_ICON_HEIGHT);

            // Example with scale 2.5 on a device where 14dp is 28px and 3dp is 6px: the width is
            // 70px and the offset is 6 + 70 = 76px.
            if(0 != scale) {
                // scale 有效，计算实际宽度
                width  = (int) (scale * height);
                offset = ScreenUtils.getInstance().dpToPx(3) + width;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(4);
                mImgPosition.setLayoutParams(layoutParams);
                mImgPosition.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            } else {
                // scale 无效，使用最大宽度
                width  = (int) USER_POSITION_ICON_WIDTH_MAX_VALUE;
                offset = ScreenUtils.getInstance().dpToPx(3) + width;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.topMargin = ScreenUtils.getInstance().dpToPx(4);
                mImgPosition.setLayoutParams(layoutParams);
                mImgPosition.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Made visible before loading, since a recycled row may have hidden it for an earlier
            // message.
            mImgPosition.setVisibility(View.VISIBLE);
            mImgPosition.setImageUrlRes(lableInfo.getUser_title_url(), 0);
        } else {
            // 没有职位图标
            mImgPosition.setVisibility(View.GONE);
        }

        return offset;
    }



    /**
     * Depends on mOnMsgListener already being set. If the listener is null, the layout's own
     * background is kept.
     */
    public void initView() {
        /** 职位图标 */ mImgPosition    = (WebImageView)getView(R.id.img_position);
        /** 文本内容 */ mTvText        = (TextView)getView(R.id.tv_text);
        /** 图片 */   mImgUserPic    = (RoundWebImageView)getView(R.id.rwebimg_user_pic);
        /** 实心矩形 */   mRlRootView    = (RelativeLayout) getView(R.id.rl_root);
        /** 上传进度 */   mProgressBarUploading = (ProgressBar) getView(R.id.progress_uploading);
        /** 上传失败 */   mImgUploadFail = (ImageView) getView(R.id.img_upload_faile);
        /** 放大 */     mImgEnlarge = (ImageView) getView(R.id.img_enlarge);

  // ===============================================以下：内容相关===============================================
        // 点击消息
        addOnClickListener(R.id.rl_root);
        // 长按文本、职位图标、图片
        addOnLongClickListener(R.id.tv_text, R.id.img_position, R.id.rwebimg_user_pic);

        /** 设置气泡背景 */
        if(null != mOnMsgListener) {
            mRlRootView.setBackgroundResource(mOnMsgListener.getAvatarRes());
        }
  // ===============================================以上：内容相关===============================================
    }

    @Override
    public void setData(UIMessageImg msg) {
        mMessageImg = msg;
        // A null message leaves every view showing the previous binding, because nothing below
        // runs.
        if(null == msg) return;

        // Lays out the icon first, because its width decides how far the name and text are
        // indented.
        int    offset      = setUserTitleIcons(mMessageImg);
        String mImgUrl     = mMessageImg.getImgUrl();

        mMessageImg.getImgWidth();
        mMessageImg.getImgHeight();

        mMessageImg.getUserId();
        String uiUserName  = mMessageImg.getUiUserName();
        mMessageImg.getClient_mode();

        SpannableStringBuilder builder = new SpannableStringBuilder(uiUserName);

        /** 设置用户名颜色 */
        if(!TextUtils.isEmpty(uiUserName)) {
            int nameLen = uiUserName.length();
            String color = mMessageImg.getName_color();
            // Color precedence rises down this block. The default is replaced by a value parsed
            // from the listener, which is in turn replaced by the message's name_color. Any parse
            // failure keeps the color that was already set.
            int nameColor = 0xFFFDC988;//默认颜色
            if(null != mOnMsgListener && !TextUtils.isEmpty(mOnMsgListener.getUserId())){
                try {
                    nameColor = Color.parseColor(mOnMsgListener.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(color)) {
                try {
                    // name_color arrives without a leading '#', so one is prepended before
                    // parsing.
                    nameColor = Color.parseColor("#" + color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.setSpan(new ForegroundColorSpan(nameColor), 0, nameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /** 设置偏移量 */
        LeadingMarginSpan.Standard mMarginLayoutStickLengthJellyfish = null;
        if(offset != 0){ // 设置左侧偏移量
            // The indent applies only to the first line, which sits beside the icon. Wrapped lines
            // start at the left edge because the second argument is 0.
            mMarginLayoutStickLengthJellyfish = new LeadingMarginSpan.Standard(offset,0);
        }
        if(mMarginLayoutStickLengthJellyfish != null){
            builder.setSpan(mMarginLayoutStickLengthJellyfish , 0 , builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mTvText.setText(builder);

        String bgColor  = mMessageImg.getBg_color();

        try {
            // 默认背景颜色
            int defaultColor = 0x66000000;
            if(null != mOnMsgListener) {
                // The listener's getRoleType value is used as an ARGB color and replaces the
                // translucent default. The message's bg_color, if it parses, takes priority over
                // both.
                defaultColor = mOnMsgListener.getRoleType();
            }
            // 需要设置背景颜色
            if(!TextUtils.isEmpty(bgColor)) {
                try {
                    defaultColor = Color.parseColor("#" + bgColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 设置背景颜色
            GradientDrawable localDrawable = (GradientDrawable)mRlRootView.getBackground().mutate();
            localDrawable.setColor(defaultColor);
            mRlRootView.setBackground(localDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addOnClickListener(
                R.id.tv_text,
                R.id.img_position,
                R.id.rwebimg_user_pic);

        // 图片URL拼接
        if(null != mImgUrl && mImgUrl.startsWith("http")) {
            String cropImgUrl = ImageUrlConfig.cropImageUrl(mImgUrl, ScreenUtils.getInstance().dpToPx(80), ScreenUtils.getInstance().dpToPx(60));
            KLog.d("ChatImgHolder", "cropImgUrl", cropImgUrl);
            mImgUserPic.setImageUrl(cropImgUrl);
        } else {
            mImgUserPic.setImageUrl(mImgUrl);
        }

        // Each branch sets all three indicators, so a reused row never keeps a stale state. While
        // uploading, only the spinner shows. After the upload, success shows the enlarge icon and
        // failure shows the fail icon.
        if (mMessageImg.isUploading()) { //上传中
            mImgEnlarge.setVisibility(View.GONE);
            mImgUploadFail.setVisibility(View.GONE);
            mProgressBarUploading.setVisibility(View.VISIBLE);
        } else {                         //上传结束了
            mProgressBarUploading.setVisibility(View.GONE);
            mImgEnlarge.setVisibility(mMessageImg.isUploadSuccess() ? View.VISIBLE : View.GONE);//成功则显示放大镜
            mImgUploadFail.setVisibility(mMessageImg.isUploadSuccess() ? View.GONE : View.VISIBLE);//否则显示失败
        }
    }


}
