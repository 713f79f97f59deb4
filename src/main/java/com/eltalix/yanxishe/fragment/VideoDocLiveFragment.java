/*
 * Shows one slide image in a zoomable PhotoView, loaded by addPPT from a path given by the caller.
 * The previous and next buttons share one listener that switches on the view id. The attacher that
 * adds zoom to the view is created lazily and kept for later loads.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Function:视频播放中的PPT切换页面
 */

@SuppressLint("ValidFragment")
public class VideoDocLiveFragment extends AbsBaseFragment {

    private CallBackListener mListener;
    private Button buttonPre, buttonNext;
    private PhotoView mPhotoView;
    private PhotoViewAttacher mAttacher;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_doc_old, null);
    }

    @Override
    public void initView(View view) {
        buttonPre = (Button) view.findViewById(R.id.button_video_doc_pre);
        buttonNext = (Button) view.findViewById(R.id.button_video_doc_next);
        mPhotoView = (PhotoView) view.findViewById(R.id.image_video_doc);
        // Reset here so that a rebuilt view never reuses an attacher tied to an earlier PhotoView;
        // addPPT then makes a new one.
        mAttacher = null;
    }

    @Override
    public void initData() {
        mListener = new CallBackListener();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_video_doc_pre:
                    break;
                case R.id.button_video_doc_next:
                    break;
            }
        }
    }

    @Override
    public void bindData() {
    }

    @Override
    public void bindListener() {
        buttonPre.setOnClickListener(mListener);
        buttonNext.setOnClickListener(mListener);
    }


    public void addPPT(String docPath) {
        // Calls made before initView has found the view are ignored, so nothing loads until the
        // view exists.
        if (mPhotoView != null) {
            // One attacher is made per view and passed to the loader, with default_ppt as
            // the placeholder.
            if (mAttacher == null) {
                mAttacher = new PhotoViewAttacher(mPhotoView);
            }
            ImageLoaderUtils.loadImage(mContext, docPath, mPhotoView, R.drawable.default_ppt,
                    mAttacher);
        }
    }
}
