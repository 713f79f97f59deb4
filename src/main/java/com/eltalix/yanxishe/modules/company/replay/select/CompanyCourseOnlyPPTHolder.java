/*
 * Shows one slide image as a 16:9 card, with a lock layer while playback is not allowed. Each bind
 * stores the slide URL as the row's tag and loads the image. Clicks on the row or the lock layer
 * go to CallBackListener, which passes the tagged URL to the slide listener when the clicked
 * view's id is layout_ppt. The three-argument setData sets the play flag and listener before
 * binding.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

import app.permission.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;

import app.common.ScreenUtils;
import callback.DataCallback;

public class CompanyCourseOnlyPPTHolder extends BaseViewHolder implements DataCallback<CompanyCoursePPTModel> {

    private ImageView mImageViewPpt;
    private ViewGroup mCardViewPpt;
    private View mConvertView;
    private boolean mIsAllowPlay = false;
    private View mLayoutLock;

    private Context mContext;
    private CompanyCoursePPTAdapter.OnPptActionListener mPptListener;

    private CallBackListener mListener = new CallBackListener();

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only a view with id layout_ppt forwards a click. The URL is read from the tag set in
            // setData.
            if (R.id.layout_ppt == v.getId()) {
                if (mPptListener != null) {
                    String url = (String) v.getTag();
                    mPptListener.onPptClick(url);
                }
            }
        }
    }

    public CompanyCourseOnlyPPTHolder(View view) {
        super(view);
        initView();
    }

    public void initView() {
        mConvertView = getConvertView();

        mImageViewPpt = getView(R.id.iv_ppt);
        mCardViewPpt = getView(R.id.card_view_ppt);
        mLayoutLock = getView(R.id.layout_lock);

        // The row and the lock layer share one listener, and the id check above tells them apart.
        mConvertView.setOnClickListener(mListener);
        mLayoutLock.setOnClickListener(mListener);

        ViewGroup.LayoutParams layoutParams = mCardViewPpt.getLayoutParams();

        ScreenUtils screenUtils = ScreenUtils.getInstance();

        // The width is the screen width minus 15dp on each side, and the height is 9/16 of that
        // width. Example: a 1080px screen where 15dp is 45px gives a width of 990 and a height of
        // 556, because the cast drops the fraction of 556.875.
        layoutParams.width = screenUtils.getScreenWidth(itemView.getContext()) - screenUtils.dp2px(15f) * 2;
        layoutParams.height = (int) (layoutParams.width * 9f / 16f);

        mCardViewPpt.setLayoutParams(layoutParams);
    }

    public void setPptListener(CompanyCoursePPTAdapter.OnPptActionListener mPptListener) {
        this.mPptListener = mPptListener;
    }

    @Override
    public void setData(CompanyCoursePPTModel data) {
        if (data == null) {
            return;
        }

        mContext = itemView.getContext();

        // The tag is set on every bind, so a recycled row reports its current slide. getPpt_url
        // gives "" rather than null.
        mConvertView.setTag(data.getPpt_url());

        if (mContext != null) {
            ImageLoader2.loadImage(mContext, data.getPpt_url(), mImageViewPpt);
        }

        // The lock layer is shown whenever playback is not allowed and hidden otherwise, so it is
        // reset on each bind.
        if (!mIsAllowPlay) {
            mLayoutLock.setVisibility(View.VISIBLE);
        } else {
            mLayoutLock.setVisibility(View.GONE);
        }
    }

    public void setData(CompanyCoursePPTModel model, boolean isAllowPlay, CompanyCoursePPTAdapter.OnPptActionListener callBackListener) {
        // The flag must be set before setData(model), which reads it to show or hide the lock.
        mIsAllowPlay = isAllowPlay;
        setPptListener(callBackListener);
        setData(model);
    }
}
