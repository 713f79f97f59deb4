/*
 * Tracks network connectivity and keeps the cached cast-device list up to date. A receiver
 * registered in onStart reacts to connectivity broadcasts and to a custom check-device-list
 * action. It starts or stops the DLNA controller and queues delayed browse, stop-browse and check
 * messages on mDeviceHandler. A check wraps checkDeviceExists in a NativeRunnable. That method
 * probes devices over TCP, removes duplicates, replaces the cached list, broadcasts an update when
 * the list changed, and reports a disconnect if the current cast device is gone. Each completed
 * check queues the next one 30 seconds later.
 */
package com.hpplay.device;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.link.HpplayLinkControl;
import com.hpplay.link.LinkConnectionManager;
import com.hpplay.net.NativeRunnable;
import com.hpplay.utils.CastUtils;
import com.hpplay.utils.DeviceListCache;
import com.hpplay.utils.LeLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class NetworkStateService extends Service {
    private static final String TAG = NetworkStateService.class.getSimpleName();
    protected BroadcastReceiver myMessageEvtReceiver = null;

    /**
     * Message codes for mDeviceHandler: start browsing, stop browsing, and run a device-existence
     * check.
     */
    private static final int STARTBROWSEMSG = 66;
    private static final int STOPBROWSEMSG = 67;
    private static final int CHECKDEVICEEXISTSMSG = 68;

    /**
     * Starts true and is only set false, on a disconnect that is not ignored. The reconnect branch
     * rescans only while it is false, so nothing rescans until the first disconnect. After that,
     * every available-network broadcast rescans.
     */
    private boolean bNetworkOK = true;

    @Override
    public void onStart(Intent intent, int startId) {
        LeLog.d(TAG, "-------onStart--- " + (HpplayLinkControl.getInstance().getContext() == null) + "-------"
                + (myMessageEvtReceiver == null));
        // Registers the receiver once. A repeated onStart finds myMessageEvtReceiver already set,
        // and nothing is registered while the link control has no context.
        if (HpplayLinkControl.getInstance().getContext() != null && myMessageEvtReceiver == null) {
            myMessageEvtReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals("com.hpplaysdk.happycast.checkdevicelist")) {
                        // Removes every pending check before queuing a single one 100 ms later, so
                        // a burst of check broadcasts runs one check.
                        while (mDeviceHandler.hasMessages(CHECKDEVICEEXISTSMSG)) {
                            mDeviceHandler.removeMessages(CHECKDEVICEEXISTSMSG);
                        }
                        mDeviceHandler.sendEmptyMessageDelayed(CHECKDEVICEEXISTSMSG, 100);

                    } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                        // A missing active network or an unavailable one is handled as a
                        // disconnect in the else branch.
                        if (activeInfo != null && activeInfo.isAvailable()) {
                            LeLog.i(TAG, "CONNECTIVITY startDMCService");
                            DLNACastDevice.getInstance().startDMCService(NetworkStateService.this);

                            // Runs only when network-change handling is not suppressed and a
                            // disconnect was seen earlier. The cache is emptied so the next check
                            // rebuilds it from scratch.
                            if (!DeviceListCache.ignoreNetworkChange && !bNetworkOK) {
                                DeviceListCache.getInstance().getCachedDevices().clear();
                                while (mDeviceHandler.hasMessages(CHECKDEVICEEXISTSMSG)) {
                                    mDeviceHandler.removeMessages(CHECKDEVICEEXISTSMSG);
                                }
                                // On mobile data, browsing is stopped after 1 s. On any other
                                // network type it is restarted after 1 s. Earlier pending messages
                                // of the same kind are dropped first so only one is queued.
                                if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    DeviceListCache.getInstance().getCachedDevices().clear();
                                    while (mDeviceHandler.hasMessages(STOPBROWSEMSG)) {
                                        mDeviceHandler.removeMessages(STOPBROWSEMSG);
                                    }
                                    mDeviceHandler.sendEmptyMessageDelayed(STOPBROWSEMSG, 1000);
                                    LeLog.i(TAG, "Network connected TYPE_MOBILE");

                                } else {
                                    while (mDeviceHandler.hasMessages(STARTBROWSEMSG)) {
                                        mDeviceHandler.removeMessages(STARTBROWSEMSG);
                                    }
                                    mDeviceHandler.sendEmptyMessageDelayed(STARTBROWSEMSG, 1000);
                                    LeLog.i(TAG, "Network connected");
                                }
                                // Sent with no delay after the pending checks were removed above,
                                // so the rebuild starts at once. It does not wait for the 1 s
                                // browse change.
                                mDeviceHandler.sendEmptyMessage(CHECKDEVICEEXISTSMSG);
                            }
                        } else {
                            LeLog.i(TAG, "CONNECTIVITY stopDMCService");
                            DLNACastDevice.getInstance().stopDMCService();
                            if (!DeviceListCache.ignoreNetworkChange) {

                                // Marks the network as lost so the next available-network
                                // broadcast triggers the rescan branch. The cache is emptied at
                                // once.
                                bNetworkOK = false;
                                while (mDeviceHandler.hasMessages(CHECKDEVICEEXISTSMSG)) {
                                    mDeviceHandler.removeMessages(CHECKDEVICEEXISTSMSG);
                                }
                                DeviceListCache.getInstance().getCachedDevices().clear();
                                LeLog.i(TAG, "Network disconnected");

                            }
                        }
                    }
                }
            };
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            myIntentFilter.addAction("com.hpplaysdk.happycast.checkdevicelist");
            HpplayLinkControl.getInstance().getContext().registerReceiver(myMessageEvtReceiver, myIntentFilter);
        }
    }

    @Override
    public void onCreate() {
        LeLog.d(TAG, "-------onCreate--- " + (HpplayLinkControl.getInstance().getContext() == null));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LeLog.d(TAG, "-------onDestroy--- " + (HpplayLinkControl.getInstance().getContext() == null));
        if (mDeviceHandler != null) {
            // Drops every queued browse and check message so none is delivered after destruction.
            // The handler reference is then cleared.
            mDeviceHandler.removeCallbacksAndMessages(null);
            mDeviceHandler = null;
        }
        // Unregisters only if registration could have happened: a receiver exists and the context
        // is available.
        if (HpplayLinkControl.getInstance().getContext() != null && myMessageEvtReceiver != null) {
            HpplayLinkControl.getInstance().getContext().unregisterReceiver(myMessageEvtReceiver);
        }
    }

    /**
     * Handler created with the default constructor, so it uses the looper of the thread that
     * constructs the service. The two browse messages only broadcast an action; the check message
     * hands off to checkDevice.
     */
    private Handler mDeviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case STARTBROWSEMSG:

                CastUtils.sendAction("com.hpplaysdk.happycast.searchdevice");
                LeLog.i(TAG, "message --> startBrowse");
                break;
            case STOPBROWSEMSG:
                CastUtils.sendAction("com.hpplaysdk.happycast.exitbrowse");
                LeLog.i(TAG, "message --> stopBrowse");
                break;
            case CHECKDEVICEEXISTSMSG:
                checkDevice();
                LeLog.i(TAG, "message --> checkDevice");
                break;
            default:
                break;
            }
        }
    };

    private void checkDevice() {

        // The check runs inside NativeRunnable.doInBackground. Any exception is logged there and
        // not rethrown.
        new NativeRunnable(null, 1) {

            @Override
            public Object doInBackground() {
                try {
                    checkDeviceExists();
                } catch (Exception ex) {
                    LeLog.w(TAG, ex);
                }
                return null;
            }

        };
    }

    /**
     * Builds a new list from the searched devices, compares it with the cached list, replaces the
     * cache, and schedules the next check. Any exception is logged and skips the rest, including
     * the reschedule.
     */
    private void checkDeviceExists() {
        LeLog.d(TAG, "checkDeviceExists");
        String localIp = CastUtils.getLocalIp();
        try {

            boolean dataChanged = false;
            boolean deviceExist = false;
            List<CastDeviceInfo> mNewList = new ArrayList<>();
            List<CastDeviceInfo> templist = new ArrayList<>();
            List<CastDeviceInfo> mAllList = DeviceListCache.getInstance().getSearchedDevices();

            mNewList.clear();

            for (CastDeviceInfo castDeviceInfo : mAllList) {
                LeLog.i(TAG,
                        "DeviceName=" + castDeviceInfo.getHpplayLinkName() + ",IP=" + castDeviceInfo.getDeviceIp()
                                + ",RaopPort=" + castDeviceInfo.getRaopPort());

                boolean bCanAdd = false;
                // A device with a domain, or with no DLNA device, is kept only if its RAOP port
                // accepts a TCP connection. A device with a DLNA device and no domain is kept
                // without probing.
                if (!TextUtils.isEmpty(castDeviceInfo.getDomain()) || castDeviceInfo.getDLNADevice() == null) {
                    bCanAdd = canConnected(castDeviceInfo);
                    // Skip this device itself
                    if (!TextUtils.isEmpty(localIp) && castDeviceInfo.getDeviceIp() != null
                            && localIp.equals(castDeviceInfo.getDeviceIp())) {
                        bCanAdd = false;
                    }
                } else {
                    bCanAdd = true;
                }
                if (bCanAdd) {
                    deviceExist = false;
                    // Duplicate rule, checked against entries already kept. If the kept entry has
                    // a DLNA device, the candidate is a duplicate when it also has one and their
                    // link names match. Otherwise both link name and domain must be non-null and
                    // equal. The first occurrence is kept.
                    for (CastDeviceInfo newDeviceInfo : mNewList) {
                        if (newDeviceInfo.getDLNADevice() != null) {
                            if (castDeviceInfo.getDLNADevice() != null && castDeviceInfo.getHpplayLinkName()
                                    .equals(newDeviceInfo.getHpplayLinkName())) {
                                deviceExist = true;

                                break;
                            }
                        } else if (castDeviceInfo.getHpplayLinkName() != null && castDeviceInfo.getDomain() != null
                                && newDeviceInfo.getHpplayLinkName() != null && newDeviceInfo.getDomain() != null
                                && castDeviceInfo.getHpplayLinkName().equals(newDeviceInfo.getHpplayLinkName())
                                && castDeviceInfo.getDomain().equals(newDeviceInfo.getDomain())) {
                            deviceExist = true;

                            break;
                        }
                    }
                    if (!deviceExist) {
                        mNewList.add(castDeviceInfo);
                    }
                }
            }
            // Change test. Differing sizes mean changed; new [A@x] against cached [A@x, B@y] gives
            // 1 ≠ 2. With equal sizes, entries are compared by position: cached [A@x, B@y] against
            // new [B@y, A@x] differs at index 0. A pair where any name or domain is null never
            // counts as a difference.
            if (mNewList.size() != DeviceListCache.getInstance().getCachedDevices().size()) {
                dataChanged = true;
            } else {
                for (int i = 0; i < mNewList.size(); i++) {
                    if (mNewList.get(i).getHpplayLinkName() != null
                            && DeviceListCache.getInstance().getCachedDevices().get(i).getHpplayLinkName() != null
                            && mNewList.get(i).getDomain() != null
                            && DeviceListCache.getInstance().getCachedDevices().get(i).getDomain() != null
                            && (!mNewList.get(i).getHpplayLinkName()
                                    .equals(DeviceListCache.getInstance().getCachedDevices().get(i)
                                            .getHpplayLinkName())
                                    || !mNewList.get(i).getDomain().equals(
                                            DeviceListCache.getInstance().getCachedDevices().get(i).getDomain()))) {

                        dataChanged = true;
                        break;
                    }
                }
            }

            // The cache is replaced whether or not a change was found, so it always matches the
            // latest probe result.
            DeviceListCache.getInstance().getCachedDevices().clear();
            DeviceListCache.getInstance().getCachedDevices().addAll(mNewList);

            if (dataChanged) {
                CastUtils.sendAction("com.hpplaysdk.happycast.updatedevicelist");
                // Searches the new list for an entry matching the current cast device by link name
                // and domain, with all four values non-null. If none matches, the cast listener
                // gets onDisConnect. This runs only when the list changed.
                if (CastUtils.getCurrCastDevice() != null) {
                    deviceExist = false;
                    for (CastDeviceInfo newDeviceInfo : mNewList) {

                        if (CastUtils.getCurrCastDevice() != null && newDeviceInfo != null
                                && CastUtils.getCurrCastDevice().getHpplayLinkName() != null
                                && CastUtils.getCurrCastDevice().getDomain() != null
                                && newDeviceInfo.getHpplayLinkName() != null && newDeviceInfo.getDomain() != null
                                && newDeviceInfo.getHpplayLinkName().equals(CastUtils.getCurrCastDevice().getHpplayLinkName())
                                && newDeviceInfo.getDomain().equals(CastUtils.getCurrCastDevice().getDomain())) {

                            deviceExist = true;
                            break;
                        }
                    }
                    if (!deviceExist) {
                        LeLog.w(TAG, "CurrCastDevice does not exist!!!!");
                        if( LinkConnectionManager.getInstance().getCastListener() != null
                                ){
                            LinkConnectionManager.getInstance().getCastListener().onDisConnect();
                        }

                    }
                }
            }

            // Clears any queued check so exactly one follow-up check stays pending, 30 000 ms from
            // now.
            while (mDeviceHandler.hasMessages(CHECKDEVICEEXISTSMSG)) {
                mDeviceHandler.removeMessages(CHECKDEVICEEXISTSMSG);
            }
            mDeviceHandler.sendEmptyMessageDelayed(CHECKDEVICEEXISTSMSG, 30 * 1000);
            LeLog.i(TAG, "send CHECKDEVICEEXISTSMSG");
        } catch (Exception ex) {
            LeLog.w(TAG, ex);
        }
    }

    /**
     * Opens a TCP connection to the device IP and RAOP port with a 5000 ms timeout. It returns
     * true only when the connect succeeds. A refused connection, a timeout or a bad address logs a
     * warning and returns false. The socket is closed in finally either way.
     */
    private boolean canConnected(CastDeviceInfo deviceInfo) {
        boolean bRet = false;
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(deviceInfo.getDeviceIp(), deviceInfo.getRaopPort()), 5000);
            LeLog.i(TAG, "----OK----");
            bRet = true;
        } catch (Exception ex) {
            LeLog.w(TAG, ex);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    LeLog.w(TAG, e);
                }
            }
        }
        return bRet;
    }
}
