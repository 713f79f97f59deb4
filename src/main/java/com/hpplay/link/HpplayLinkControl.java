/*
 * Singleton entry point that checks an app key once in initHpplayLink and then acts as the front
 * for device discovery, connection, screen mirroring, photo push, media playback and on-screen
 * web-push controls, handing each request to LinkConnectionManager, MirrorCast, AirPlayCast,
 * HpplayCastDevice or DLNACastDevice. Most public methods return early, or return null or false,
 * while the key is not verified, so initHpplayLink must run before anything else. The expected
 * order is getInstance, initHpplayLink, castServiceDiscovery, castConnectDevice, and then the
 * mirror, photo or media calls. These calls share mCastDeviceInfo, which is the connected device
 * or null; mirror, photo and media starts stop each other through isStartImage and
 * CastUtils.isMirroring. A device with an empty domain and a non-null DLNA device is routed to
 * DLNACastDevice; any other device goes to LinkConnectionManager or AirPlayCast.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.HpplayLog;
import com.hpplay.auth.KeyChecker;
import com.hpplay.airplay.AirPlayCast;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.NetWarningCallBack;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.AuthorizationCodeCallBack;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.callback.ScreenCodeCallBack;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.callback.YPHDAdCallBack;
import com.hpplay.device.DLNACastDevice;
import com.hpplay.device.HpplayCastDevice;
import com.hpplay.device.NetworkStateService;
import com.hpplay.mirr.MirrorCast;
import com.hpplay.net.NativeRunnable;
import com.hpplay.utils.CastUtils;
import com.hpplay.utils.DeviceListCache;
import com.hpplay.utils.HttpClient;
import com.hpplay.utils.LeLog;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HpplayLinkControl {
    private static final String TAG = HpplayLinkControl.class.getSimpleName();
    /**
     * PUSH_MUSIC has the same value, 5, as the mediaType that castStartMediaPlay sends down its
     * music path.
     */
    public static final int PUSH_PHOTO = 3;
    public static final int PUSH_MUSIC = 5;
    /**
     * Lazily created by whichever getInstance overload runs first; a ScreenCodeCallBack passed to
     * a later call is ignored because the instance already exists.
     */
    private static HpplayLinkControl sInstance;
    /**
     * Mirror session, created on demand by castStartMirror and set to null by castStopMirror, so
     * the next start builds a new MirrorCast.
     */
    private MirrorCast mHpplayCast;
    /**
     * Photo sender bound to the device that was current when it was created; quitPhotoPlay drops
     * it, and the next photo call builds one for the current device.
     */
    private AirPlayCast mPhotoCast;
    private LinkConnectionManager mHpplayLinkConnectControl;
    /**
     * Starts at ALL_PUSH. The value 2 (ONLY_MIRROR) makes castServiceDiscovery skip the DLNA
     * search.
     */
    private int mTypePush;
    /**
     * Starts true. Only initHpplayLink clears it, and only when the key matches. While it is true,
     * most public methods do nothing.
     */
    private boolean isKeyNotOpen;
    /**
     * Set by the background photo task and cleared by stopPhotoPlay and quitPhotoPlay. Mirror
     * starts, media starts and disconnects read it to stop a running photo push first.
     */
    private boolean isStartImage;
    private Context mContext;
    private Intent mIntent;
    /**
     * The currently connected device; null means not connected. Connect methods set it,
     * castStartMirror with a device sets it, and castDisconnectDevice clears it.
     */
    private CastDeviceInfo mCastDeviceInfo;
    /**
     * Device browser kept between discovery calls so a second call does not start a second
     * browser; castServiceStopDiscovery sets it to null.
     */
    private HpplayCastDevice mHpplayCastDevice;
    /**
     * Held so HpplayLinkActivity can read it through getHpplayWindowPlayCallBack; each
     * showHpplayWindow overload replaces it and castDisconnectDevice clears it.
     */
    private HpplayWindowPlayCallBack mHpplayWindowPlayCallBack;
    /**
     * Set only by the constructor that takes a callback; it stays null when the no-argument
     * getInstance creates the singleton.
     */
    private ScreenCodeCallBack mScreenCodeCallBack;
    public static final int ALL_PUSH = -1;
    /**
     * Value 1 is the pushType extra that the local-file showHpplayWindow overload sends.
     */
    public static final int ONY_PUSH_VIDEO = 1;
    public static final int PUSH_VIDEO = 4;
    /**
     * Value 2 matches the pushType extra that the window-only showHpplayWindow sends, and the push
     * type that disables DLNA search during discovery.
     */
    public static final int ONLY_MIRROR = 2;
    /**
     * Positions accepted by setWatermarkLocation; this class passes the value on without checking
     * it.
     */
    public static final int WATERMARK_LEFT = 0;
    public static final int WATERMARK_RIGHT = 1;

    /**
     * 无参数构造
     */
    private HpplayLinkControl() {
        // Defaults: every push type is allowed, no photo is showing, and the key counts as
        // unverified until initHpplayLink runs.
        mTypePush = ALL_PUSH;
        isStartImage = false;
        isKeyNotOpen = true;
        // The connection manager is fetched once here. Connect paths fetch it again if it is null;
        // other forwarding methods just return.
        mHpplayLinkConnectControl = LinkConnectionManager.getInstance();
    }

    /**
     * 有参数构造
     *
     * @param mScreenCodeCallBack
     */
    private HpplayLinkControl(ScreenCodeCallBack mScreenCodeCallBack) {
        mTypePush = ALL_PUSH;
        isStartImage = false;
        isKeyNotOpen = true;
        mHpplayLinkConnectControl = LinkConnectionManager.getInstance();
        // The only difference from the no-argument constructor is that screen-code and
        // connection-refused events reach this callback.
        this.mScreenCodeCallBack = mScreenCodeCallBack;
    }

    /**
     * 带投屏码回调的单例获取
     *
     * @param mScreenCodeCallBack
     * @return
     */
    public static HpplayLinkControl getInstance(ScreenCodeCallBack mScreenCodeCallBack) {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from creating two
        // instances.
        if (sInstance == null) {
            synchronized (HpplayLinkControl.class) {
                if (sInstance == null) {
                    // The callback is used only if this call creates the instance.
                    sInstance = new HpplayLinkControl(mScreenCodeCallBack);
                }
            }
        }
        return sInstance;
    }

    /**
     * 尽量使用getInstance(ScreenCodeCallBack mScreenCodeCallBack)
     *
     * @return
     */
    public static HpplayLinkControl getInstance() {
        // Logs every call, not only the first one.
        LeLog.i(TAG, "getInstance");
        if (sInstance == null) {
            synchronized (HpplayLinkControl.class) {
                if (sInstance == null) {
                    sInstance = new HpplayLinkControl();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化，初始化时进行Key的校验
     *
     * @param androidKey
     */
    public synchronized void initHpplayLink(Context context, String androidKey) {
        // Stores the application context so no Activity is held. If context is null, mContext
        // keeps whatever an earlier call stored.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        // The key passes only when it equals the value CastUtils derives from the package name. A
        // null or empty key, a null context, a mismatch or any exception during the lookup leaves
        // the key unverified.
        if (androidKey != null && !TextUtils.isEmpty(androidKey) && context != null) {
            try {
                if (androidKey.equals(CastUtils.getPackageKey(context.getPackageName()))) {
                    isKeyNotOpen = false;
                } else {
                    isKeyNotOpen = true;
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
                isKeyNotOpen = true;
            }
        } else {
            isKeyNotOpen = true;
        }
        // Only turns persistent mode on. A later init without persistent mode does not turn it off
        // here.
        if (mContext != null && CastUtils.isPersistentMode(mContext)) {
            CastUtils.setPersistentMode(true);
        }
        // KeyChecker is set up only after the key has passed.
        if (!isKeyNotOpen) {
            KeyChecker.init(mContext, androidKey);
        }
        // Anonymous NativeRunnable with no result callback and request code 1. It gathers app info
        // into CastUtils, and any exception is only logged.
        new NativeRunnable(null, 1) {
            @Override
            public Object doInBackground() {
                try {
                    CastUtils.setAppInfo(CastUtils.getAppInfo(mContext));
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                return null;
            }
        };
        // Starts NetworkStateService and keeps the intent in mIntent. The class is resolved with
        // the caller's context, but the start uses the application context.
        if (mContext != null) {
            mIntent = new Intent();
            mIntent.setClass(context, NetworkStateService.class);
            mContext.startService(mIntent);
        }
        // Fetches a remote JSON config. If the build fingerprint contains the "kv" string of any
        // entry in its "data" array, the fingerprint is marked as matched. Network, parse and
        // missing-array failures, where optJSONArray returns null and length() then throws, are
        // all caught and logged.
        new NativeRunnable(null, 101) {
            @Override
            public Object doInBackground() {
                String result = null;
                try {
                    result = HttpClient.request("http://203.0.113.79:81/phoneapi/andconf", null);
                    JSONArray array = new JSONObject(result).optJSONArray("data");
                    // Stops at the first hit; for entries ["a","b"] with a fingerprint that
                    // contains only "b", the flag is set on the second pass.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        String kv = object.getString("kv");
                        if (Build.FINGERPRINT.contains(kv)) {
                            CastUtils.setFingerprintMatched(true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                // Returns the raw response, or null if the request failed; no callback is attached
                // to receive it.
                return result;
            }
        };
    }

    /**
     * 根据SDk的初始化进入的类型@return
     */
    public int getPushType() {
        return mTypePush;
    }

    /**
     * 根据SDk的初始化进入的类型
     *
     * @param mTypePush
     */
    public void setPushType(int mTypePush) {
        // Any int is stored without checking, and castServiceDiscovery reads the new value on its
        // next call.
        this.mTypePush = mTypePush;
    }

    /**
     * 设置添加日志
     *
     * @param enable
     */
    public void setDebug(boolean enable) {
        HpplayLog.setDebug(enable);
    }

    /**
     * 使用悬浮窗
     */
    public synchronized void showHpplayWindow(final Activity activity, HpplayWindowPlayCallBack hpplayWindowPlayCallBack) {
        // Returns silently while the key is unverified or the activity is null, so the caller's
        // callback is not stored.
        if (isKeyNotOpen || activity == null) {
            return;
        }
        mHpplayWindowPlayCallBack = hpplayWindowPlayCallBack;
        Intent intent = new Intent(activity, HpplayLinkActivity.class);
        // Opens the window with no media: pushType 2 (the ONLY_MIRROR value), mediaType -1 and no
        // playurl.
        intent.putExtra("pushType", 2);
        intent.putExtra("mediaType", -1);
        activity.startActivity(intent);
    }

    /**
     * 使用悬浮窗视频投射功能  ----视频（播放地址）投射
     *
     * @param activity
     * @param mediaUrlPull
     * @param hpplayWindowPlayCallBack
     * @param mediaType                MediaType.类型
     */
    public synchronized void showHpplayWindow(final Activity activity, String mediaUrlPull,
                                              HpplayWindowPlayCallBack hpplayWindowPlayCallBack, int mediaType) {
        if (isKeyNotOpen || activity == null) {
            return;
        }
        mHpplayWindowPlayCallBack = hpplayWindowPlayCallBack;
        Intent intent = new Intent(activity, HpplayLinkActivity.class);
        // Network URL variant: sends the URL and media type with pushType -1 (the ALL_PUSH value)
        // and no start_position.
        intent.putExtra("playurl", mediaUrlPull);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("pushType", -1);
        activity.startActivity(intent);
    }


    /**
     * 使用悬浮窗 视频投射功能  ----视频（本地地址）投射
     *
     * @param activity
     * @param mediaUrl
     * @param startPosition
     * @param hpplayWindowPlayCallBack
     * @param mediaType                MediaType.类型
     */
    public synchronized void showHpplayWindow(final Activity activity, String mediaUrl, int startPosition,
                                              HpplayWindowPlayCallBack hpplayWindowPlayCallBack, int mediaType) {
        if (isKeyNotOpen || activity == null) {
            return;
        }
        mHpplayWindowPlayCallBack = hpplayWindowPlayCallBack;
        Intent intent = new Intent(activity, HpplayLinkActivity.class);
        // Local variant: the same extras as the URL overload, plus start_position, and pushType 1
        // (the ONY_PUSH_VIDEO value).
        intent.putExtra("playurl", mediaUrl);
        intent.putExtra("start_position", startPosition);
        intent.putExtra("pushType", 1);
        intent.putExtra("mediaType", mediaType);
        activity.startActivity(intent);
    }

    /**
     * 获取悬浮窗回调
     *
     * @return
     */
    public HpplayWindowPlayCallBack getHpplayWindowPlayCallBack() {
        return mHpplayWindowPlayCallBack;
    }

    /**
     * 消除悬浮窗及所有投射
     */
    public synchronized void dismissHpplayWindow() {
        // Goes through the activity's static listener. If no window registered one, nothing
        // happens; exceptions thrown by onFinish are logged.
        if (HpplayLinkActivity.finishListener != null) {
            try {
                HpplayLinkActivity.finishListener.onFinish();
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    }

    /**
     * 回调投屏码
     *
     * @param authorizationCode
     */
    public synchronized void sendScreenCode(AuthorizationCodeCallBack authorizationCode) {
        // Does nothing when the singleton was built without a screen-code callback.
        if (mScreenCodeCallBack != null) {
            mScreenCodeCallBack.onAuthorizationCode(authorizationCode);
        }
    }

    /**
     * 回调连接被拒绝
     *
     * @param code
     */
    public synchronized void connectRefuse(int code) {
        if (mScreenCodeCallBack != null) {
            mScreenCodeCallBack.onConnectRefuse(code);
        }
    }

    /**
     * 开始查找投屏终端设备
     */
    public synchronized void castServiceDiscovery(Context context, CastDeviceServiceCallback castDeviceServiceCallback) {
        // Discovery needs a verified key. It also replaces mContext with the caller's application
        // context.
        if (context == null || isKeyNotOpen) {
            return;
        }
        mContext = context.getApplicationContext();
        LeLog.w(TAG, "castServiceDiscovery HpplayLinkUtil.mBrowsing=" + DeviceListCache.mBrowsing);
        // If a browse is already running, no new one starts; current results are reported. With a
        // callback, the live list is used if it is non-empty, then the cached list, and
        // onNoneCastDeviceService is called if both are empty.
        if (DeviceListCache.mBrowsing) {
            if (castDeviceServiceCallback != null) {
                if (DeviceListCache.getInstance().getDeviceList().size() > 0) {
                    castDeviceServiceCallback.onCastDeviceServiceAvailable(DeviceListCache.getInstance().getDeviceList());
                } else {
                    List<CastDeviceInfo> list = DeviceListCache.getInstance().getCachedDeviceList();
                    if (list == null || list.isEmpty()) {
                        castDeviceServiceCallback.onNoneCastDeviceService();
                    } else {
                        castDeviceServiceCallback.onCastDeviceServiceAvailable(list);
                    }
                }
            } else {
                // Without a callback, results go out as broadcasts: one action when the live list
                // has devices and another when it is empty.
                if (DeviceListCache.getInstance().getDeviceList().size() > 0) {
                    CastUtils.sendBroadcast("com.hpplaysdk.happycast.UPDATE_DEVICE");
                } else {
                    CastUtils.sendBroadcast("com.hpplaysdk.happycast.notedevice");
                }
            }
        } else {
            LeLog.w(TAG, "castServiceDiscovery mHpplayCastDevice=" + mHpplayCastDevice);
            // The browser is reused until castServiceStopDiscovery clears it. A callback passed
            // while one already exists is not attached.
            if (mHpplayCastDevice == null) {
                mHpplayCastDevice = new HpplayCastDevice(context, castDeviceServiceCallback);
            }
            //增加DLNA搜索
            if (HpplayLinkControl.getInstance().getPushType() != 2) { //不包括新镜像功能
                DLNACastDevice.getInstance().startDMCService(context);
            }
            // Browsing restarts on each call in this branch, even when the browser object was
            // reused.
            mHpplayCastDevice.startBrowse();
            LeLog.w(TAG, "castServiceDiscovery mHpplayCastDevice.startBrowse()");
        }
    }

    /**
     * 结束查找投屏终端设备
     */
    public synchronized void castServiceStopDiscovery() {
        if (isKeyNotOpen) {
            return;
        }
        LeLog.w(TAG, "castServiceStopDiscovery mHpplayCastDevice=" + mHpplayCastDevice + "HpplayLinkUtil.mBrowsing=" + DeviceListCache.mBrowsing);
        // Setting the browser to null makes the next discovery build a new one with the new
        // callback. The DLNA search started in discovery is not stopped here.
        if (mHpplayCastDevice != null) {
            LeLog.w(TAG, "castServiceStopDiscovery mHpplayCastDevice.stopBrowse()");
            mHpplayCastDevice.stopBrowse();
            mHpplayCastDevice = null;
            LeLog.w(TAG, "castServiceStopDiscovery mHpplayCastDevice = null");
        }
    }

    /**
     * 获取设备列表 * * @return
     */
    public List<CastDeviceInfo> getBrowseDeviceList() {
        // Returns null, not an empty list, while the key is unverified.
        if (isKeyNotOpen) {
            return null;
        }
        return DeviceListCache.getInstance().getDeviceList();
    }

    public Context getContext() {
        // Returns null while the key is unverified, even if initHpplayLink stored a context.
        if (isKeyNotOpen) {
            return null;
        }
        return mContext;
    }

    /**
     * 连接投屏设备并且设置回调
     *
     * @param castDeviceInfo
     * @param connectStateCallback
     */
    public synchronized void castConnectDevice(CastDeviceInfo castDeviceInfo, final ConnectStateCallback connectStateCallback) {
        // Any existing connection, mirror and photo session is torn down first. A null device or
        // an unverified key makes the call do nothing.
        if (isKeyNotOpen || castDeviceInfo == null) {
            return;
        }
        LeLog.i(TAG, "castConnectDevice");
        castDisconnectDevice();
        // A device with no domain but with a DLNA device is switched to through DLNACastDevice.
        // The connection manager runs only from that switch's callback.
        if (TextUtils.isEmpty(castDeviceInfo.getDomain()) && castDeviceInfo.getDLNADevice() != null) {//兼容DLNA设备
            DLNACastDevice.getInstance().switchDMRDevice(castDeviceInfo, new HpplayLinkActivity.DeviceConnectCallback() {
                @Override
                public void onConnectResult(CastDeviceInfo castDeviceInfo, boolean isSuccess) {//兼容DLNA回调
                    // Inside the DLNA callback the current session is torn down again before the
                    // switched device is stored and connected.
                    castDisconnectDevice();
                    if (mHpplayLinkConnectControl == null) {
                        mHpplayLinkConnectControl = LinkConnectionManager.getInstance();
                    }
                    mCastDeviceInfo = castDeviceInfo;
                    mHpplayLinkConnectControl.connect(mContext, mCastDeviceInfo, connectStateCallback);
                }
            });
        } else {//非DLNA设备
            castDisconnectDevice();
            if (mCastDeviceInfo == null || !mCastDeviceInfo.getDeviceIp().equals(castDeviceInfo.getDeviceIp()) ||
                    !mCastDeviceInfo.getHpplayLinkName().equals(castDeviceInfo.getHpplayLinkName())) {
                if (mHpplayLinkConnectControl == null) {
                    mHpplayLinkConnectControl = LinkConnectionManager.getInstance();
                }
                mCastDeviceInfo = castDeviceInfo;
                // Connects with the stored application context, which is null unless
                // initHpplayLink or castServiceDiscovery ran with a context.
                mHpplayLinkConnectControl.connect(mContext, mCastDeviceInfo, connectStateCallback);
            }
        }
    }

    /**
     * 获取当前设备状态
     *
     * @return
     */
    public CastDeviceInfo getCastDeviceInfo() {
        if (isKeyNotOpen) {
            return null;
        }
        return mCastDeviceInfo;
    }

    /**
     * 获取投屏操作类
     *
     * @return
     */
    public LinkConnectionManager getHpplayLinkConnectControl() {
        // Unlike the other getters, this returns the manager even while the key is unverified.
        return mHpplayLinkConnectControl;
    }

    /**
     * 开始镜像投屏
     *
     * @param activity
     * @param mirrorStateCallback
     */
    public synchronized void castStartMirror(Activity activity,
                                             MirrorStateCallback mirrorStateCallback) {
        // Returns when the key is unverified. Unless mirroring is forced, it also returns below
        // SDK 21; the model-name test applies only below 20, which that bound already covers. For
        // example, SDK 19 without forcing returns, and SDK 22 continues.
        if (isKeyNotOpen || !CastUtils.isMirrorForced() && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < 20 || Build.VERSION.SDK_INT < 21)) {
            return;
        }
        // Needs a connected device and no mirror already running.
        if (CastUtils.isMirroring() || mCastDeviceInfo == null) {
            return;
        }
        // A running photo push is stopped before mirroring starts, asynchronously on the non-DLNA
        // path.
        if (isStartImage) {
            stopPhotoPlay(null, 0);
        }
        if (mHpplayCast == null) {
            mHpplayCast = new MirrorCast();
        }
        mHpplayCast.startMirror(activity, mCastDeviceInfo, mirrorStateCallback);
    }

    /**
     * 开始镜像投屏
     *
     * @param activity
     * @param mirrorStateCallback
     */
    public synchronized void castStartMirror(Activity activity,
                                             MirrorStateCallback mirrorStateCallback, int frameRate, int bitRate, int outHeight) {
        // Same gate as the overload without encoder settings.
        if (isKeyNotOpen || !CastUtils.isMirrorForced() && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < 20 || Build.VERSION.SDK_INT < 21)) {
            return;
        }
        if (CastUtils.isMirroring() || mCastDeviceInfo == null) {
            return;
        }
        if (isStartImage) {
            stopPhotoPlay(null, 0);
        }
        if (mHpplayCast == null) {
            // frameRate, bitRate and outHeight apply only when a new MirrorCast is built. If one
            // is left from an earlier start, these values are ignored.
            mHpplayCast = new MirrorCast(frameRate, bitRate, outHeight);
        }
        mHpplayCast.startMirror(activity, mCastDeviceInfo, mirrorStateCallback);
    }

    /**
     * 开始镜像投屏（同时连接设备）
     *
     * @param mirrorStateCallback
     * @param castDeviceInfo
     * @param connectStateCallback
     */
    public synchronized void castStartMirror(Activity activity, final MirrorStateCallback mirrorStateCallback,
                                             CastDeviceInfo castDeviceInfo, ConnectStateCallback connectStateCallback) {
        // Same gate as the other mirror starts. This overload also connects, so it does not
        // require an existing connection.
        if (isKeyNotOpen || !CastUtils.isMirrorForced() && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < 20 || Build.VERSION.SDK_INT < 21)) {
            return;
        }
        // Unlike the other overloads, it does not check whether a mirror is already running.
        if (castDeviceInfo == null) {
            return;
        }
        if (isStartImage) {
            stopPhotoPlay(null, 0);
        }
        if (mHpplayCast == null) {
            mHpplayCast = new MirrorCast();
        }
        // Both branches store the given device, connect it when both the manager and a context
        // exist, and then start mirroring. If there is no context, mirroring starts without a
        // connect call.
        if (mCastDeviceInfo == null) {
            mCastDeviceInfo = castDeviceInfo;
            if (mHpplayLinkConnectControl != null && mContext != null) {
                mHpplayLinkConnectControl.connect(mContext, mCastDeviceInfo, connectStateCallback);
            }
            mHpplayCast.startMirror(activity, mCastDeviceInfo, mirrorStateCallback);
        } else {
            mCastDeviceInfo = castDeviceInfo;
            if (mHpplayLinkConnectControl != null && mContext != null) {
                mHpplayLinkConnectControl.connect(mContext, mCastDeviceInfo, connectStateCallback);
            }
            mHpplayCast.startMirror(activity, mCastDeviceInfo, mirrorStateCallback);
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public synchronized void castStartMirrorResult(int requestCode, int resultCode, Intent intent) {
        if (isKeyNotOpen || !CastUtils.isMirrorForced() && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < 20 || Build.VERSION.SDK_INT < 21)) {
            return;
        }
        if (mCastDeviceInfo == null) {
            return;
        }
        // Only request code 1 with RESULT_OK and a non-null intent reaches MirrorCast. A cancelled
        // result is dropped.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (mHpplayCast != null && intent != null) {
                mHpplayCast.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * 结束镜像投屏
     */
    public synchronized void castStopMirror() {
        if (isKeyNotOpen || !CastUtils.isMirrorForced() && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < 20 || Build.VERSION.SDK_INT < 21)){
            return;
        }
        // Stops only when a device is known and CastUtils reports a running mirror.
        if (mCastDeviceInfo != null && CastUtils.isMirroring()) {
            if (mHpplayCast == null) {
                // If no MirrorCast is held, a new one is created just to call stopMirror.
                mHpplayCast = new MirrorCast();
            }
            mHpplayCast.stopMirror();
            // Dropped so the next castStartMirror builds a new session.
            mHpplayCast = null;
        }
    }

    /**
     * 当前镜像状态
     *
     * @return
     */
    public boolean getMirrorState() {
        // No key check; it reports CastUtils' flag directly.
        return CastUtils.isMirroring();
    }

    /**
     * 开始推送图片
     */
    public synchronized void startPhotoPlay(final ExecuteResultCallBack executeResultCallBack, final int requestCode, final String url) {
        // No key check. This reads the current device, so it expects castConnectDevice to have
        // run. A DLNA device gets the image directly; any other device goes through a
        // NativeRunnable that reports to the caller's callback under requestCode.
        CastDeviceInfo castDeviceInfo = mCastDeviceInfo;
        if (TextUtils.isEmpty(castDeviceInfo.getDomain()) && castDeviceInfo.getDLNADevice() != null) {//DLNA兼容
            LeLog.i(TAG, "DLNA setPlayImage-->" + url);
            DLNACastDevice.getInstance().pushDLNAImage(url, executeResultCallBack, requestCode);
        } else {//非DLNA设备
            new NativeRunnable(executeResultCallBack, requestCode) {
                @Override
                public Object doInBackground() {
                    // A null or empty URL, or no device when no sender exists yet, gives false to
                    // the callback.
                    if (url == null || TextUtils.isEmpty(url)) {
                        return false;
                    }
                    if (mPhotoCast == null) {
                        if (mCastDeviceInfo == null) {
                            return false;
                        }
                        mPhotoCast = new AirPlayCast(mCastDeviceInfo);
                    }
                    // An active mirror is stopped before the photo is shown.
                    if (getMirrorState()) {
                        castStopMirror();
                    }
                    // The flag is set before showPhoto returns, so it is true even if the push
                    // then fails.
                    isStartImage = true;
                    return mPhotoCast.showPhoto(url);
                }
            };
        }
    }

    /**
     * 停止图片推送
     */
    public synchronized void stopPhotoPlay(final ExecuteResultCallBack executeResultCallBack, int requestCode) {
        CastDeviceInfo castDeviceInfo = mCastDeviceInfo;
        // This is the null-checked form of the DLNA test; a null device takes the non-DLNA path
        // and ends with false inside the task.
        if (castDeviceInfo != null && TextUtils.isEmpty(castDeviceInfo.getDomain()) && castDeviceInfo.getDLNADevice() != null) {//DLNA兼容
            DLNACastDevice.getInstance().stop(executeResultCallBack, requestCode);
        } else {//非DLNA设备
            new NativeRunnable(executeResultCallBack, requestCode) {
                @Override
                public Object doInBackground() {
                    if (mPhotoCast == null) {
                        if (mCastDeviceInfo == null) {
                            return false;
                        }
                        mPhotoCast = new AirPlayCast(mCastDeviceInfo);
                    }
                    // The flag is cleared before stopPhoto returns, whatever its result.
                    isStartImage = false;
                    return mPhotoCast.stopPhoto();
                }
            };
        }
    }

    /**
     * 退出图片推送
     */
    public synchronized void quitPhotoPlay(final ExecuteResultCallBack executeResultCallBack, int requestCode) {
        // No key check and no DLNA branch. The task builds a sender if needed just to quit, passes
        // the quit result to the callback, and then drops the sender.
        new NativeRunnable(executeResultCallBack, requestCode) {
            @Override
            public Object doInBackground() {
                if (mPhotoCast == null) {
                    if (mCastDeviceInfo == null) {
                        return false;
                    }
                    mPhotoCast = new AirPlayCast(mCastDeviceInfo);
                }
                if (isStartImage) {
                    // stopPhotoPlay queues its own task with no callback; this task does not wait
                    // for it.
                    stopPhotoPlay(null, 0);
                }
                isStartImage = false;
                boolean result = mPhotoCast.quit();
                mPhotoCast = null;
                return result;
            }
        };
    }

    /**
     * 需要连接成功之后设置相应的回调事件，设置之前请先连接设备，
     *
     * @param castDeviceCallback
     */
    public synchronized void castDeviceCallback(CastDeviceCallback castDeviceCallback) {
        // Must be called after a connection. It reads mCastDeviceInfo to choose the path: DLNA
        // devices report media info through DLNACastDevice, and any other device registers the
        // callback on the connection manager.
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        if (TextUtils.isEmpty(mCastDeviceInfo.getDomain()) && mCastDeviceInfo.getDLNADevice() != null) {//兼容DLNA
            DLNACastDevice.getInstance().getMediaInfo(castDeviceCallback);
        } else {//非DLNA设备
            mHpplayLinkConnectControl.setCastDeviceCallback(castDeviceCallback);
        }
    }

    /**
     * 需要连接成功投屏之后才能设置回调事件
     *
     * @param castDeviceCallback
     */
    public synchronized void setTransportCallBack(TransportCallBack castDeviceCallback) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // This and the callback setters below only store the callback on the manager. They do
        // nothing while the key is unverified or the manager is null.
        mHpplayLinkConnectControl.setTransportCallBack(castDeviceCallback);
    }

    /**
     * 需要连接成功投屏之后才能设置广告回调事件
     *
     * @param YPHDAdCallBack
     */
    public synchronized void setYPHDAdCallBack(YPHDAdCallBack YPHDAdCallBack) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setYPHDAdCallBack(YPHDAdCallBack);
    }

    /**
     * 需要连接成功投屏之后才能设置网速回调事件
     *
     * @param castNetWarningCallBack
     */
    public synchronized void setNetWarningCallBack(NetWarningCallBack castNetWarningCallBack) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setNetWarningCallBack(castNetWarningCallBack);
    }

    /**
     * 后台继续播放
     *
     * @param executeResultCallBack
     * @param requestCode
     * @param isPlay
     */
    public void setIsBackgroundPlay(ExecuteResultCallBack executeResultCallBack, int requestCode, boolean isPlay) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // No synchronized, unlike most forwarding methods here. It passes the flag straight to the
        // manager.
        mHpplayLinkConnectControl.setBackgroundPlay(executeResultCallBack, requestCode, isPlay);
    }

    /**
     * Starts playback from position 0.
     */
    public void castStartMediaPlay(ExecuteResultCallBack executeResultCallBack, int requestCode, String url, int mediaType) {
        castStartMediaPlay(executeResultCallBack, requestCode, url, 0, mediaType);
    }

    /**
     * 投射到投屏终端设备
     *
     * @param url
     * @param startPosition
     */
    public synchronized void castStartMediaPlay(ExecuteResultCallBack executeResultCallBack, int requestCode, String url, int startPosition, int mediaType) {
        // Order: stop mirroring, stop any photo push, then start. The photo stop is queued
        // asynchronously on the non-DLNA path.
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        if (CastUtils.isMirroring()) {
            castStopMirror();
        }
        if (isStartImage) {
            stopPhotoPlay(null, 0);
        }
        // mediaType 5 (PUSH_MUSIC) takes the music path. On a non-DLNA device, music is sent only
        // if the manager reports canPlayMusic; otherwise no request is made.
        if (mediaType == 5) {
            if (mCastDeviceInfo != null && TextUtils.isEmpty(mCastDeviceInfo.getDomain()) && mCastDeviceInfo.getDLNADevice() != null) {//兼容DLNA设备
                mHpplayLinkConnectControl.startMusicPlay(executeResultCallBack, requestCode, url, startPosition);
            } else if (mHpplayLinkConnectControl.canPlayMusic()) {
                mHpplayLinkConnectControl.startMusicPlay(executeResultCallBack, requestCode, url, startPosition);
                // On non-DLNA devices background play is turned on after the start, using the same
                // callback with the fixed request code 9. That callback can therefore also be
                // called with code 9.
                mHpplayLinkConnectControl.setBackgroundPlay(executeResultCallBack, 9, true);
            }
        } else {
            if (mCastDeviceInfo != null && TextUtils.isEmpty(mCastDeviceInfo.getDomain()) && mCastDeviceInfo.getDLNADevice() != null) {//兼容DLNA设备
                // The DLNA and non-DLNA branches make the same start call; only the non-DLNA
                // branch also turns on background play.
                mHpplayLinkConnectControl.startMediaPlay(executeResultCallBack, requestCode, url, startPosition);
            } else {
                mHpplayLinkConnectControl.startMediaPlay(executeResultCallBack, requestCode, url, startPosition);
                mHpplayLinkConnectControl.setBackgroundPlay(executeResultCallBack, 9, true);
            }
        }
    }

    /**
     * 停止投射
     *
     * @param executeResultCallBack
     */
    public synchronized void stopPlay(ExecuteResultCallBack executeResultCallBack, int requestCode) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.stopPlay(executeResultCallBack, requestCode);
    }

    /**
     * 设置投射音量大小
     *
     * @param volume
     */
    public synchronized void castDeviceVolume(ExecuteResultCallBack executeResultCallBack, int requestCode, boolean volume) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.changeVolume(executeResultCallBack, requestCode, volume);
    }

    /**
     * 下一曲/上一曲连播
     *
     * @param url
     * @param nextUrl
     */
    public synchronized void castMediaPlayIsNext(ExecuteResultCallBack executeResultCallBack, int requestCode, String url, String nextUrl) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // url and nextUrl are passed through unchanged; the manager decides which one plays.
        mHpplayLinkConnectControl.playNext(executeResultCallBack, requestCode, url, nextUrl);
    }

    /**
     * @param volume
     */
    public void castDeviceVolume(ExecuteResultCallBack executeResultCallBack, int requestCode, int volume) {
        // The int overload sets an absolute volume, while the boolean overload above calls
        // changeVolume. This one is not synchronized.
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setVolume(executeResultCallBack, requestCode, volume);
    }

    /**
     * 控制播放
     *
     * @param action
     */
    public synchronized void castPlayControl(ExecuteResultCallBack executeResultCallBack, int requestCode, boolean action) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // action is passed through as-is; this class gives true and false no meaning.
        mHpplayLinkConnectControl.playControl(executeResultCallBack, requestCode, action);
    }

    /**
     * 跳跃投射
     *
     * @param duration
     */
    public synchronized void castSeek(ExecuteResultCallBack executeResultCallBack, int requestCode, int duration) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // duration is forwarded as the seek target without any range check.
        mHpplayLinkConnectControl.seek(executeResultCallBack, requestCode, duration);
    }

    public synchronized void setRemoteControl(ExecuteResultCallBack executeResultCallBack, int requestCode, String cmd) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        } else {
            // cmd is passed through unchanged.
            mHpplayLinkConnectControl.sendRemoteControl(executeResultCallBack, requestCode, cmd);
        }
    }

    /**
     * 是否连接
     *
     * @return
     */
    public boolean isConnect() {
        // False while the key is unverified or there is no manager; otherwise the manager's
        // connection state.
        return isKeyNotOpen || mHpplayLinkConnectControl == null ? false : mHpplayLinkConnectControl.isConnected();
    }

    /**
     * 是否已经设置了网页推送
     *
     * @return
     */
    public boolean isHasWebPush() {
        // Same rule as isConnect, using the manager's web-push flag.
        return isKeyNotOpen || mHpplayLinkConnectControl == null ? false : mHpplayLinkConnectControl.hasWebPush();
    }

    /**
     * 接收手机端数据转Json
     *
     * @param mHpplayWebPushInfo
     * @param jsonObject
     */
    public synchronized void sendOtherBeantoJSon(ExecuteResultCallBack executeResultCallBack, int requestCode, List<WebPushInfo> mHpplayWebPushInfo, int jsonObject) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // The four send methods differ only in the manager call: list or single item, and "other"
        // or "user". The int argument is passed through unchanged.
        mHpplayLinkConnectControl.sendOtherList(executeResultCallBack, requestCode, mHpplayWebPushInfo, jsonObject);
    }

    /**
     * 接收手机端数据转Json
     *
     * @param mHpplayWebPushInfo
     * @param jsonObject
     */
    public synchronized void sendOtherSingleBeantoJSon(ExecuteResultCallBack executeResultCallBack, int requestCode, WebPushInfo mHpplayWebPushInfo, int jsonObject) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.sendOtherSingle(executeResultCallBack, requestCode, mHpplayWebPushInfo, jsonObject);
    }

    /**
     * 接收手机端数据转Json
     *
     * @param mHpplayWebPushInfo
     * @param jsonObject
     */
    public synchronized void sendUserBeantoJSon(ExecuteResultCallBack executeResultCallBack, int requestCode, List<WebPushInfo> mHpplayWebPushInfo, int jsonObject) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.sendUserList(executeResultCallBack, requestCode, mHpplayWebPushInfo, jsonObject);
    }

    /**
     * 接收手机端数据转Json
     *
     * @param mHpplayWebPushInfo
     * @param jsonObject
     */
    public synchronized void sendUserSingleBeantoJSon(ExecuteResultCallBack executeResultCallBack, int requestCode, WebPushInfo mHpplayWebPushInfo, int jsonObject) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.sendUserSingle(executeResultCallBack, requestCode, mHpplayWebPushInfo, jsonObject);
    }

    /**
     * 显示网页端弹幕的视图
     *
     * @param isVISIBLE
     */
    public synchronized void setWebPushVisibility(ExecuteResultCallBack executeResultCallBack, int requestCode, boolean isVISIBLE) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // The web-push setters that follow only forward their value; none is checked here.
        mHpplayLinkConnectControl.setWebPushVisibility(executeResultCallBack, requestCode, isVISIBLE);
    }

    /**
     * 弹幕暂停
     *
     * @param isVISIBLE
     */
    public synchronized void setWebPushPlay(ExecuteResultCallBack executeResultCallBack, int requestCode, boolean isVISIBLE) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setWebPushPlay(executeResultCallBack, requestCode, isVISIBLE);
    }

    /**
     * 设置弹幕在头部还是在底部
     *
     * @param isBottom
     */
    public synchronized void setWebPushIsBottom(ExecuteResultCallBack executeResultCallBack, int requestCode, boolean isBottom) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setWebPushIsBottom(executeResultCallBack, requestCode, isBottom);
    }

    /**
     * 弹幕设置最大行数
     *
     * @param maxline
     */
    public synchronized void setWebPushMaxLine(ExecuteResultCallBack executeResultCallBack, int requestCode, int maxline) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setWebPushMaxLine(executeResultCallBack, requestCode, maxline);
    }

    /**
     * 弹幕透明程度
     *
     * @param alpha
     */
    public synchronized void setWebPushAlpha(ExecuteResultCallBack executeResultCallBack, int requestCode, int alpha) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setWebPushAlpha(executeResultCallBack, requestCode, alpha);
    }

    /**
     * 弹幕刷新速率
     *
     * @param speed
     */
    public synchronized void setWebPushSpeed(ExecuteResultCallBack executeResultCallBack, int requestCode, float speed) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // speed is the only float setting; it goes straight to the manager.
        mHpplayLinkConnectControl.setWebPushSpeed(executeResultCallBack, requestCode, speed);
    }

    /**
     * 弹幕重叠状态（重叠和不重叠）
     *
     * @param isOverlap
     */
    public synchronized void setWebPushOverlap(ExecuteResultCallBack executeResultCallBack, int requestCode, boolean isOverlap) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.setWebPushOverlap(executeResultCallBack, requestCode, isOverlap);
    }

    /**
     * 弹幕大小（大中小）
     *
     * @param type
     */
    public synchronized void setWebPushSize(ExecuteResultCallBack executeResultCallBack, int requestCode, int type) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // type is passed through as an int.
        mHpplayLinkConnectControl.setWebPushSize(executeResultCallBack, requestCode, type);
    }

    /**
     * 断开连接
     */
    public synchronized void castDisconnectDevice() {
        // Teardown order: stop discovery unless persistent mode is on, stop mirroring, quit any
        // photo push, clear the device and the window callback, then disconnect the manager.
        // castConnectDevice calls this before every connect.
        if (isKeyNotOpen) {
            return;
        }
        LeLog.i(TAG, "castDisconnectDevice");
        // With no context stored, discovery always stops; persistent mode keeps the browser alive
        // across disconnects.
        if ((mContext == null) || !CastUtils.isPersistentMode(mContext)) {
            castServiceStopDiscovery();
        }

        if (mCastDeviceInfo != null && CastUtils.isMirroring()) {
            castStopMirror();
        }

        if (mPhotoCast != null || isStartImage) {
            // quitPhotoPlay runs as a background task, so it can finish after this method has
            // returned.
            quitPhotoPlay(null, 0);
        }
        mCastDeviceInfo = null;
        // After this, HpplayLinkActivity sees a null callback through getHpplayWindowPlayCallBack.
        mHpplayWindowPlayCallBack = null;
        if (mHpplayLinkConnectControl != null) {
            mHpplayLinkConnectControl.disconnect();
        }
    }

    /**
     * 镜像是否使用麦克风的声音
     *
     * @param isOpen true -> 使用麦克风
     */
    public void setMirrorUseMic(boolean isOpen) {
        // No key check; the flag lives in CastUtils and applies to later mirror sessions.
        CastUtils.setMirrorUseMic(isOpen);
    }

    /**
     * @param message
     */
    public void sendYPHDAction(ExecuteResultCallBack executeResultCallBack, int requestCode, String message) {
        // The message goes to the manager unchanged.
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        mHpplayLinkConnectControl.sendYPHDAction(executeResultCallBack, requestCode, message);
    }

    public void sendIFYPYBHD(ExecuteResultCallBack executeResultCallBack, int requestCode) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // No payload is sent, only the callback and the request code.
        mHpplayLinkConnectControl.sendIFYPYBHD(executeResultCallBack, requestCode);
    }

    /**
     * 设置水印的位置
     */
    public void setWatermarkLocation(ExecuteResultCallBack executeResultCallBack, int requestCode, int position) {
        if (isKeyNotOpen || mHpplayLinkConnectControl == null) {
            return;
        }
        // position should be WATERMARK_LEFT or WATERMARK_RIGHT, but any int is forwarded.
        mHpplayLinkConnectControl.setWatermarkLocation(executeResultCallBack, requestCode, position);
    }

    public void setLanguage(Locale locale) {
        // A null locale, or a language other than "en" or "zh", becomes the device default, which
        // can itself be any language.
        if (locale == null) {
            locale = Locale.getDefault();
        } else if (!locale.getLanguage().equals("en") && !locale.getLanguage().equals("zh")) {
            locale = Locale.getDefault();
        }
        //中文转化为简体中文
        if (locale.getLanguage().equals("zh") && locale.getCountry().equals("")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        CastUtils.setLanguage(locale);
    }

}
