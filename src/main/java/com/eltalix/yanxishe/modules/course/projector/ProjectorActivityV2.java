/*
 * Lets the user pick a cast target on Wi-Fi, then either cast mUrl to it or hand the device back
 * to the caller. bindData starts a search only on Wi-Fi. initProjector obtains the shared
 * projector, and once its listener fires, bindProjectorCallback registers DeviceSearchCallback and
 * starts discovery, whose batches reach onDevicesFound. A device click casts mUrl through
 * setDataSourceWithConfig with one 4-second retry guarded by the casting flag. When mUrl is empty,
 * the click instead posts the device on RxBus and finishes. Wi-Fi change events rerun the UI
 * update and the search.
 */
package com.eltalix.yanxishe.modules.course.projector;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectorPlayer;
import com.eltalix.yanxishe.modules.course.projector.view.HDProjectDeviceListView;

import java.util.List;

import analytics.ElementTrack;
import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.common.NetworkUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.settings2.AppPrefs;
import app.upload.UploadListener;
import media.player.CoursePlayer;
import player.MediaPlayer2;
import player.ProjectorEvent;

/**
 * Reached through ROUTER_PATH; the optional "url" extra is injected into mUrl.
 */
@Route(path = ProjectorActivityV2.ROUTER_PATH)
public class ProjectorActivityV2 extends AbsBaseActivity implements View.OnClickListener, HDProjectDeviceListView.ItemClickListener {
    public static final String ROUTER_PATH = "/course/projector";
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_REPLAY = 2;
    private Group gp_devices;
    private Group gp_no_wifi;
    private Group gp_no_device;
    private HDProjectDeviceListView lv_device;
    private LottieAnimationView lt_progress;
    private ImageView iv_right_icon;
    private Toolbar tb_content;
    public static final String URL = "url";
    /**
     * Replaced with a new instance on each cast attempt in connectDevice; the delayed retry reuses
     * that same instance.
     */
    ProjectionPlayerCallback callback;
    /**
     * Set on click to the device name followed by its id, e.g. name "TV" and id "42" give "TV42";
     * cleared when the cast callback starts or finishes.
     */
    String connectedDeviceId = null;
    @Autowired(name = URL)
    public String mUrl;
    MediaPlayer2 projector;
    private TextView tv_title;
    private WifiStateReceiver wifiReceiver = new WifiStateReceiver();
    /**
     * Becomes true once the cast callback reports start or progress; retryCasting only resends the
     * cast while it is still false.
     */
    boolean casting = false;

    private void showProgress() {
        lt_progress.setVisibility(View.VISIBLE);
        lt_progress.loop(true);
        lt_progress.playAnimation();
    }

    /**
     * Does nothing off Wi-Fi, so in that case the search begins only when a later
     * onWifiStateChanged finds Wi-Fi.
     */
    private void searchIfWifiConnected() {
        if (!NetworkUtils.isWifi()) {
            return;
        }
        gp_no_device.setVisibility(View.GONE);
        startSearch();
    }

    /**
     * Called here and by DeviceSearchCallback when a search batch is done.
     */
    final void hideProgress() {
        lt_progress.setVisibility(View.GONE);
        if (lt_progress.isAnimating()) {
            lt_progress.cancelAnimation();
        }
    }

    /**
     * Reuses an already held projector rather than fetching the shared one again, and shows the
     * searching animation unless the projector reports completion. Discovery itself starts only
     * after the projector's listener fires bindProjectorCallback.
     */
    private void initProjector() {
        EltaLixLog.logDebugFormat("ProjectorActivityV2", "initDataAfterPermissionGet() called");
        if (projector == null) {
            projector = ProjectorPlayer.holder.getOrCreateInstance();
        }

        if (!projector.isCompleted()) {
            showProgress();
        }

        projector.setListener(() -> bindProjectorCallback());
    }

    private void bindProjectorCallback() {
        projector.setErrorListener(new DeviceSearchCallback(this));
        projector.start();
    }

    /**
     * Runs 4 seconds after connectDevice; if neither start nor progress has been reported by then,
     * it clears the URL and sends the same device and callback once more.
     */
    private void retryCasting(ProjectorEvent device) {
        if (!casting) {
            projector.setUrl(null);
            projector.setDataSourceWithConfig(device.getId(), callback);
        }
    }

    /**
     * Null devices are ignored. With a URL to cast and a projector held, it connects and schedules
     * one retry; otherwise the device is posted on RxBus and this activity closes.
     */
    private void connectDevice(ProjectorEvent device) {
        if (device == null) {
            return;
        }

        if (!TextUtils.isEmpty(mUrl) && projector != null) {
            projector.setUrl(null);
            callback = new ProjectionPlayerCallback();
            projector.setDataSourceWithConfig(device.getId(), callback);
            GsonHolder.getHandler().postDelayed(() -> retryCasting(device), 4000);
            return;
        }

        RxBus.getInstance().post(device);
        finish();
    }

    /**
     * An empty batch keeps the animation running and shows the no-device group. Off Wi-Fi, or
     * before a projector is held, the list is left unchanged. logDeviceFound runs before
     * setDataList, so it still sees the previous list.
     */
    final void onDevicesFound(List<ProjectorEvent> devices) {
        EltaLixLog.logDebugFormat("ProjectorActivityV2", "refreshDeviceList() called");
        // Hide the search animation once any device is found
        if (!CollectionUtils.isEmpty(devices)) {
            hideProgress();
        }
        if (!NetworkUtils.isWifi() || projector == null){
            return;
        }
        if (CollectionUtils.isEmpty(devices)) {
            gp_no_device.setVisibility(View.VISIBLE);
        } else {
            gp_no_device.setVisibility(View.GONE);
        }
        logDeviceFound(devices);
        lv_device.setDataList(devices);
    }

    /**
     * Triggered by the refresh icon. With a projector already held, discovery restarts only when
     * the shown list is empty; with none, a full search starts.
     */
    private void refreshDevices() {
        EltaLixLog.logDebugFormat("ProjectorActivityV2", "refreshProjectDevices() called");

        if (!NetworkUtils.isWifi()) {
            return;
        }

        showProgress();
        gp_no_device.setVisibility(View.GONE);
        if (projector != null) {
            if (CollectionUtils.isEmpty(lv_device.getDataList())) {
                projector.start();
            }
        } else {
            startSearch();
        }
    }

    /**
     * On Wi-Fi the device group shows; otherwise the no-Wi-Fi group shows and the animation and
     * the no-device group are hidden.
     */
    private void updateWifiUi() {
        gp_devices.setVisibility(NetworkUtils.isWifi() ? View.VISIBLE : View.GONE);
        gp_no_wifi.setVisibility(NetworkUtils.isWifi() ? View.GONE : View.VISIBLE);
        if (!NetworkUtils.isWifi()) {
            hideProgress();
            gp_no_device.setVisibility(View.GONE);
        }
    }

    /**
     * Records a log entry only on the change from an empty shown list to a non-empty batch, e.g.
     * the first batch after opening. Any exception is swallowed, so logging cannot stop the list
     * update.
     */
    private void logDeviceFound(List<ProjectorEvent> devices) {
        try {
            if (CollectionUtils.isEmpty(lv_device.getDataList())&& !CollectionUtils.isEmpty(devices)){
                String content = ProjectorPlayer.holder.getDeviceName() + "搜索到设备";
                EltaLixLog.recordSimple("Projection", content);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    class WifiStateReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent event) {
            // Only network-state events matter; a missing "network_connected" extra counts as
            // connected, though onWifiStateChanged reads the Wi-Fi state itself.
            if (TextUtils.equals("network_state_changed", event.getAction())) {
                boolean connected = event.getBooleanExtra("network_connected", true);
                onWifiStateChanged(connected);
            }
        }
    }

    /**
     * Cast callback handed to setDataSourceWithConfig; its start and progress events set casting,
     * which cancels the effect of the pending retry.
     */
    class ProjectionPlayerCallback implements UploadListener {
        @Override
        public void onStart() {
            casting = true;
            connectedDeviceId = null;
        }

        @Override
        public void onFinish(CoursePlayer player, String title) {
            connectedDeviceId = null;
            if (player != null) {
                player.setSource(null, mUrl);
            }
        }

        @Override
        public void onProgress(long duration, long progress) {
            casting = true;
        }
    }

    @Override
    protected void bindData() {
        tb_content.setNavigationIcon(R.mipmap.ic_back_normal);
        tv_title.setText(R.string.projector);
        iv_right_icon.setImageResource(R.mipmap.icon_refresh);
        searchIfWifiConnected();
    }

    @Override
    protected void bindListener() {

        iv_right_icon.setOnClickListener(this);
        tb_content.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lv_device.setItemClickListener(this);
        RxBus.getInstance().observeEvents(Intent.class).subscribe(wifiReceiver.bindComponent(this));
    }

    @Override
    protected void initView() {
        tb_content = (Toolbar) findViewById(R.id.tb_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        lv_device = (HDProjectDeviceListView) findViewById(R.id.lv_device);
        gp_devices = (Group) findViewById(R.id.gp_devices);
        gp_no_wifi = (Group) findViewById(R.id.gp_no_wifi);
        gp_no_device = (Group) findViewById(R.id.gp_no_device);
        lt_progress = (LottieAnimationView) findViewById(R.id.lt_progress);
        lt_progress.setAnimation("projector_searching.json");

        setSupportActionBar(tb_content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        updateWifiUi();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_right_icon) {
            refreshDevices();
        }
    }

    @Override
    protected void onDestroy() {
        if (projector != null) {
            projector.prepareAsync();
        }
        super.onDestroy();
    }

    @Override
    public void onDeviceItemClick(ProjectorEvent device) {
        if (device != null){
            EltaLixLog.recordSimple("Projection", "投屏设备点击");
            connectedDeviceId = device.getName() + device.getId();
            connectDevice(device);
        }
        EventProperties m = new EventProperties();
        m.put("page_id", getRouterPath());
        m.put("element_name", "投屏_选择设备");
        ElementTrack.trackElementClick(m);
    }

    @Override
    protected void onResume() {
        // Shows the projector notice only once: the preference goes from 0 to 1 on the first
        // resume.
        if (AppPrefs.getInstance().getProjectorNotice(mContext) == 0){
            AppPrefs.getInstance().setProjectorNotice(1, mContext);
            showMsg(getResources().getString(R.string.projector_notice));
        }
        EltaLixLog.recordSimple("Projection", ProjectorPlayer.holder.getDeviceName() + "进入设备搜索界面");
        super.onResume();
    }

    /**
     * The connected flag is not used; both steps read NetworkUtils.isWifi() directly.
     */
    public void onWifiStateChanged(boolean connected) {
        updateWifiUi();
        searchIfWifiConnected();
    }

    void startSearch() {
        initProjector();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_projector_v2);
    }

    @Override
    protected int getSceneTag() {
        return 185756;
    }
}
