/*
 * Shows images in a grid and passes on the one the user taps. The first bindData creates a fresh
 * list and hands it, with the handler and the SCAN code, to a ScanImageTask thread. When MyHandler
 * receives a SCAN message, it builds or refreshes the grid adapter on that same list instance. A
 * tap reaches CallBackListener, which packs the Image under the "image" key and hands the bundle
 * to BroadcastUtils.image.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ImageSelectorAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.modules.api.ScanImageTask;
import com.eltalix.yanxishe.tools.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************
 * Module:  AlbumFragment.java
 * Purpose: Defines the Class AlbumFragment
 ***********************************************************************/
@SuppressLint("ValidFragment")
public class AlbumFragment extends AbsBaseFragment {
    private GridView mGridView;

    private CallBackListener mListener;

    // ************************* 图任务 **************************

    private MyHandler mHandler;

    /**
     * Guards bindData so the scan thread starts only once per fragment instance, even if bindData
     * runs again.
     */
    private boolean isScan = false;

    /**
     * Shared by the scan task and the adapter: the adapter is built on this exact instance, so it
     * must not be replaced after the scan starts.
     */
    private List<Image> list;

    /**
     * Message code given to ScanImageTask and matched in MyHandler to show or refresh the grid.
     */
    public static final int SCAN = 1;

    // ************************* 适配器 **************************

    private ImageSelectorAdapter mAdapter;

    public AlbumFragment() {
    }

    @Override
    protected View onInflaterRootView(LayoutInflater mInflater,
                                      Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.fragment_album, null);
    }

    @Override
    protected void initView(View mRootView) {
        mGridView = (GridView) mRootView.findViewById(R.id.gridView_album);
    }

    @Override
    protected void initData() {
        // Both must exist before bindData and setGridView, since the scan task receives the
        // handler and the adapter receives the listener.
        mHandler = new MyHandler(this);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        if (!isScan) {
            isScan = true;

            list = new ArrayList<Image>();
            ScanImageTask mThread = new ScanImageTask(mContext, mHandler, SCAN, list);
            mThread.start();
        }
    }

    @Override
    protected void bindListener() {
    }

    /**
     * Builds the adapter lazily on the first SCAN message and on each later message only notifies
     * it, so the grid always shows the current contents of the shared list.
     */
    private void setGridView() {
        if (mAdapter == null) {
            mAdapter = new ImageSelectorAdapter(list, mContext);
            mAdapter.setOnImageClicked(mListener);
            mGridView.setAdapter(mAdapter);
        }

        mAdapter.notifyDataSetChanged();
    }

    /***********************************************************************
     * Module: AlbumFragment.java
     * Purpose: Defines the Class CallBackListener
     ***********************************************************************/
    private class CallBackListener implements ImageSelectorAdapter.OnImageClicked {
        @Override
        public void onImageClicked(Image mImage) {
            Bundle mBundle = new Bundle();
            // The "image" key matches the extra that ImageSelectorActivity reads from a selection
            // Intent.
            mBundle.putParcelable("image", mImage);
            BroadcastUtils.image(mBundle);
        }
    }

    /***********************************************************************
     * Module: AlbumFragment.java
     * Purpose: Defines the Class MyHandler
     ***********************************************************************/
    private static class MyHandler extends AbsBaseFragmentHandler<AlbumFragment> {

        public MyHandler(AlbumFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void onMessageExecute(AlbumFragment mFragment, Message msg) {
            switch (msg.what) {
                // Any other message code is ignored.
                case SCAN: {
                    mFragment.setGridView();
                    break;
                }
            }
        }

    }
}
