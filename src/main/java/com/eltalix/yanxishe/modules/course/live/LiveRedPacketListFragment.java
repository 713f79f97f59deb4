/*
 * Shows a paged list of winners for one prize. initData reads the prize id from the arguments and
 * creates the API service. The base fragment then calls observableProvider with a page index and
 * turns each response into rows through buildRefreshItemData or buildLoadItemData. Clicks on the
 * back, close and backdrop views are forwarded to the host view set through setILiveRedPacket,
 * which decides what refreshing or closing means.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.adapter.LiveRedPacketAdapter;
import com.eltalix.yanxishe.modules.course.live.entity.RedPacketWinner;
import com.eltalix.yanxishe.modules.course.live.entity.net.RedPacketWinnerList;
import com.eltalix.yanxishe.modules.course.live.model.LiveRedPacketModel;

import app.http.HttpRestManager;
import app.live.CourseLiveView;
import app.live.LiveCourseApi;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LiveRedPacketListFragment extends AbsBaseMultiFragment<LiveRedPacketModel, RedPacketWinnerList, LiveRedPacketAdapter> {
    /**
     * Read from the "id" argument. It stays 0 when no arguments were passed, and it is sent as a
     * string together with the page index.
     */
    private int prizeId;
    private CallBackListener mListener;
    private LiveCourseApi mLiveApiService;
    private ImageView imageBack;
    private ImageView mImageView;
    private ConstraintLayout layoutMain;
    private ImageView imageClose;

    /**
     * The host that receives click callbacks. While it is null, every click handled by
     * CallBackListener does nothing.
     */
    private CourseLiveView mILiveRedPacket;

    @Override
    protected void bindListener() {
        super.bindListener();
        // This needs initView to have found the views and initData to have created mListener
        // first. Otherwise a view is null and setOnClickListener throws, or a null listener is
        // attached.
        imageBack.setOnClickListener(mListener);
        // CallBackListener has no branch for this image, so its clicks do nothing. Because it
        // consumes the tap, tapping it does not reach layoutMain and does not close the list.
        mImageView.setOnClickListener(mListener);
        layoutMain.setOnClickListener(mListener);
        imageClose.setOnClickListener(mListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so prizeId is 0 in that case.
            prizeId = bundle.getInt("id");
        }
        mListener = new CallBackListener();
        mLiveApiService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv_live_red_packet);
        imageBack = rootView.findViewById(R.id.iv_live_red_packet_list_back);
        mImageView = rootView.findViewById(R.id.iv_live_red_packet_list);
        layoutMain = rootView.findViewById(R.id.cl_live_red_packet_list_main);
        imageClose = rootView.findViewById(R.id.iv_live_red_packet_list_close);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent and attachToRoot false means the root's layout params are
        // not resolved against a container.
        return inflater.inflate(R.layout.live_fragment_red_packet_list, null, false);
    }

    public void setILiveRedPacket(CourseLiveView iLiveRedPacket) {
        mILiveRedPacket = iLiveRedPacket;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected Flowable<HttpResult<RedPacketWinnerList>> observableProvider(int pageIndex, String[] strings) {
        // Both ids go to the API as strings. For example, prizeId 12 and page 2 become "12" and
        // "2".
        return mLiveApiService.getWinPrizeUsers(String.valueOf(prizeId), String.valueOf(pageIndex));
    }

    @Override
    protected List<LiveRedPacketModel> buildLoadItemData(RedPacketWinnerList dataList) {
        List<LiveRedPacketModel> loadDataList = new ArrayList<>();
        // Each winner is wrapped in its own model with type 1, keeping the server's order. This is
        // the row shape LiveRedPacketAdapter receives.
        for (RedPacketWinner redPacketWinner : dataList.getWin_users()) {
            LiveRedPacketModel redPacketModel = new LiveRedPacketModel();
            redPacketModel.setType(1);
            redPacketModel.setRedPacketWinner(redPacketWinner);
            loadDataList.add(redPacketModel);
        }
        return loadDataList;
    }

    @Override
    protected List<LiveRedPacketModel> buildRefreshItemData(RedPacketWinnerList dataList) {
        List<LiveRedPacketModel> loadDataList = new ArrayList<>();
        // Same mapping as buildLoadItemData. Refresh results and load-more results produce
        // identical rows.
        for (RedPacketWinner redPacketWinner : dataList.getWin_users()) {
            LiveRedPacketModel redPacketModel = new LiveRedPacketModel();
            redPacketModel.setType(1);
            redPacketModel.setRedPacketWinner(redPacketWinner);
            loadDataList.add(redPacketModel);
        }
        return loadDataList;
    }

    @Override
    protected LiveRedPacketAdapter getAdapter() {
        return new LiveRedPacketAdapter();
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    /**
     * The back button asks the host to refresh. The close icon and the backdrop both ask the host
     * to close.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_live_red_packet_list_back) {
                if (mILiveRedPacket != null) {
                    mILiveRedPacket.refreshView();
                }
            } else if (viewId == R.id.iv_live_red_packet_list_close) {
                if (mILiveRedPacket != null) {
                    mILiveRedPacket.close();
                }
            } else if (viewId == R.id.cl_live_red_packet_list_main) {
                if (mILiveRedPacket != null) {
                    mILiveRedPacket.close();
                }
            }
        }
    }
}
