/*
 * Binds one slide-image card in the replay content list. The card is sized to the screen width
 * minus 15dp on each side, at a 0.5625 height ratio. setData loads the image, stores its URL as
 * the root view's tag for the click listener, and shows the lock overlay unless playing is
 * allowed. Clicks are forwarded to the PptCallback with the URL read from the clicked view's tag.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.ScreenUtils;

import callback.DataCallback;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.adapter.VideoCourseContentAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCourseContent;

/**
 * 一个图片和一个包裹图片的父viewgroup，传参数时设置图片和view.setTag(图片url)
 */
public class ReplayOnlyPPTHolder extends BaseViewHolder implements DataCallback<VideoCourseContent> {
    private VideoCourseContentAdapter.PptCallback mPptListener;
    private Context mContext;
    private CallBackListener mListener;
    private View mLayoutLock;
    private ImageView mImageViewPpt;
    private ViewGroup mCardViewPpt;
    private View mConvertView;
    /**
     * False by default, so the lock overlay shows unless the three-argument setData passes true.
     */
    private boolean mIsAllowPlay = false;

    public ReplayOnlyPPTHolder(View itemView) {
        super(itemView);
        // Created before initView, because initView attaches it to the root view and the lock
        // view.
        mListener = new CallBackListener();
        mContext = itemView.getContext();
        initView();
    }

    public void initView() {
        mConvertView = getConvertView();
        mImageViewPpt = getView(R.id.iv_ppt);
        mCardViewPpt = getView(R.id.card_view_ppt);
        mLayoutLock = getView(R.id.layout_lock);
        mConvertView.setOnClickListener(mListener);
        mLayoutLock.setOnClickListener(mListener);

        ViewGroup.LayoutParams layoutParams = mCardViewPpt.getLayoutParams();
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        int screenWidth =  screenUtils.getScreenWidth(mContext);
        // For example, on a 1080 px wide screen where dp2px(15f) is 45, the width is 990 and the
        // height is (int)(990 * 0.5625) = 556.
        int width = screenWidth - screenUtils.dp2px(15f) * 2;
        layoutParams.width = width;
        layoutParams.height =(int) ((width)* 0.5625f);
        mCardViewPpt.setLayoutParams(layoutParams);
    }

    public void setPptListener(VideoCourseContentAdapter.PptCallback pptListener) {
        mPptListener = pptListener;
    }

    @Override
    public void setData(VideoCourseContent t) {
        if (t == null) {
            return;
        }
        // The context is read from itemView again on each bind.
        mContext = itemView.getContext();
        // The tag carries the URL to the click handler and is set even when the context is null.
        mConvertView.setTag(t.getPpt_url());
        if (mContext != null) {
            ImageLoader2.displayImage(mContext, t.getPpt_url(), mImageViewPpt);
        }
        if (!mIsAllowPlay) {
            mLayoutLock.setVisibility(View.VISIBLE);
        } else {
            mLayoutLock.setVisibility(View.GONE);
        }
    }

    /**
     * The flag and listener are stored first, so the one-argument setData sees them.
     */
    public void setData(VideoCourseContent content, boolean isAllowPlay, VideoCourseContentAdapter.PptCallback pptListener) {
        mIsAllowPlay = isAllowPlay;
        mPptListener = pptListener;
        setData(content);
    }

    /**
     * Shared by the root view and the lock view. It acts only on a view whose id is
     * R.id.layout_ppt and only when a PptCallback is set.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_ppt) {
                if (mPptListener != null) {
                    // The tag is cast to String, matching the URL stored by setData.
                    String pptUrl = (String) v.getTag();
                    mPptListener.onPptUrlSelected(pptUrl);
                }
            }
        }
    }
}
