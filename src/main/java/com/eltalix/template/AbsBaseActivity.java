/*
 * A base activity that fixes the order of a page's setup and teardown and sends loading, message,
 * keyboard and progress-bar calls to an HDContext created in attachBaseContext. onCreate applies
 * platform fixes, records entry-tracking parameters, injects router data and creates the RxBus and
 * BizVm managers. It then calls setContentView and the init hooks that subclasses implement.
 * Activity results, pause, resume and request outcomes are forwarded to the BizVm manager, and
 * onDestroy disposes the manager and the bus subscriptions. Entry-track JSON is kept in GsonHolder
 * under a shared key and under a per-instance key, and onResume uses these to put this page's own
 * entry data back in place.
 */
package com.eltalix.template;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.analytics3.EventTracker;
import app.api.ArticleApi;
import app.api.NetworkClient;
import app.api.RequestListener2;
import galvenex.BizVm;
import galvenex.VmBinder;
import callback.StateListener;
import app.common.GsonHolder;
import app.common.ResourceUtils;
import compat.ActivityFixes;
import com.eltalix.template.utils.FragmentStateFixer;
import app.event.BusBinder;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.UriUtils2;
import app.analytics.pageduration.DurationTrackable;
import app.analytics.pageduration.PageDurationReporter;
import app.permission.MediaPermissions;
import com.eltalix.template.context.HDContextImpl;
import com.eltalix.template.context.HDContext;
import com.eltalix.yanxishe.base.ui.ActivityUiCallback;
import router.Router;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.CrashHandler;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.widget.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目界面基类
 * 提供对{@link HDContext}的控制
 */
public abstract class AbsBaseActivity extends AppCompatActivity implements HDContext, ActivityUiCallback, RequestListener2, BusBinder, VmBinder, ScreenAutoTracker, DurationTrackable {
    public static final String ENTRANCE = "entrance";
    /**
     * The entry that notSaveFragmentState deletes from the saved-state registry bundle.
     */
    static final String FRAGMENTS_TAG = "android:support:fragments";
    static final String NEXT_CANDIDATE_REQUEST_INDEX_TAG = "android:support:next_request_index";
    public static final String TITLE = "title";
    /**
     * setPageFromData fills this in with the current page's router path when the outgoing bundle
     * does not already set it.
     */
    public static final String PAGE_FROM = "page_from";
    /**
     * Used as the extra name, as the deep-link query parameter and as the GsonHolder key for the
     * entry parameters currently shared.
     */
    private static final String ENTRY_TRACK = "entry_track";
    static {
        // Runs once when the class loads and turns on vector drawables from resources for every
        // subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * The canonical name of the runtime subclass, so log and report tags name the concrete page.
     */
    protected final String TAG = getClass().getCanonicalName();
    protected FragmentManager mFragmentManager;
    protected int mStatusType;
    protected ApiResponseParser mGsonUtils;
    public Context mContext;
    /**
     * Created in onCreate, so bindBizVm, unBindBizVm and the lifecycle forwards need onCreate to
     * have run first.
     */
    BizVmLifecycleManager bizVmManager;
    /**
     * Also created in onCreate, so bindBus needs onCreate to have run first.
     */
    RxBusManager rxBusManager;
    /**
     * Assigned in attachBaseContext, which runs before onCreate, so the delegating UI methods can
     * be called during the subclass's onCreate work.
     */
    protected HDContext mHDContext;

    /**
     * 请求工厂 用来创建本次使用的请求
     */
    protected ArticleApi mRequestFactory;
    /**
     * Set to true only after teardown finishes without an exception, and set back to false in
     * onResume.
     */
    public boolean isDestroy=false;//判断是否销毁

    //是否检查网络，默认true,少部分情况下callback不在前台，本不需要监听网络
    protected boolean mCheckNetWorkEnable =true;
    /**
     * True from onStart until onStop; network events that arrive while it is false are dropped.
     */
    public boolean isActivityVisible;

    /**
     * 给子类override的,判断网络状态
     * @param netAvailable 是否可用
     */
    private void dealNetwork(boolean netAvailable) {
        // Only a reconnect calls the onNetworkReconnected hook; a disconnect is only logged.
        if(!mCheckNetWorkEnable)return;
        if(netAvailable){
            onNetworkReconnected();
            KLog.d("AbsBaseActivity",getClass().getSimpleName()+" ----> 网络重连成功");
        }else {
            KLog.d("AbsBaseActivity",getClass().getSimpleName()+" ----> 网络连接断开");
        }
    }

    private class NetworkStateReceiver2 extends EventReceiver<Intent>{

        @Override
        public void onReceive(Intent event) {
            if(TextUtils.equals("network_state_changed",event.getAction())){
                // A broadcast without the extra counts as connected, so it is treated as a
                // reconnect.
                boolean netAvailable = event.getBooleanExtra("network_connected",true);
                if (isActivityVisible)
                dealNetwork(netAvailable);
            }
        }
    }

    // 从保存的状态中移除Fragment状态，重建时不恢复旧的Fragment
    private void notSaveFragmentState(Bundle outState) {
        // Reaches into the androidx saved-state registry bundle by its literal key and removes the
        // fragments entry, so fragments are not restored on recreation. Any exception is logged
        // and not thrown.
        try {
            if (outState != null && outState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                Bundle registryState = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                if (registryState != null && registryState.containsKey(FRAGMENTS_TAG)) {
                    registryState.remove(FRAGMENTS_TAG);
                }
            }
        } catch (Exception e) {
            KLog.logThrowable(e);
        }
    }

    private void setPageFromData(Bundle data) {
        if (data == null) {
            return;
        }
        String pageFrom = data.getString(PAGE_FROM);
        // Only fills a gap: if this page has ROUTER_PATH "/home" and the bundle has no page_from,
        // the bundle gets page_from "/home". A page_from the caller already set is kept.
        if (!TextUtils.isEmpty(getRouterPath()) && TextUtils.isEmpty(pageFrom)) {
            data.putString(PAGE_FROM, getRouterPath());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Goes through the obtainHDContext hook, so a subclass can supply its own HDContext.
        mHDContext = obtainHDContext();
    }

    @Override
    public void bindBizVm(BizVm bizVm) {
        bizVmManager.bindBizVm(bizVm);
    }

    @Override
    public void bindBus(Disposable d) {
        rxBusManager.bindBus(d);
    }

    /**
     * 检查屏幕方向
     *
     * @return 竖屏 {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT} 横屏 {@link
     * ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}
     */
    public int checkScreenOrientation() {
        // Anything other than exactly landscape, including sensor or unspecified orientations, is
        // reported as portrait.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void doRequestAudioPermisson(String reasonStr,StateListener stateListener) {
        // Shows the rationale, then maps the outcome to onStart when granted and onStop otherwise;
        // unlike the camera and calendar variants, a denial here shows no message. The null return
        // satisfies the callback's return type.
        PermissionBuilderFactory.INSTANCE.forActivity(this).permissions(Manifest.permission.RECORD_AUDIO).rationale(reasonStr,true).request((granted, grantedList, deniedList) -> {
            if (granted) {
                stateListener.onStart();
            } else {
                stateListener.onStop();
            }
            return null;
        });
    }

    public void doRequestAudioPermisson(StateListener stateListener) {
        doRequestAudioPermisson(ResourceUtils.getString2(R.string.template_per_audio_ifneeded),stateListener);
    }

    /**
     * 检查日历权限,弹出请求用户授权对话框
     *
     *
     */
    public void doRequestCalenderSetPermisson(StateListener stateListener) {
        // A denial shows the calendar tip through showMsg before onStop.
        PermissionBuilderFactory.INSTANCE.forActivity(this).permissions(Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR)
                .rationale(ResourceUtils.getString2(R.string.template_per_calender_ifneeded),true).request((granted, grantedList, deniedList) ->{
                    if (granted) {
                        stateListener.onStart();
                    } else {
                        showMsg(getString(R.string.template_per_calender_denie_tip));
                        stateListener.onStop();
                    }
                    return null;
                });
    }

    public void doRequestCamraPermisson(String reasonStr, StateListener stateListener) {
        PermissionBuilderFactory.INSTANCE.forActivity(this).permissions(Manifest.permission.CAMERA)
                .rationale(reasonStr,true).request((granted, grantedList, deniedList) -> {
                    if (granted) {
                        stateListener.onStart();
                    } else {
                        showMsg(getString(R.string.template_per_tpic_denie_tip));
                        stateListener.onStop();
                    }
                    return null;
                });
    }

    public void doRequestCamraPermisson(StateListener stateListener) {
        doRequestCamraPermisson(ResourceUtils.getString2(R.string.tempalte_per_tphoto_tip_ifneeded),stateListener);
    }

    /**
     * 申请存储和相机权限
     *
     */
    public void doRequestStorageCameraPermission(String reason, StateListener stateListener) {
        // The permission list comes from MediaPermissions; a denial shows the storage and camera
        // tip before onStop.
        PermissionBuilderFactory.INSTANCE.forActivity(this).permissions(MediaPermissions.getMediaCameraPermissions()).rationale(reason,true).request((granted, allStatus1, deniedItemsWithStatus) -> {
            if(granted){
                stateListener.onStart();
            }else{
                showMsg(getString(R.string.template_permission_storage_camera_deny_tip));
                stateListener.onStop();
            }
            return null;
        });
    }

    public void doRequestStorageCameraPermission(StateListener stateListener) {
        doRequestStorageCameraPermission(ResourceUtils.getString2(R.string.template_permission_storage_camera_tip),stateListener);
    }

    /**
     * 申请存储权限
     *
     */
    public void doRequestStoragePermission(String reason, StateListener stateListener) {
        PermissionBuilderFactory.INSTANCE.forActivity(this).permissions(MediaPermissions.getMediaPermissions()).rationale(reason,true).request((granted, allStatus1, deniedItemsWithStatus) -> {
            if(granted){
                stateListener.onStart();
            }else{
                // A storage denial shows a fixed warning toast instead of going through showMsg.
                ToastUtils.showShortStatus("存储权限获取失败",ToastUtils.ToastStatus.WARNING);
                stateListener.onStop();
            }
            return null;
        });
    }

    public void doRequestStoragePermission(StateListener stateListener) {
        doRequestStoragePermission(ResourceUtils.getString2(R.string.template_permission_storage_tip),stateListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every finish uses the close animation unless a later
        // overridePendingTransition replaces it, as finish(int, int) does.
        overridePendingTransition(R.anim.activity_close_enter,R.anim.activity_close_exit);
    }

    protected int getSceneTag() {
        // Passed to CrashHandler.warmUp in onCreate; subclasses can override it to use their own
        // tag.
        return 185758;
    }

    private Toolbar mActionBarToolbar;

    protected Toolbar getActionBarToolbar() {
        // Looked up lazily and installed as the support action bar only once it is found; a layout
        // without toolbar_actionbar returns null, and the lookup is tried again on the next call.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    /**
     * Checks the extras first and falls back to the data Uri's query parameter. The text must
     * parse to a non-empty JSON object: "{}" gives null, and malformed text is reported and also
     * gives null.
     */
    protected JSONObject getEntryTrackFromIntent(){
        Intent intent = getIntent();
        String paramsStr = null;
        if(intent != null){
            if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
                paramsStr = intent.getExtras().getString(ENTRY_TRACK);
            }
            if(TextUtils.isEmpty(paramsStr)){
                Uri uri = intent.getData();
                if(uri != null){
                    paramsStr = UriUtils2.getQueryParam(uri, ENTRY_TRACK);
                }
            }
        }
        if(!TextUtils.isEmpty(paramsStr)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(paramsStr);
                if(jsonObject.length() > 0 ){
                    return jsonObject;
                }
            } catch (JSONException e) {
                KLog.reportThrowableWithMessage(TAG,"入口追踪参数解析失败",paramsStr,e);
            }
        }
        return null;
    }

    @Override
    public com.eltalix.template.widget.IHDProgressBar getProgressBar() {
        return mHDContext.getProgressBar();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every getResources call passes the resources through ActivityFixes before returning
        // them.
        ActivityFixes.fixResources(resources);
        return resources;
    }

    public String getRouterPath() {
        try {
            // Reads a public static ROUTER_PATH field by reflection (getField also finds inherited
            // public fields). A missing field, or a value that is not a String, is caught and
            // gives an empty string.
            return  (String)this.getClass().getField("ROUTER_PATH").get(null);
        }catch (Exception e){
            e.printStackTrace();
            return "" ;
        }
    }

    @Override
    public String getScreenUrl() {
        return getRouterPath();
    }

    @Override
    public JSONObject getTrackProperties() {
        // Order of choice: parameters from the intent, then the JSONObject cached under the shared
        // key, then a new empty object. When the cached object is chosen, the puts below change
        // that same shared instance.
        JSONObject customEntryParams = getEntryTrackFromIntent();
        if(customEntryParams == null){
            Object cacheParam = GsonHolder.get(ENTRY_TRACK);
            if(cacheParam instanceof JSONObject){
                customEntryParams = (JSONObject) cacheParam;
            }
        }
        if(customEntryParams == null){
            customEntryParams = new JSONObject();
        }
        KLog.logTags("entry_track",TAG,"final",customEntryParams.toString());
        try {
            // 当前页面参数
            trackAppScreenProperties(customEntryParams);
            // 入口渠道
            String entranceString = getIntent().getStringExtra(ENTRANCE);
            if(!TextUtils.isEmpty(entranceString)){
                customEntryParams.put(ENTRANCE,entranceString);
            }
        } catch (JSONException e) {
            KLog.reportThrowableWithMessage(TAG,"入口追踪参数解析失败","custome",e);
        }
        return customEntryParams;
    }

    @Override
    public com.eltalix.template.widget.IHDProgressBar getXProgressBar() {
        return mHDContext.getXProgressBar();
    }

    @Override
    public void hideKeyboard() {
        mHDContext.hideKeyboard();
    }

    @Override
    public void hideLoadingProgress() {
        mHDContext.hideLoadingProgress();
    }

    @Override
    public boolean isForeground() {
        return mHDContext.isForeground();
    }

    @Override
    public boolean isLoadingProgressShowing() {
        return mHDContext.isLoadingProgressShowing();
    }

    protected HDContext obtainHDContext() {
        return new HDContextImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // View models get the result before super passes it on to fragments.
        bizVmManager.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26, and only when ActivityFixes asks for it, the orientation fix is applied
        // before super.onCreate; setRequestedOrientation ignores requests under the same
        // condition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityFixes.shouldSkipOrientation(this)) {
            ActivityFixes.fixOrientation(this);
        }

        // Runs before anything else, so the entry parameters are cached before the subclass init
        // hooks or tracking read them.
        updateEntryParamOnCreate();

        // Class loaders must be fixed before super.onCreate restores fragments from the bundle.
        FragmentStateFixer.INSTANCE.fixClassLoaders(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_enter,R.anim.activity_open_exit);
        CrashHandler.warmUp(this, getSceneTag());

        // Injected after super.onCreate but before the init hooks, so injected fields can be used
        // in initView and initData.
        Router.getInstance().inject(this);

        mStatusType = StatusBarHelper.getStatusBarType(this);
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
        mGsonUtils = ApiResponseParser.getInstance();
        // Both managers exist before setContentView and onCreateImp, so subclasses can bind bus
        // subscriptions and view models during init.
        rxBusManager = new RxBusManager();
        bizVmManager = new BizVmLifecycleManager();
        // 数据接口请求工厂
        mRequestFactory = ArticleApi.getInstance();
        // A window feature has to be requested before content is set, which is why this comes
        // before setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView();
        // Called only on recreation, and before onCreateImp, so restored state is in place before
        // views are set up.
        if (savedInstanceState != null) {
            onCreateByInstanceState(savedInstanceState);
        }
        onCreateImp(savedInstanceState);
        // Read after the init hooks, so subclass setup can change what isCheckNetWork returns.
        mCheckNetWorkEnable = isCheckNetWork();
        RxBus.getInstance().subscribeIntent(new NetworkStateReceiver2().bindComponent(this));
    }

    /**
     * 有部分页面不需要网络检测，可以是非当前页面触发网络检测，重写本方法控制标志位
     * @return false 不检测网络，默认true检测网络
     */
    public boolean isCheckNetWork() {
        return true;
    }

    public void onCreateByInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Fixed order: views first, then the deprecated no-argument initData, then initData with the
     * bundle, bindData and finally bindListener.
     */
    protected void onCreateImp(Bundle savedInstanceState) {
        initView();
        initData();
        initData(savedInstanceState);
        bindData();
        bindListener();
    }

    /**
     * 初始化数据
     */
    @Deprecated
    protected void initData() {
    }

    @Override
    protected void onDestroy() {

        // Outside the try block, so the per-instance entry parameters are removed even if the
        // teardown below throws.
        updateEntryParamOnDestroy();
        // Any exception is printed and swallowed; the steps after the failing one are skipped, and
        // isDestroy stays false.
        try {
            rxBusManager.dispose();
            bizVmManager.destroyAll();
            hideLoadingProgress();
            super.onDestroy();
            isDestroy =true;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String event, String errorType, int val) {
        // Request failures and successes reach view models through the manager as events.
        bizVmManager.reportEvent( event, errorType, val);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bizVmManager.dispatchPause();
        // Page time tracking stops on every pause and starts again on every resume.
        PageDurationReporter.endPageTracking(this);
        // Requests tagged with this class are cancelled, and onPageFinish is called, only when the
        // pause is part of finishing, not on an ordinary pause.
        if(isFinishing()) NetworkClient.getInstance().cancelRequests(this.getClass());
        if(isFinishing()) onPageFinish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the shared entry parameters already point at this page's
        // data when the rest of the resume work runs.
        updateEntryParamOnResume();
        super.onResume();
        bizVmManager.dispatchResume();
        isDestroy =false;
        PageDurationReporter.startPageTracking(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Subclasses return true from isNotSaveFragmentState to strip fragment state after super
        // has written it.
        if (isNotSaveFragmentState()) {
            notSaveFragmentState(outState);
        }
    }

    protected boolean isNotSaveFragmentState() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityVisible =true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityVisible =false;
    }

    @Override
    public void onSuccess(String event, Map<String, String> param, String errorType, int val) {
        bizVmManager.reportEventWithParams( event, param, errorType, val);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setProgressMargin(int px, int px1, int px2, int px3) {
        mHDContext.setProgressMargin(px, px1, px2, px3);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Under the same API 26 condition as onCreate, orientation requests are dropped without
        // any effect.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityFixes.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public final void setResult(int resultCode, boolean finish, Bundle bundle) {
        // The result always carries an Intent, even an empty one when bundle is null.
        Intent mIntent = new Intent();
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        setResult(resultCode, mIntent);
        if (finish) {
            finish();
        }
    }

    @Override
    public void showKeyboard() {
        mHDContext.showKeyboard();
    }
    public final void showLoading() {
        // Shows the loading indicator with empty text.
        showLoading(true, "");
    }

    protected final void showLoading(boolean show) {
        showLoading(show, "");
    }

    @Override
    public void showLoading(boolean show, String loadingTxt) {
        mHDContext.showLoading(show, loadingTxt);
    }

    public final void showLoading(String loadingTxt) {
        showLoading(true, loadingTxt);
    }

    @Override
    public void showMsg(String msgTxt) {
        mHDContext.showMsg(msgTxt);
    }

    @Override
    public void showMsgLong(String msgTxt) {
        mHDContext.showMsgLong(msgTxt);
    }

    protected final void startNewActivity(Class<? extends Activity> clzz, int[] flags, boolean isFinish, Bundle bundle) {
        // Changes the caller's bundle (adding page_from) before it is copied into the intent.
        setPageFromData(bundle);
        Intent intent = new Intent(this, clzz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != null) {
            // The flags are added to the intent one after another; a null array adds none.
            for (int i : flags) {
                intent.addFlags(i);
            }
        }
        KLog.logMsg("isFinish " + isFinish);
        startActivity(intent);
        // finish runs after startActivity, so the close animation is used as this page leaves.
        if (isFinish) {
            finish();
        }
    }

    public final void startNewActivity(Class<? extends Activity> clzz, Bundle bundle) {
        this.startNewActivity(clzz, null, false, bundle);
    }

    public final void startNewActivity(Class<? extends Activity> clzz, boolean isFinish, Bundle bundle) {
        this.startNewActivity(clzz, null, isFinish, bundle);
    }

    /**
     * Same page_from handling as startNewActivity, but this page is never finished and the result
     * arrives under the given code.
     */
    public final void startNewActivityForResult(Class<? extends Activity> clzz, int code, Bundle bundle) {
        setPageFromData(bundle);
        Intent intent = new Intent(this, clzz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    @Override
    public void unBindBizVm(BizVm bizVm) {
        bizVmManager.unBindBizVm( bizVm);
    }

    /**
     * 处理入口追踪参数
     */

    public void updateEntryParamOnCreate() {

        // Three cases. Parameters from the intent fire an app_open event and are stored both as
        // the shared value and under this instance's key. With no intent parameters, the shared
        // cached value is copied under this instance's key. With neither, this instance's key is
        // cleared.
        JSONObject customParam = getEntryTrackFromIntent();
        JSONObject cacheParams = null;
        Object cacheParam = GsonHolder.get(ENTRY_TRACK);
        if(cacheParam instanceof JSONObject){
            cacheParams = (JSONObject) cacheParam;
        }

        if (customParam != null){
            EventTracker.trackWithJson("app_open", customParam);
            GsonHolder.put(ENTRY_TRACK,customParam);
            // The per-instance key is this activity's toString, so each live instance has its own
            // slot.
            GsonHolder.put(this.toString(),customParam);
            KLog.logTags("entry_track",TAG,"active",customParam.toString());
        } else if (cacheParams != null){
            GsonHolder.put(this.toString(),cacheParams);
            KLog.logTags("entry_track",TAG,"extends",cacheParams.toString());
        } else {
            GsonHolder.remove(toString());
            KLog.logTags("entry_track",TAG,"null");
        }
    }

    public void updateEntryParamOnDestroy() {
        GsonHolder.remove(this.toString());
    }

    /**
     * Put back this page's own entry parameters when returning to it. Example: A holds P and opens
     * B, which inherits P as the same object. B opens C, whose intent brings Q, so the shared
     * value becomes Q. When B resumes, its P is not Q, so the shared value goes back to P.
     */
    public void updateEntryParamOnResume() {

        Object thisParam = GsonHolder.get(this.toString());
        Object parentParam = GsonHolder.get(ENTRY_TRACK);

        if(thisParam != null ){
            // Compares references, not contents, so an equal but separate object still counts as
            // changed.
            if(thisParam != parentParam){
                // Only a JSONObject is written back as the shared value; any other value is just
                // logged.
                if(thisParam instanceof JSONObject){
                    GsonHolder.put(ENTRY_TRACK,thisParam);
                }
                KLog.logTags("entry_track",TAG,"revert",thisParam.toString());
            } else {
                KLog.logTags("entry_track",TAG,"unchanged",thisParam.toString());
            }
        } else if (parentParam != null) {
            // A page without its own parameters clears the shared value, so it does not report
            // another page's entry data.
            GsonHolder.remove(ENTRY_TRACK);
            KLog.logTags("entry_track",TAG,"clear",parentParam.toString());
        } else {
            KLog.logTags("entry_track",TAG,"clear nothing");
        }

    }

    protected void bindData() {

    }

    /**
     * Called last in onCreateImp, after the views and data are set up.
     */
    protected abstract void bindListener();

    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Called first in onCreateImp, after setContentView.
     */
    protected abstract void initView();

    /**
     * 设置layout, 请重载此方法
     *
     */
    protected abstract void setContentView();

    protected boolean pageOrientationCanChange() {
        return false;
    }

    @Override
    public boolean autoTrackDuration() {
        return true;
    }

    @Override
    public void onRequest() {

    }

    public void onPageFinish() {

    }

    public void setSwipeBackEnable(boolean enable) {

    }

    /**
     * Called only on a reconnect event, and only while the page is visible and network checking is
     * enabled.
     */
    protected void onNetworkReconnected() {

    }

    /**
     * Called from getTrackProperties with the entry-parameter object to add to; a JSONException
     * thrown here is caught and reported there.
     */
    protected void trackAppScreenProperties(JSONObject extras) throws JSONException {

    }

    /** The older generation's preference store and loading dialog (see {@link EltaLixSP}). */
    protected EltaLixSP mSp = EltaLixSP.getInstance();
    protected LoadingDialog mLoadingDialog;

    /** Finishes with the given transition instead of the close animation. */
    protected void finish(int enterAnim, int exitAnim) {
        // finish applies the close animation first, and this call then replaces it with the given
        // pair.
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** Hides this page's loading, the older dialog's and the progress of {@link #showLoading()}. */
    protected void disMissLoadingDialog() {
        // The dialog is dismissed only when it exists and is showing; hideLoadingProgress runs in
        // every case.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        hideLoadingProgress();
    }
}
