/*
 * Lets the user cast a course video through HpplayLinkControl to a device found on the local
 * network. bindData starts device discovery and, depending on the intent's type, either accepts
 * the live URL from the intent or fetches the replay video list for course_id. Tapping a listed
 * device calls connect, which connects and then push()es the URL. The SDK's discovery and
 * connection callbacks are posted to MyHandler, whose onMessageExecute calls onDeviceFound,
 * onConnected and the related methods to update the list and show toasts. currDeviceName is the
 * shared state that decides which row shows as connected.
 */
package com.eltalix.yanxishe.modules.course.projector;

import android.content.Intent;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.link.HpplayLinkControl;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.projector.entity.ProjectEntity;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.BackButton;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ProjectorActivity extends AbsBaseActivity {
    /**
     * These are the values expected in the "type" extra. Any other value loads nothing, so
     * isDataReady stays false and every tap only shows the loading toast.
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_REPLAY = 2;
    private LinearLayoutManager mLayoutManager;
    private ConnectionCallBack mConnectionCallBack;
    private DeviceSearchCallBack mDeviceSearchCallBack;
    private PushCallBack mPushCallBack;
    private HpplayLinkControl mHpplayLinkControl;
    private BaseQuickAdapter mAdapter;
    private List<CastDeviceInfo> list;
    private List<ProjectEntity> urlList;
    /**
     * The last device passed to connect. onConnected copies its name into currDeviceName, so a
     * connection callback always marks the most recently tapped device.
     */
    private CastDeviceInfo curr;
    /**
     * Name of the device shown as connected; null means no row is marked and every row shows the
     * switch text. It is set by onConnected or by a repeat tap, and cleared on error, busy and
     * disconnect.
     */
    private String currDeviceName;
    private String url;
    private String courseId;
    private int type;
    /**
     * Gates row taps: it becomes true once a live URL is present or a replay video list has been
     * loaded.
     */
    private boolean isDataReady = false;
    /**
     * Makes RECEIVER_ACTION_PROJECTOR_FIND_DEVICE post only once per activity instance, on the
     * first non-empty device list.
     */
    private boolean isFindDevice = false;
    /**
     * Position in the replay video list to cast, taken from the "index" extra; Bundle.getInt gives
     * 0 when the extra is absent.
     */
    private int index;

    private MyHandler mHandler;
    private static final int ON_DEVICE_FOUND = 1;
    private static final int SET_TEXT = 2;
    private static final int ON_CONNECT_ERROR = 3;
    private static final int ON_CONNECTED = 4;
    private static final int ON_CONNECTION_BUSY = 5;
    private static final int ON_DISCONNECT = 6;

    private CallBackListener mListener;
    private BackButton mBackButton;
    private TextView textTitle;
    private RecyclerView mRecyclerView;
    private ImageView imageDivider;
    private CourseRequestApi mApi;

    /**
     * These action strings travel as Intents posted on RxBus, not as system broadcasts.
     */
    public static final String RECEIVER_ACTION_PROJECTOR = "RECEIVER_ACTION_PROJECTOR";
    public static final String RECEIVER_ACTION_PROJECTOR_SUCCESS = "RECEIVER_ACTION_PROJECTOR_SUCCESS";
    public static final String RECEIVER_ACTION_PROJECTOR_FIND_DEVICE = "RECEIVER_ACTION_PROJECTOR_FIND_DEVICE";


    private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_projector);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_projector);
        textTitle = (TextView) findViewById(R.id.text_projector_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_projector);
        imageDivider = (ImageView) findViewById(R.id.image_projector_divider);

    }

    @Override
    protected void initData() {
        // Without extras, url and courseId stay null and type stays 0, so neither the live branch
        // nor the replay branch in bindData runs.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            courseId = getIntent().getExtras().getString("course_id");
            type = getIntent().getExtras().getInt("type");
            index = getIntent().getExtras().getInt("index");

        }
        mDeviceSearchCallBack = new DeviceSearchCallBack();
        mConnectionCallBack = new ConnectionCallBack();
        mPushCallBack = new PushCallBack();
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        mLayoutManager = new LinearLayoutManager(mContext);
        mApi = HttpRestManager.getInstance().create(CourseRequestApi.class);
        mHpplayLinkControl = HpplayLinkControl.getInstance();
        // The SDK is initialised here; bindData later starts discovery on this same instance.
        mHpplayLinkControl.initHpplayLink(this,
                "YOUR_HPPLAY_APP_ID");
    }

    @Override
    protected void bindData() {
        // bindData uses mLayoutManager, mHpplayLinkControl and the views, so initView and initData
        // must have run before it.
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        //                                           正在搜索
        textTitle.setText(String.format("%s%s", getResources().getString(R.string.projector_searching), getResources().getString(R.string.projector_notice)));
        list = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<CastDeviceInfo, BaseViewHolder>(R.layout.item_projector, list) {
            @Override
            protected void convert(BaseViewHolder holder, CastDeviceInfo mDevice) {
                holder.setText(R.id.text_item_projector, mDevice.getHpplayLinkName());
                TextView textState = (TextView) holder.getView(R.id.text_item_projector_state);
                if (!TextUtils.isEmpty(currDeviceName)) {
                    if (TextUtils.equals(mDevice.getHpplayLinkName(), currDeviceName)) {
                        textState.setTextColor(getResources().getColor(R.color.c18_themes_color));
                        //                    投屏成功
                        textState.setText(getResources().getString(R.string.projector_state_connected));
                    } else {
                        textState.setTextColor(getResources().getColor(R.color.c07_themes_color));
                        //                    已断开
                        textState.setText(getResources().getString(R.string.projector_state_disconnect));
                    }
                } else {
                    textState.setTextColor(getResources().getColor(R.color.c07_themes_color));
                    textState.setText(getResources().getString(R.string.projector_state_switch));
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The RxBus notice is posted on every tap, even when the data is not ready
                        // and no connection is attempted.
                        RxBus.getDefault().post(new Intent(RECEIVER_ACTION_PROJECTOR));
                        if (isDataReady) {
                            connect(mDevice);
                        } else {
                            //                        资源读取中...请稍候
                            ToastUtils.toastShort(getResources().getString(R.string.projector_loading));
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Live data is ready at once, while replay data arrives later through HttpResult. A blank
        // courseId means replay casting never becomes ready.
        if (type == TYPE_LIVE) {
            buildLiveData();
        } else if (type == TYPE_REPLAY) {
            if (!TextUtils.isEmpty(courseId)) {
                HttpRxCom.doApi(mApi.getVideoUrl(courseId), new HttpResult().bindLifeCycle(this));
            }
        }
        // The notice dialog appears only once, because the flag is set to 1 before showing and
        // later visits read a non-zero value. Any earlier dialog is dismissed first, so
        // mSimpleNoticeMaterialDialog holds only one dialog.
        if (mSp.getProjectorNotice(mContext) == 0) {
            mSp.setProjectorNotice(1, mContext);
            if (mSimpleNoticeMaterialDialog != null) {
                mSimpleNoticeMaterialDialog.dismiss();
                mSimpleNoticeMaterialDialog = null;
            }
            mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
            mSimpleNoticeMaterialDialog.setCancelable(false);
            mSimpleNoticeMaterialDialog.setCanceledOnTouchOutside(false);
            mSimpleNoticeMaterialDialog.setContent(getResources().getString(R.string.projector_notice));
            mSimpleNoticeMaterialDialog.show();
        }
        if (mHpplayLinkControl != null) {
            // Discovery results come back through DeviceSearchCallBack, which posts
            // ON_DEVICE_FOUND to mHandler.
            mHpplayLinkControl.castServiceDiscovery(this, mDeviceSearchCallBack);
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // Stops the discovery that bindData started, before teardown.
        if (mHpplayLinkControl != null) {
            mHpplayLinkControl.castServiceStopDiscovery();
        }
        if (mSimpleNoticeMaterialDialog != null) {
            mSimpleNoticeMaterialDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHpplayLinkControl != null) {
            // Forwards every activity result to the SDK's mirror-result handler.
            mHpplayLinkControl.castStartMirrorResult(requestCode, resultCode, data);
        }
    }

    private void buildLiveData() {
        if (!TextUtils.isEmpty(url)) {
            isDataReady = true;
        }
    }

    /**
     * Rebuilds urlList from the server response so that entry positions match the "index" extra.
     * Each entry prefers hd_url and falls back to sd_url; if both are empty it keeps no URL, and
     * push then skips it. Example: items [hd "", sd "b"] and [hd "c", sd "d"] give URLs "b" and
     * "c".
     */
    private void buildReplayData(VideoUrlList data) {
        isDataReady = true;
        if (urlList == null) {
            urlList = new ArrayList<>();
        }
        urlList.clear();
        for (VideoUrl mUrl : data.getVideo_list()) {
            ProjectEntity mEntity = new ProjectEntity();
            if (!TextUtils.isEmpty(mUrl.getHd_url())) {
                mEntity.setUrl(mUrl.getHd_url());
            } else if (!TextUtils.isEmpty(mUrl.getSd_url())) {
                mEntity.setUrl(mUrl.getSd_url());
            }
            mEntity.setVideoId(mUrl.getVideo_id());
            urlList.add(mEntity);
        }

    }

    /**
     * Replaces the data in place, because the adapter was built over this same list object. An
     * empty result hides the divider and switches the title back to searching.
     */
    private void initList(List<CastDeviceInfo> temp) {
        list.clear();
        list.addAll(temp);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (list.size() > 0) {
            imageDivider.setVisibility(View.VISIBLE);
            //设备列表
            textTitle.setText(String.format("%s%s", getResources().getString(R.string.projector_device), getResources().getString(R.string.projector_notice)));
        } else {
            imageDivider.setVisibility(View.GONE);
            //                                           正在搜索
            textTitle.setText(String.format("%s%s", getResources().getString(R.string.projector_searching), getResources().getString(R.string.projector_notice)));
        }
    }

    /**
     * Called from a row tap once isDataReady is true; a null device or a missing SDK instance does
     * nothing.
     */
    private void connect(CastDeviceInfo mDevice) {
        if (mDevice != null && mHpplayLinkControl != null) {
            curr = mDevice;
            // When not yet connected, connect and push at once without waiting for onConnected.
            // currDeviceName is set later, when onConnected arrives. When already connected, a
            // different tapped device is connected to, while the same device is marked at once;
            // either way it is pushed again.
            if (!mHpplayLinkControl.isConnect()) {
                KLog.i("project", "connect");
                mHpplayLinkControl.castConnectDevice(mDevice, mConnectionCallBack);
                push();
            } else {
                if (!TextUtils.equals(mDevice.getHpplayLinkName(), currDeviceName)) {
                    mHpplayLinkControl.castConnectDevice(mDevice, mConnectionCallBack);
                } else if (curr != null) {
                    currDeviceName = curr.getHpplayLinkName();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                push();
            }
        }
    }

    /**
     * Starts playback through mHpplayLinkControl for the current type. For replay, it resumes from
     * the saved progress when CourseProgressHelper reports a positive value for the video id. Any
     * exception is printed and swallowed, so a failed push leaves the connection state and rows
     * unchanged.
     */
    private void push() {
        KLog.i("project", "push");
        try {
            if (type == TYPE_LIVE) {
                if (!TextUtils.isEmpty(url)) {
                    mHpplayLinkControl.castStartMediaPlay(mPushCallBack, 0, url, 4);
                }
            } else if (type == TYPE_REPLAY) {
                // Bounds check on index: with 3 loaded videos, index 0 to 2 casts that entry,
                // while -1 or 3 pushes nothing.
                if (urlList != null && index >= 0 && index < urlList.size() && urlList.get(index) != null) {
                    String url = urlList.get(index).getUrl();
                    String videoId = urlList.get(index).getVideoId();
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(videoId)) {
                        if (CourseProgressHelper.getProgress(videoId) > 0) {
                            //有播放进度
                            mHpplayLinkControl.castStartMediaPlay(mPushCallBack, 0, url, CourseProgressHelper.getProgress(videoId), 4);
                        } else {
                            mHpplayLinkControl.castStartMediaPlay(mPushCallBack, 0, url, 4);
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The find-device notice needs a non-empty list the first time. After that, every non-null
     * list, even an empty one, replaces the shown devices, and a null list is ignored.
     */
    private void onDeviceFound(List<CastDeviceInfo> temp) {
        if (!isFindDevice) {
            if (temp != null && temp.size() > 0) {
                isFindDevice = true;
                RxBus.getDefault().post(new Intent(RECEIVER_ACTION_PROJECTOR_FIND_DEVICE));
            }
        }
        if (temp != null) {
            initList(temp);
        }
    }

    private void onConnectError() {
        //连接失败
        ToastUtils.toastLong(getResources().getString(R.string.projector_fail));
        // Clearing the name returns every row to the switch text on the next redraw.
        currDeviceName = null;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onConnected() {
        RxBus.getDefault().post(new Intent(RECEIVER_ACTION_PROJECTOR_SUCCESS));
        //投屏成功
        ToastUtils.toastLong(getResources().getString(R.string.projector_succeed));
        // curr is the device from the last connect call; if none was tapped, the toast still shows
        // but no row is marked.
        if (curr != null) {
            currDeviceName = curr.getHpplayLinkName();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onConnectionBusy() {
        //同一局域网内有设备正在投屏中,暂时无法投屏
        ToastUtils.toastLong(getResources().getString(R.string.projector_busy));
        currDeviceName = null;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onDisConnect() {
        //投屏断开
        ToastUtils.toastLong(getResources().getString(R.string.projector_disconnect));
        currDeviceName = null;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class DeviceSearchCallBack implements CastDeviceServiceCallback {

        /**
         * An empty discovery changes nothing; the list and title keep their previous state.
         */
        @Override
        public void onNoneCastDeviceService() {
        }

        @Override
        public void onCastDeviceServiceAvailable(List<CastDeviceInfo> list) {
            // The list travels as the message object and is read back in the ON_DEVICE_FOUND case.
            mHandler.sendMessage(mHandler.obtainMessage(ON_DEVICE_FOUND, list));
        }
    }

    private class PushCallBack implements ExecuteResultCallBack {
        /**
         * Push results are ignored, so this code reports no playback failure on the device to the
         * user.
         */
        @Override
        public void onResultDate(Object o, int i) {
        }
    }

    /**
     * Each state callback only logs and posts a message, so the UI work runs from mHandler rather
     * than inside the SDK callback.
     */
    private class ConnectionCallBack implements ConnectStateCallback {
        @Override
        public void onConnectError() {
            KLog.i("project", "onConnectError");
            mHandler.sendEmptyMessage(ON_CONNECT_ERROR);
        }

        @Override
        public void onConnected() {
            KLog.i("project", "onConnected");
            mHandler.sendEmptyMessage(ON_CONNECTED);
        }

        @Override
        public void onConnectionBusy() {
            KLog.i("project", "onConnectionBusy");
            mHandler.sendEmptyMessage(ON_CONNECTION_BUSY);
        }

        @Override
        public void onDisConnect() {
            KLog.i("project", "onDisConnect");
            mHandler.sendEmptyMessage(ON_DISCONNECT);
        }
    }

    /**
     * Only the back button is wired to this listener, and it finishes the activity.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_projector:
                    finish();
                    break;
            }
        }
    }


    /**
     * Receives the activity through AbsBaseActivityHandler and maps each message code to the
     * matching activity method.
     */
    private static class MyHandler extends AbsBaseActivityHandler<ProjectorActivity> {
        public MyHandler(ProjectorActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(ProjectorActivity mActivity, Message msg) {
            switch (msg.what) {
                case ON_DEVICE_FOUND:
                    mActivity.onDeviceFound((List<CastDeviceInfo>) msg.obj);
                    break;
                // Recomputes the title from the current list size, by the same rule that initList
                // applies.
                case SET_TEXT:
                    if (mActivity.list.size() > 0) {
                        //                    设备列表
                        mActivity.textTitle.setText(String.format("%s%s", mActivity.getResources().getString(R.string.projector_device), mActivity.getResources().getString(R.string.projector_notice)));
                    } else {
                        //                                                 正在搜索
                        mActivity.textTitle.setText(String.format("%s%s", mActivity.getResources().getString(R.string.projector_searching), mActivity.getResources().getString(R.string.projector_notice)));
                    }
                    break;
                case ON_CONNECT_ERROR:
                    mActivity.onConnectError();
                    break;
                case ON_CONNECTED:
                    mActivity.onConnected();
                    break;
                case ON_CONNECTION_BUSY:
                    mActivity.onConnectionBusy();
                    break;
                case ON_DISCONNECT:
                    mActivity.onDisConnect();
                    break;
            }
        }
    }

    private class HttpResult extends CallBackBinder<VideoUrlList> {
        @Override
        public void onSuccess(int requestCode, VideoUrlList data) {
            // A null or empty video list is ignored, which leaves isDataReady false, so taps keep
            // showing the loading toast.
            if (data != null && data.getVideo_list() != null && data.getVideo_list().size() > 0) {
                buildReplayData(data);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            KLog.i("project", "getVideoUrl fail");
            ToastUtils.toastShort(getResources().getString(R.string.projector_fail));
        }
    }
}
