/*
 * Base fragment for a video play screen: the inherited view and data hooks are empty and no root
 * view is returned, so its only work is keeping the isVideoPlayViewShowing flag in GsonHolder true
 * while resumed and false once destroyed.
 */
package com.eltalix.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.GsonHolder;

public class BasePlayFragment extends AbsBaseFragment {
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initView(View mRoot) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    public void onDestroy() {
        //标记视频播放页面不再显示
        GsonHolder.putBoolean("isVideoPlayViewShowing", false);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after super.onResume, so the flag turns true again each time the fragment returns to
        // the foreground, not only on first display.
        GsonHolder.putBoolean("isVideoPlayViewShowing", true);
    }
}
