/*
 * Binds a single PPT image row. setData loads the item's PPT URL into the image, stores that URL
 * as the row's tag, and shows a lock overlay unless play is allowed. Clicks on the row and on the
 * lock go to one shared listener, which reads the URL from the clicked view's tag and passes it to
 * the PPT listener only when that view's id is layout_ppt. The three-argument setData sets the
 * flag and the listener before binding.
 */
package com.eltalix.yanxishe.modules.company.holder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyCourseContentAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.HDCompanyVideoCourseContent;

import callback.DataCallback;

import app.common.ScreenUtils;

/**
 * 课程PPT
 */

public class HDCompanyOnlyPPTHolder extends BaseViewHolder implements DataCallback<HDCompanyVideoCourseContent> {

    private View mConvertView;

    public HDCompanyOnlyPPTHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        // Runs from the constructor after the field initializers, so mListener already exists when
        // it is attached below.
        mConvertView = getConvertView();
        mImageViewPpt = getView(R.id.iv_ppt);
        mCardViewPpt = getView(R.id.card_view_ppt);
        mLayoutLock = getView(R.id.layout_lock);
        mConvertView.setOnClickListener(mListener);
        mLayoutLock.setOnClickListener(mListener);

        // PPT卡片宽度为屏宽减去两侧边距，高度按16:9比例
        ViewGroup.LayoutParams layoutParams = mCardViewPpt.getLayoutParams();
        ScreenUtils utils = ScreenUtils.getInstance();
        // For example, a 1080px-wide screen where 15dp is 45px gives a width of 990 and a height
        // of (int) 556.875, which is 556.
        layoutParams.width = utils.getScreenWidth(itemView.getContext()) - utils.dp2px(15.0F) * 2;
        layoutParams.height = (int) (layoutParams.width * 0.5625F);
        mCardViewPpt.setLayoutParams(layoutParams);
    }

    private boolean mIsAllowPlay = false;//是否允许播放
    private HDCompanyCourseContentAdapter.PptListener mPptListener;//ppt监听
    private CallBackListener mListener = new CallBackListener();// 监听

    private Context mContext;
    private ImageView mImageViewPpt;//PPT
    private View mLayoutLock;//锁
    private ViewGroup mCardViewPpt;

    public void setPptListener(HDCompanyCourseContentAdapter.PptListener l) {//设置PPT关联监听
        mPptListener = l;
    }

    @Override
    public void setData(HDCompanyVideoCourseContent data) {

        if (null == data) {
            return;
        }

        mContext = itemView.getContext();

        //PPT显示
        String pptUrl = data.getPpt_url();
        // The tag carries the URL to CallBackListener, which reads it back on click.
        mConvertView.setTag(pptUrl);

        if (null != mContext) {
            ImageLoader2.displayImage(mContext, pptUrl, mImageViewPpt);
        }

        // mIsAllowPlay defaults to false, so the lock shows unless the three-argument setData
        // passed true.
        if (!mIsAllowPlay) {
            mLayoutLock.setVisibility(View.VISIBLE);
        } else {
            mLayoutLock.setVisibility(View.GONE);
        }
    }

    public void setData(HDCompanyVideoCourseContent data, boolean isAllowPlay, HDCompanyCourseContentAdapter.PptListener l) {
        mIsAllowPlay = isAllowPlay;
        mPptListener = l;
        setData(data);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.layout_ppt) {
                if (mPptListener != null) {
                    String pptUrl = (String) v.getTag();
                    mPptListener.onUrlClick(pptUrl);
                }

            }
        }
    }
}
