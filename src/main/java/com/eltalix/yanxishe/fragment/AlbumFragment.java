/*
 * Shows the app's album images in a grid and broadcasts whichever image the user taps. bindData
 * passes a new empty list, the handler and the SCAN code to ScanImageTask and starts it, once per
 * fragment. When a SCAN message reaches MyHandler, it calls setGridView, which builds the adapter
 * over that same list on first use and refreshes it. Taps go from ImageSelectorAdapter to
 * CallBackListener, which wraps the Image in a Bundle under "image" and hands it to AppBroadcasts.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ImageSelectorAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.modules.api.ScanImageTask;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AlbumFragment extends AbsBaseFragment {
    private GridView mGridView;

    /**
     * 扫描到sd卡图片时
     */
    public static final int SCAN = 1;
    private MyHandler mHandler;
    private ImageSelectorAdapter mAdapter;
    private List<Image> list;
    private CallBackListener mListener;
    /**
     * Guards bindData so the scan and its list are created only once, even if bindData runs again
     * for this instance.
     */
    private boolean isScan = false;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, null);
    }

    @Override
    protected void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.gridView_album);
    }

    @Override
    protected void initData() {
        mHandler = new MyHandler(this);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        if (!isScan) {
            isScan = true;
            // ScanImageTask and, later, the adapter both receive this same list object, so it must
            // not be replaced after the task starts.
            list = new ArrayList<>();
            // 扫描当前APP相册照片
            ScanImageTask mThread = new ScanImageTask(mContext, mHandler,
                    AlbumFragment.SCAN, list);
            mThread.start();
        }
    }

    @Override
    protected void bindListener() {

    }

    /**
     * 设置GridView适配器
     */
    private void setGridView() {
        // The adapter is built lazily on the first SCAN message, so the grid stays empty until
        // then; later messages only refresh it.
        if (mAdapter == null) {
            mAdapter = new ImageSelectorAdapter(list, mContext);
            mAdapter.setOnImageClicked(mListener);
            mGridView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Static nested handler that reaches the fragment through its base class instead of holding it
     * as an inner class would.
     */
    private static class MyHandler extends
            AbsBaseFragmentHandler<AlbumFragment> {
        public MyHandler(AlbumFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void handleFragmentMessage(AlbumFragment mFragment, Message msg) {
            switch (msg.what) {
                case SCAN:
                    mFragment.setGridView();
                    break;

                // Message codes other than SCAN are ignored.
                default:
                    break;
            }
        }

    }

    /**
     * 点击监听
     */
    private class CallBackListener implements ImageSelectorAdapter.OnImageClicked {
        @Override
        public void onImageClicked(Image mImage) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("image", mImage);
            AppBroadcasts.image(mBundle);
        }
    }
}
