/*
 * Shows a device picker with two pages, one for pushing a video URL and one for screen mirroring,
 * and drives discovery, connection and playback through the HpplayLinkControl singleton. onCreate
 * reads the launching intent, builds the views and the two fragments, then starts discovery or
 * reuses devices that are already cached. Discovery results are copied into deviceList, which both
 * fragments receive. Picking a device in a fragment sets the global push type and runs
 * connectDevice, which plays, starts mirroring or offers an update install. Callbacks post small
 * integer codes to a main-looper Handler that does the view work, and onDestroy notifies the
 * caller, unregisters the receiver and stops discovery.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.UpdatePackageInfo;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.HpplayListDeviceCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.net.NativeRunnable;
import com.hpplay.statistics.StatisticsAgent;
import com.hpplay.utils.CastUtils;
import com.hpplay.utils.DeviceListCache;
import com.hpplay.utils.LeLog;
import com.hpplay.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so every view registered in initViews and setupPushMode
 * reports to the one onClick, which switches on the view id.
 */
public class HpplayLinkActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "HpplayLinkActivity";
    /**
     * Static, so other code can close the current picker through onFinish. It is assigned in
     * initDiscovery and cleared in onDestroy, so it is null before a picker reaches discovery and
     * after that picker is destroyed.
     */
    public static FinishCallback finishListener;     //控制弹窗消失 关闭Activity
    private Activity activity;
    private HpplayVideoFragment videoFragment;    //视频Fragment
    private HpplayMirrorFragment mirrorFragmet;    //同屏Fragment
    private MirrorStateListener mirrorStateListener;
    private ConnectStateCallback hpplayConnectCallback;//连接状态回调
    private HpplayFragmentAdapter fragmentAdapter;
    private HpplayListDeviceCallBack hpplayListDeviceCallback;
    private CastDeviceServiceCallback deviceServiceCallback;
    private DeviceConnectCallback deviceConnectCallback;
    /**
     * Stays null when initDiscovery takes its no-Wi-Fi early return, and is nulled again in
     * onDestroy. Every sender checks for null, so without it the message codes are dropped and
     * connectDevice only stops discovery.
     */
    private Handler handler = null;
    private LinearLayout windowDeviceLayout;
    private View seachingDeviceLayout, notSeachDeviceLayout, seacherDeviceLayout;
    private TextView notSeachDeviceText;
    /**
     * Filled by connectDevice from the update package list and read by the install action in
     * showInstallDialog.
     */
    private String updateUrl = null;
    private String updatePackageName = null;
    private List<Fragment> fragments = new ArrayList<>();
    private View dialogView;
    /**
     * mediaType defaults to 4 and pushType to -1 when the intent has no such extra. A pushType of
     * -1 shows the title tabs and leaves the global push type as it is.
     */
    private int mediaType, pushType;
    private PopupWindow dialogPopup;
    private CastDeviceInfo castDeviceInfo;//当前选择的设备
    private ImageView mirrorImg, videoImg;
    private TextView videoText, mirrorText;
    /**
     * Refilled in place with clear and addAll and never reassigned; it is passed to both fragments
     * after each refresh.
     */
    private List<CastDeviceInfo> deviceList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private boolean waitingDeviceRec = false, wiFiIsConnects = false;//是否等待设备返回出现码 //是否连接Wifi;
    private BroadcastReceiver mirrorStateReceiver;
    private int mirrorState = 0;//同屏状态 0 初始或失败 1 成功 2 断开
    private HpplayWindowPlayCallBack castlistener;
    /**
     * A value above zero makes message 7 use the castStartMediaPlay overload that takes a start
     * position.
     */
    private int playPosition = 0;
    private HpplayLinkControl hpplayLinkControl;
    private HpplayWrapContentHeightViewPager mViewPager;
    private String playUrl;//投放的链接
    /**
     * currentScreenHeight is read again each time the install dialog is built, and it is used to
     * place that dialog.
     */
    private int screenWidth, screenHeight, currentScreenHeight;

    /**
     * The init order matters. initState reads the intent before initViews calls setupPushMode,
     * which uses pushType. initFragments needs mViewPager from initViews. initDiscovery runs last
     * because its list updates go to the fragments and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CastUtils.init runs before the resource holder check; when a holder exists, it gets this
        // activity's Resources.
        CastUtils.init();
        if (CastUtils.getResourcesHolder() != null) {
            CastUtils.setResources(getResources());
        }
        setContentView(R.layout.hpplay_link_main_layout);
        initState();
        initViews();
        initFragments();
        initDiscovery();
    }

    /**
     * Resets DeviceListCache.cacheState to -1, the same value onDestroy restores, so each picker
     * starts from that state.
     */
    private void initState() {
        // Created first so initFragments can give the same instance to the video fragment, and
        // later calls can pass it to castConnectDevice.
        hpplayConnectCallback = new ConnectStateListener();
        sharedPreferences = getSharedPreferences("hpplay_link", Context.MODE_PRIVATE);
        hpplayLinkControl = HpplayLinkControl.getInstance();
        castlistener = hpplayLinkControl.getHpplayWindowPlayCallBack();
        activity = this;
        DeviceListCache.cacheState = -1;
        playUrl = getIntent().getStringExtra("playurl");
        mediaType = getIntent().getIntExtra("mediaType", 4);
        pushType = getIntent().getIntExtra("pushType", -1);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        currentScreenHeight = screenHeight;
    }

    /**
     * Everything runs inside one try. An exception part way through is only logged and can leave
     * later fragments, the adapter or the page listener unset.
     */
    private void initFragments() {
        LeLog.d(TAG, "---initFragment-----");
        try {
            boolean isSsid = false;
            fragments.clear();
            hpplayListDeviceCallback = new HpplayListDeviceCallBack() {
                @Override
                public void onHpplayDeviceList(List<CastDeviceInfo> castDeviceList) {

                }

                // Type 1 from a fragment selects video push, and any other value selects
                // mirroring. The choice is written to the global push type before connectDevice,
                // whose paths read it to decide between playing and mirroring.
                @Override
                public void onHpplayDevice(CastDeviceInfo castDeviceInfo, int type) {
                    if (type == 1) {

                        HpplayLinkControl.getInstance().setPushType(1);
                    } else {

                        HpplayLinkControl.getInstance().setPushType(2);
                    }
                    // Stored before connectDevice, because every branch there reads
                    // castDeviceInfo.
                    HpplayLinkActivity.this.castDeviceInfo = castDeviceInfo;
                    connectDevice();
                }
            };
            // Only the video fragment gets this. It sets the fragment's push state (1 connected, 0
            // not). On success it shows a toast and calls castConnectDevice with
            // hpplayConnectCallback, whose events go on to castlistener.
            deviceConnectCallback = new DeviceConnectCallback() {
                @Override
                public void onConnectResult(CastDeviceInfo castDeviceInfo, boolean isConnect) {
                    if (videoFragment != null) {
                        videoFragment.setPushState(isConnect ? 1 : 0);
                    }
                    if (isConnect) {
                        LeLog.i(TAG, "DLNA NAME-->" + castDeviceInfo.getDLNADevice().nameString + "---");
                        Toast.makeText(activity, castDeviceInfo.getHpplayLinkName() + "连接成功", Toast.LENGTH_SHORT).show();
                        HpplayLinkControl.getInstance().castConnectDevice(castDeviceInfo, hpplayConnectCallback);
                    }
                    LeLog.i(TAG, "isDLNASwitchSucess-->" + isConnect);
                }
            };
            // isSsid is true only when the current Wi-Fi name differs from the saved one. The new
            // name is stored with commit, which writes synchronously, so a later picker on the
            // same network gets false. If getWifiName returns null, equals fails and isSsid is
            // true.
            String ssid = CastUtils.getWifiName(this);
            String name = sharedPreferences.getString("wifiname", "");
            if (!name.equals(ssid)) {
                isSsid = true;
                sharedPreferences.edit().putString("wifiname", ssid).commit();
            }
            videoFragment = HpplayVideoFragment.newInstance();//视频
            mirrorFragmet = HpplayMirrorFragment.newInstance();//同屏
            fragments.add(videoFragment);
            fragments.add(mirrorFragmet);
            // HpplayVideoFragment接口方法处理
            videoFragment.setDeviceCallback(hpplayListDeviceCallback, isSsid);
            videoFragment.setConnectStateCallback(hpplayConnectCallback);
            videoFragment.setDeviceConnectCallback(deviceConnectCallback);
            //HpplayMirrorFragment页面接口方法处理
            mirrorFragmet.setDeviceCallback(hpplayListDeviceCallback, isSsid);
            // The list holds the video fragment first and the mirror fragment second, so page 0 is
            // video and page 1 is mirror for every index check in this class.
            fragmentAdapter = new HpplayFragmentAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(fragmentAdapter);
            // Opens on the mirror page when the global push type is 2, and on the video page for
            // any other value, including -1.
            if (HpplayLinkControl.getInstance().getPushType() == 2) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
            fragmentAdapter.notifyDataSetChanged();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    /**
     * Every result, whatever its request code, goes to castStartMirrorResult before the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HpplayLinkControl.getInstance().castStartMirrorResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //搜索设备核心代码
    private void initDiscovery() {
        // Wi-Fi state is read again here. The no-Wi-Fi path needs Wi-Fi not connected, Wi-Fi
        // disabled and notSeachDeviceText present; if the text view is missing, the code falls
        // through to the normal path.
        try {
            wiFiIsConnects = CastUtils.isWifiConnected(getApplicationContext());
            // onFinish checks isFinishing, so a repeated call does not call finish again. It is
            // assigned before the Wi-Fi check, so it exists even after the early return.
            finishListener = new FinishCallback() {
                @Override
                public void onFinish() {
                    try {
                        if (!isFinishing()) {
                            finish();
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            };
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wiFiIsConnects && null != notSeachDeviceText && !CastUtils.isWifiEnabled(wm)) {
                //处理未连接wifi的异常 状态
                if (null != seacherDeviceLayout && null != notSeachDeviceLayout) {
                    seacherDeviceLayout.setVisibility(View.GONE);
                    notSeachDeviceLayout.setVisibility(View.VISIBLE);
                }
                notSeachDeviceText.setText(getString(R.string.device_nosearch));
                // This return leaves handler null and skips the mirror listener, the broadcast
                // receiver and discovery. A later device click then only stops discovery.
                return;
            } else {
                LeLog.d(TAG, screenHeight + "----------------" + screenWidth);
                // The handler is bound to the main looper, so messages sent from any thread are
                // handled on the UI thread, where views can be touched.
                if (Looper.getMainLooper() != null) {
                    // 主线程Handler，将回调中的界面操作切换到UI线程
                    handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                // Sent by onNoneCastDeviceService; it hides the search area and
                                // shows the not-found area.
                                case -4: //搜索错误弹窗
                                    if (null != seacherDeviceLayout && null != notSeachDeviceLayout) {
                                        seacherDeviceLayout.setVisibility(View.GONE);
                                        notSeachDeviceLayout.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                // Does the same work as refreshDeviceList. It shows the device
                                // list and gives deviceList to both fragments with false. After an
                                // install, it resumes the push once a listed device has the chosen
                                // device's IP.
                                case 9://搜索列表到页面
                                    try {
                                        if (null != seachingDeviceLayout && null != windowDeviceLayout) {
                                            LeLog.d(TAG, "------SEARCH_PUSH_DEVICE_POPWINDOW-------" + HpplayLinkControl.getInstance().getBrowseDeviceList().size());
                                            windowDeviceLayout.setVisibility(View.VISIBLE);
                                            seachingDeviceLayout.setVisibility(View.GONE);
                                        }
                                        if (videoFragment != null) {
                                            videoFragment.setDeviceList(deviceList, false);
                                            mirrorFragmet.setDeviceList(deviceList, false);
                                        }
                                        if (fragmentAdapter != null) {
                                            fragmentAdapter.notifyDataSetChanged();
                                        }
                                        if (waitingDeviceRec) {
                                            waitingDeviceRec = false;
                                            for (CastDeviceInfo device : deviceList) {
                                                if (device.getDeviceIp().equals(castDeviceInfo.getDeviceIp())) {
                                                    setPushResource();
                                                    break;
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        LeLog.w(TAG, e);
                                    }

                                    break;
                                // Connects to castDeviceInfo, then starts media play. The result
                                // is cast to Boolean, sets the video fragment's push state and is
                                // reported to castlistener.
                                case 7://手动连接
                                    LeLog.d(TAG, "----PUSH_VIDEO_TV----" + HpplayLinkControl.getInstance().getPushType());
                                    try {
                                        HpplayLinkControl.getInstance().castConnectDevice(castDeviceInfo, hpplayConnectCallback);
                                        // The two calls differ only in that the first also passes
                                        // playPosition as the start point.
                                        if (playPosition > 0) {
                                            hpplayLinkControl.castStartMediaPlay(new ExecuteResultCallBack() {
                                                @Override
                                                public void onResultDate(Object result, int resultCode) {
                                                    boolean sucess = (Boolean) result;
                                                    if (videoFragment != null) {
                                                        videoFragment.setPushState(sucess ? 1 : 0);
                                                    }
                                                    try {
                                                        if (castlistener != null) {
                                                            castlistener.onIsPlaySuccess(sucess);
                                                        }
                                                    } catch (Exception e) {
                                                        LeLog.w(TAG, e);
                                                    }

                                                }
                                            }, 0, playUrl, playPosition, mediaType);
                                        } else {
                                            hpplayLinkControl.castStartMediaPlay(new ExecuteResultCallBack() {
                                                @Override
                                                public void onResultDate(Object result, int resultCode) {
                                                    boolean sucess = (Boolean) result;
                                                    if (videoFragment != null) {
                                                        videoFragment.setPushState(sucess ? 1 : 0);
                                                    }
                                                    try {
                                                        if (castlistener != null) {
                                                            castlistener.onIsPlaySuccess(sucess);
                                                        }
                                                    } catch (Exception e) {
                                                        LeLog.w(TAG, e);
                                                    }

                                                }
                                            }, 0, playUrl, mediaType);
                                        }
                                    } catch (Exception e) {
                                        LeLog.w(TAG, e);
                                    }

                                    break;
                                // Sent by connectDevice when checkPackageVersion returns 1 in
                                // video mode.
                                case -5://手动推送安装包
                                    showInstallDialog();
                                    break;
                                // Sent by the mirror callbacks and the broadcast receiver.
                                // mirrorState is read when the message is handled, not when it was
                                // sent.
                                case -3://处理同屏状态
                                    if (mirrorFragmet != null) {
                                        mirrorFragmet.setMirrorState(mirrorState);
                                    }
                                    break;
                                // Dismisses the install dialog and drops the reference; the
                                // dismiss listener also clears dialogView.
                                case -6:
                                    try {
                                        if (dialogPopup != null) {
                                            dialogPopup.dismiss();
                                            dialogPopup = null;
                                        }
                                    } catch (Exception e) {
                                        LeLog.w(TAG, e);
                                    }

                                    break;
                                // Sent by setPushResource in video mode when there is no play URL.
                                case 8:
                                    showToast(getString(R.string.video_url_error));
                                    break;
                            }


                        }
                    };
                }
            }

        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        //投放类型的监听
        if (null != castlistener) {
            mirrorStateListener = new MirrorStateListener();
        } else {
            mirrorStateReceiver = new MirrorActionReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.hpplaysdk.happycast.mirrorsconnected");
            intentFilter.addAction("com.hpplaysdk.happycast.disconnectdevice");
            registerReceiver(mirrorStateReceiver, intentFilter);
        }
        try {
            LeLog.d(TAG, "----mBrowsing----" + DeviceListCache.browsing);
            // browsingEnabled is set before the check. If discovery is already running, the cached
            // devices are shown at once instead of starting another discovery. An empty cache
            // shows the not-found area.
            DeviceListCache.browsingEnabled = true;
            if (DeviceListCache.browsing) {
                deviceList.clear();
                deviceList.addAll(DeviceListCache.getInstance().getCachedDevices());

                if (!deviceList.isEmpty()) {
                    LeLog.w(TAG, "----initshowDeviceView-----" + deviceList.size());
                    windowDeviceLayout.setVisibility(View.VISIBLE);
                    seachingDeviceLayout.setVisibility(View.GONE);
                    if (videoFragment != null) {
                        videoFragment.setDeviceList(deviceList, false);
                        mirrorFragmet.setDeviceList(deviceList, false);
                    }
                    if (fragmentAdapter != null) {
                        fragmentAdapter.notifyDataSetChanged();
                    }
                } else if (null != seacherDeviceLayout && null != notSeachDeviceLayout) {
                    seacherDeviceLayout.setVisibility(View.GONE);
                    notSeachDeviceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Available lists reach the views through runOnUiThread. The no-service case goes
                // through message -4, which is dropped while handler is null.
                deviceServiceCallback = new CastDeviceServiceCallback() {
                    @Override
                    public void onNoneCastDeviceService() {
                        LeLog.d(TAG, "-----onNoneCastDeviceService------");
                        if (handler != null) {
                            handler.sendEmptyMessage(-4);
                        }
                    }

                    @Override
                    public void onCastDeviceServiceAvailable(final List<CastDeviceInfo> castDeviceList) {
                        LeLog.i(TAG, "onCastDeviceServiceAvailable castDeviceList size-->" + (null == castDeviceList ? 0 : castDeviceList.size()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LeLog.d(TAG, "onCastDeviceServiceAvailable-->" + castDeviceList.toString());
                                updateDeviceList(castDeviceList);
                            }
                        });
                    }
                };
                HpplayLinkControl.getInstance().castServiceDiscovery(getApplicationContext(), deviceServiceCallback);
            }

        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    /**
     * Synchronized on the activity, so two updates cannot interleave their clear and addAll on
     * deviceList. The list is replaced as a whole, not merged.
     */
    private synchronized void updateDeviceList(List<CastDeviceInfo> castDeviceList) {
        try {
            LeLog.d(TAG, (handler != null) + "----showDeviceView-----" + castDeviceList.size());
            deviceList.clear();
            deviceList.addAll(castDeviceList);
            refreshDeviceList();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * 切换投放样式
     */
    public void setupPushMode() {
        // An intent pushType of -1 shows the title tabs and highlights the one matching the global
        // push type: 1 or -1 for video, 2 for mirror. Other values leave both tabs as the layout
        // set them. Any other intent value becomes the global push type, and the tabs are hidden
        // without click listeners.
        try {
            if (pushType == -1) { // 显示标题
                findViewById(R.id.hpplay_window_title_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(View.VISIBLE);
                if (HpplayLinkControl.getInstance().getPushType() == 1 || HpplayLinkControl.getInstance().getPushType() == -1) {
                    setTabSelected(1);
                } else if (HpplayLinkControl.getInstance().getPushType() == 2) {
                    setTabSelected(2);
                }
                findViewById(R.id.hpplay_video_layout).setOnClickListener(this);
                findViewById(R.id.hpplay_mirror_layout).setOnClickListener(this);
            } else {
                HpplayLinkControl.getInstance().setPushType(pushType);
                findViewById(R.id.hpplay_window_title_layout).setVisibility(View.GONE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }


    //中控的初始化，交互方法控制
    private synchronized void initViews() {

        // Starts with the device list hidden and the searching area shown. The list becomes
        // visible only when devices arrive or the cache already has some.
        try {
            StatisticsAgent.onEvent("打开自带界面搜索", (Map) null);
            wiFiIsConnects = CastUtils.isWifiConnected(getApplicationContext());
            //dlan列表界面显示
            windowDeviceLayout = (LinearLayout) findViewById(R.id.hpplay_window_device_layout);
            findViewById(R.id.content_layout).setOnClickListener(this);
            mViewPager = (HpplayWrapContentHeightViewPager) findViewById(R.id.hpplay_listview_viewpager);
            seachingDeviceLayout = findViewById(R.id.seaching_device_layout);
            seacherDeviceLayout = findViewById(R.id.seacher_device_layout);
            notSeachDeviceLayout = findViewById(R.id.not_seach_device_layout);
            notSeachDeviceText = (TextView) findViewById(R.id.not_seach_device_tx);
            windowDeviceLayout.setVisibility(View.GONE);
            seachingDeviceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.hpplay_push_cusre_bt).setOnClickListener(this);
            //手机类型选择器
            mirrorImg = (ImageView) findViewById(R.id.hpplay_mirror_img);
            videoImg = (ImageView) findViewById(R.id.hpplay_video_img);
            videoText = (TextView) findViewById(R.id.hpplay_video_tx);
            mirrorText = (TextView) findViewById(R.id.hpplay_mirror_tx);

            //头部title设置
            findViewById(R.id.hpplay_positivebutton).setOnClickListener(this);
            findViewById(R.id.hpplay_back_view).setOnClickListener(this);
            // setType follows the selected page: 1 for the video page at position 0 and 2 for the
            // mirror page at position 1. It starts at 1 to match page 0.
            mViewPager.setType(1);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    LeLog.i(TAG, "onPageSelected-->" + position);
                    if (position == 0) {
                        mViewPager.setType(1);
                    } else if (position == 1) {
                        mViewPager.setType(2);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            LeLog.d(TAG, pushType + "---PushType--" + HpplayLinkControl.getInstance().getPushType());
            //标题设置
            setupPushMode();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }


    }

    /**
     * Clearing both references lets the next showInstallDialog build a fresh dialog instead of
     * taking the already-showing branch.
     */
    private class DialogDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            dialogPopup = null;
            dialogView = null;
        }
    }

    //安装包弹窗
    private void showInstallDialog() {
        // If a dialog is already showing, it is only made untouchable and is not shown again.
        try {
            if (!activity.isFinishing()) {
                if (dialogView != null && dialogPopup != null && dialogPopup.isShowing()) { // 存在安装窗
                    dialogPopup.setTouchable(false);
                    dialogPopup.setOutsideTouchable(false);
                } else { // 不存再安装窗
                    // Width is the screen width minus a margin: minus 400 above 1920 px, minus 200
                    // above 1000 px, otherwise minus 100. For example, 1080 px gives 1080 - 200 =
                    // 880.
                    int dialogWith = 0;
                    int screenWidth = ScreenUtils.getScreenWidth(activity);
                    if (screenWidth > 1920) { // 4K
                        dialogWith = screenWidth - 400;
                    } else if (screenWidth > 1000) { // 1080
                        dialogWith = screenWidth - 200;
                    } else if (screenWidth > 720) { // 720
                        dialogWith = screenWidth - 100;
                    } else {
                        dialogWith = screenWidth - 100;
                    }

                    dialogView = View.inflate(activity, R.layout.hpplay_dialog_full_layout, null);
                    View install = dialogView.findViewById(R.id.hpplay_install_layuot);
                    TextView positive = (TextView) dialogView.findViewById(R.id.hpplay_dialog_bt_tx);
                    // Devices below version 30 get only an acknowledge button. Versions 30 to 49
                    // get a cancel button plus an install action. Version 50 and up match neither
                    // branch, so the button text and install area stay as the layout defines them.
                    int version = castDeviceInfo.getVersion();
                    if (castDeviceInfo.getVersion() < 30) {
                        positive.setText(getString(R.string.i_know));
                        install.setVisibility(View.GONE);
                    } else if (version >= 30 && version < 50) {
                        positive.setText(getString(R.string.cancel));
                        install.setVisibility(View.VISIBLE);
                        install.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LeLog.d(TAG, "--OnClickListener----hpplay_install_layuot----------");
                                if (castDeviceInfo != null) {
                                    if (updateUrl != null && updatePackageName != null) {
                                        DeviceListCache.getInstance().installPackage(activity, castDeviceInfo,
                                                updateUrl, updatePackageName);
                                        // Makes the next device list refresh call setPushResource
                                        // once a device with the same IP as castDeviceInfo is
                                        // listed.
                                        waitingDeviceRec = true;
                                    }
                                }
                                if (null != dialogPopup) {
                                    dialogPopup.dismiss();
                                }
                            }
                        });
                    }

                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LeLog.d(TAG, "--OnClickListener----hpplay_dialog_bt_tx----------");
                            if (null != dialogPopup) {
                                dialogPopup.dismiss();
                            }
                        }
                    });
                    // Height keeps a 54:32 ratio, but the integer division happens first: 880 / 54
                    // = 16, and 16 * 32 = 512.
                    dialogPopup = new PopupWindow(dialogView, dialogWith, dialogWith / 54 * 32);
                    dialogPopup.setTouchable(true);
                    dialogPopup.setOutsideTouchable(true);
                    dialogPopup.setFocusable(true);
                    currentScreenHeight = ScreenUtils.getScreenHeight(activity);
                    // The y offset moves the centred popup up by half the gap between the screen
                    // height and the decor view height. For example, a 1920 screen and an 1800
                    // decor view give -(120)/2 = -60.
                    int heightDialog = getWindow().getDecorView().getHeight();
                    if (!activity.isFinishing()) {
                        dialogPopup.showAtLocation(windowDeviceLayout, Gravity.CENTER, 0, -(currentScreenHeight - heightDialog) / 2);
                    }
                    // Attached after showing. Any later dismissal, including one from the buttons
                    // or from onDestroy, clears dialogPopup and dialogView through it.
                    dialogPopup.setOnDismissListener(new DialogDismissListener());
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    /**
     * Uses the application context and LENGTH_LONG, centred on screen; nothing is shown when
     * activity is null.
     */
    private void showToast(String content) {
        try {
            if (activity != null) {
                Toast toast = Toast.makeText(activity.getApplicationContext(), content, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }


    //点击设备时处理的逻辑方法
    private synchronized void connectDevice() {
        // Runs inside NativeRunnable's doInBackground and reaches the views only through handler
        // messages or setPushResource. There are three paths: with no handler, discovery is only
        // stopped; a channel containing APK connects and pushes at once; any other device is saved
        // and checked against update packages first.
        new NativeRunnable(null, 0) {
            @Override
            public Object doInBackground() {
                try {
                    // handler is null only after the no-Wi-Fi early return in initDiscovery or
                    // after onDestroy.
                    if (handler == null) {
                        HpplayLinkControl.getInstance().castServiceStopDiscovery();
                    } else if (castDeviceInfo.getChannel() != null && castDeviceInfo.getChannel().contains("APK")) {
                        hpplayLinkControl.castConnectDevice(castDeviceInfo, hpplayConnectCallback);
                        LeLog.d(TAG, "1~~~~~~~setLeboRemote~~~~~~" + HpplayLinkControl.getInstance().getPushType());
                        setPushResource();
                    } else {
                        LeLog.d(TAG, "----PUSH_VIDEO_TV--INSTALL_DEVICE--");
                        DeviceListCache cache = DeviceListCache.getInstance();
                        // The device is saved before the package check. checkSee stays -1 when no
                        // type -1 entry has both a URL and a package name, and that leads straight
                        // to setPushResource.
                        cache.saveDevice(getApplicationContext(), castDeviceInfo);
                        List<UpdatePackageInfo> packageInfos = cache.getUpdatePackages(getApplicationContext());
                        int checkSee = -1;
                        // When several entries have type -1, the last one with both a URL and a
                        // package name decides checkSee. updateUrl and updatePackageName are
                        // assigned only after the null check, so they hold the values of the
                        // entry that decided checkSee; the install click acts only when both are
                        // non-null.
                        for (int i = 0; i < packageInfos.size(); i++) {
                            UpdatePackageInfo updatePackageInfo = packageInfos.get(i);
                            if (updatePackageInfo.getType() == -1) {
                                String url = updatePackageInfo.getUpdateurl();
                                String packageName = updatePackageInfo.getPackagename();
                                if (url == null || packageName == null) {
                                    continue;
                                }
                                updateUrl = url;
                                updatePackageName = packageName;
                                checkSee = cache.checkPackageVersion(updatePackageName, updatePackageInfo.getVersioncode());
                            }
                        }
                        LeLog.d(TAG, HpplayLinkControl.getInstance().getPushType() + "----PUSH_VIDEO_TV--INSTALL_DEVICE~~~~" + checkSee);
                        // A checkSee of 1 asks for an update. In video mode (1 or -1), message -5
                        // shows the install dialog; in mirror mode, mirroring starts without the
                        // dialog. Any other value pushes normally.
                        if (checkSee == 1) {
                            if (HpplayLinkControl.getInstance().getPushType() == 1 || HpplayLinkControl.getInstance().getPushType() == -1) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(-5);
                                }
                            } else {
                                HpplayLinkControl.getInstance().castStartMirror(HpplayLinkActivity.this, mirrorStateListener);
                            }
                        } else {
                            setPushResource();
                        }
                    }

                } catch (Exception e) {
                    // Any exception on these paths stops discovery before it is logged.
                    HpplayLinkControl.getInstance().castServiceStopDiscovery();
                    LeLog.w(TAG, e);
                }
                return null;
            }
        };
    }

    //标题栏 选择器
    private void setTabSelected(int y) {
        // A value of 1 highlights the video tab and dims the mirror tab; any other value, not only
        // 2, does the reverse.
        try {
            if (y == 1) {
                videoImg.setSelected(true);
                videoText.setTextColor(getResources().getColor(R.color.hpplay_tx_title));
                mirrorImg.setSelected(false);
                mirrorText.setTextColor(getResources().getColor(R.color.aplha_back_50));
            } else {
                mirrorImg.setSelected(true);
                mirrorText.setTextColor(getResources().getColor(R.color.hpplay_tx_title));
                videoImg.setSelected(false);
                videoText.setTextColor(getResources().getColor(R.color.aplha_back_50));
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Tab clicks return early when the pager is already on that page. Otherwise the tab highlight,
     * the page and both fragment lists are switched, with true passed only to the fragment being
     * shown.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hpplay_video_layout) {
            if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
                return;
            }
            setTabSelected(1);
            mViewPager.setCurrentItem(0);
            if (videoFragment != null) {
                videoFragment.setDeviceList(deviceList, true);
                mirrorFragmet.setDeviceList(deviceList, false);
            }
            if (fragmentAdapter != null) {
                fragmentAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.hpplay_mirror_layout) {
            if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
                return;
            }
            setTabSelected(2);
            mViewPager.setCurrentItem(1);
            if (videoFragment != null) {
                videoFragment.setDeviceList(deviceList, false);
                mirrorFragmet.setDeviceList(deviceList, true);
            }
            if (fragmentAdapter != null) {
                fragmentAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.hpplay_positivebutton || id == R.id.hpplay_back_view) {
            finish();
        } else if (id == R.id.hpplay_push_cusre_bt) {
            // Opens HpplayCusreActivty and finishes this picker.
            Intent intent = new Intent();
            intent.setClass(HpplayLinkActivity.this, HpplayCusreActivty.class);
            startActivity(intent);
            finish();
        }
    }


    //处理屏幕镜像的逻辑
    private void setPushResource() {
        // Stops discovery first in both modes. Push type 1 or -1 means video: a null or empty
        // playUrl posts 8 (error toast), otherwise 7 (connect and play), and with no handler
        // nothing happens. Any other type starts mirroring with mirrorStateListener, which is null
        // when castlistener was null.
        try {
            LeLog.d(TAG, "-----setPushResource--------" + HpplayLinkControl.getInstance().getPushType());
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
            if (HpplayLinkControl.getInstance().getPushType() == 1 || HpplayLinkControl.getInstance().getPushType() == -1) {
                LeLog.d(TAG, "-----setPushResource--------" + (handler == null));
                if (handler != null) {
                    if (playUrl == null || TextUtils.isEmpty(playUrl)) {
                        handler.sendEmptyMessage(8);
                    } else {
                        handler.sendEmptyMessage(7);
                    }
                }
            } else {
                LeLog.d(TAG, "-----setPushResource--------" + "castStartMirror");
                // 启动屏幕镜像，并传入前面设定好的监听器
                HpplayLinkControl.getInstance().castStartMirror(HpplayLinkActivity.this, mirrorStateListener);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    //类默认调用方法
    @Override
    protected void onDestroy() {
        // The caller learns the window closed either through castlistener or, when there is none,
        // through a broadcast action.
        super.onDestroy();
        LeLog.d(TAG, "-----onDestroy-------");
        if (castlistener != null) {
            castlistener.onHpplayWindowDismiss();
            castlistener = null;
        } else {
            CastUtils.sendAction("com.hpplay.window.dismiss");
        }
        if (mirrorStateReceiver != null) {
            unregisterReceiver(mirrorStateReceiver);
            mirrorStateReceiver = null;
        }

        // Clears the global mirror callback and resets cacheState to -1, as initState does, then
        // releases the connect control if one exists.
        CastUtils.setMirrorStateCallback(null);
        DeviceListCache.cacheState = -1;
        if (HpplayLinkControl.getInstance().getHpplayLinkConnectControl() != null) {
            HpplayLinkControl.getInstance().getHpplayLinkConnectControl().release();
        }
        hpplayConnectCallback = null;
        finishListener = null;
        hpplayListDeviceCallback = null;
        deviceServiceCallback = null;
        mirrorStateListener = null;
        fragments = null;
        mirrorFragmet = null;
        videoFragment = null;
        try {
            // Pending messages are removed before handler is nulled, so queued codes such as -3 or
            // 7 are not handled against the destroyed activity. Later callbacks see null and send
            // nothing.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        try {
            LeLog.d(TAG, "onDestroy castServiceStopDiscovery");
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        // Dismissing also runs DialogDismissListener, which clears dialogPopup and dialogView.
        try {
            if (dialogPopup != null) {
                dialogPopup.dismiss();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    // 刷新设备列表
    public void refreshDeviceList() {
        // Shows the list area, gives deviceList to both fragments with false and refreshes the
        // adapter. waitingDeviceRec is cleared before the IP search, so the push is tried only on
        // this one refresh, even if the device is not found.
        try {
            if (seachingDeviceLayout != null && windowDeviceLayout != null) {
                LeLog.d(TAG, "------SEARCH_PUSH_DEVICE_POPWINDOW-------" + HpplayLinkControl.getInstance().getBrowseDeviceList().size());
                windowDeviceLayout.setVisibility(View.VISIBLE);
                seachingDeviceLayout.setVisibility(View.GONE);
            }
            if (videoFragment != null && mirrorFragmet != null) {
                videoFragment.setDeviceList(deviceList, false);
                mirrorFragmet.setDeviceList(deviceList, false);
            }
            if (fragmentAdapter != null) {
                fragmentAdapter.notifyDataSetChanged();
            }
            if (waitingDeviceRec) {
                waitingDeviceRec = false;
                for (CastDeviceInfo device : deviceList) {
                    if (device.getDeviceIp().equals(castDeviceInfo.getDeviceIp())) {
                        setPushResource();
                        break;
                    }
                }
            }

        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }


    /**
     * Invoked through the static finishListener to close the picker.
     */
    interface FinishCallback {
        void onFinish();
    }

    /**
     * Reports a connection outcome from the video fragment; true makes initFragments'
     * implementation call castConnectDevice.
     */
    public interface DeviceConnectCallback {
        void onConnectResult(final CastDeviceInfo castDeviceInfo, boolean isConnect);
    }

    //同屏播放接口回调
    private class MirrorStateListener implements MirrorStateCallback {
        /**
         * Starting is ignored; the state changes only on failure (0), connect (1) or disconnect
         * (2).
         */
        @Override
        public void onMirrorStarting() {


        }

        /**
         * Each callback posts -3 before setting mirrorState. Because -3 is queued to the main
         * looper, the fragment reads the value when the message is handled. castlistener hears
         * false for failure and disconnect and true for connect.
         */
        @Override
        public void onMirrorFailed() {
            if (handler != null) {
                handler.sendEmptyMessage(-3);
            }
            mirrorState = 0;
            if (castlistener != null) {
                castlistener.onIsPlaySuccess(false);
            }
        }

        @Override
        public void onMirrorDisconnected() {
            if (handler != null) {
                handler.sendEmptyMessage(-3);
            }
            mirrorState = 2;
            if (castlistener != null) {
                castlistener.onIsPlaySuccess(false);
            }
        }

        @Override
        public void onMirrorConnected() {
            if (handler != null) {
                handler.sendEmptyMessage(-3);
            }
            mirrorState = 1;
            if (castlistener != null) {
                castlistener.onIsPlaySuccess(true);
            }
        }


    }

    //连接状态回调
    private class ConnectStateListener implements ConnectStateCallback {

        /**
         * Disconnect and error both report false to castlistener; a busy connection is ignored.
         */
        @Override
        public void onConnected() {
            if (castlistener != null) {
                castlistener.onIsConnect(true);
            }
        }

        @Override
        public void onDisConnect() {
            if (castlistener != null) {
                castlistener.onIsConnect(false);
            }
        }

        @Override
        public void onConnectionBusy() {

        }

        @Override
        public void onConnectError() {
            if (castlistener != null) {
                castlistener.onIsConnect(false);
            }
        }
    }

    //外部状态接收
    private class MirrorActionReceiver extends BroadcastReceiver {
        /**
         * Only two actions are registered, so any action other than the connected one is the
         * disconnect action and sets state 2. This path never sets state 0.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.hpplaysdk.happycast.mirrorsconnected".equals(intent.getAction())) {
                if (handler != null) {
                    handler.sendEmptyMessage(-3);
                }
                mirrorState = 1;
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(-3);
                }
                mirrorState = 2;
            }
        }
    }

}
