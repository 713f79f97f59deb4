/*
 * Runs in the background and starts screen mirroring. On a start when the link control context
 * exists and no receiver is registered yet, it takes a partial wake lock and registers a receiver
 * for the start-mirror action. It may then start mirroring at once. startMirror creates the one
 * mirror thread kept in CastUtils. onDestroy undoes each step: it unregisters the receiver, stops
 * and clears the thread, and releases the wake lock.
 */
package com.hpplay.mirr.mirr;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.hpplay.link.HpplayLinkControl;
import com.hpplay.utils.CastUtils;
import com.hpplay.utils.LeLog;

public class ScreenCastService extends Service {
    protected static final String TAG = "ScreenCastService";
    private PowerManager.WakeLock mWakeLock;
    /**
     * Non-null once onStart has done its setup, which guards against doing it twice.
     */
    protected BroadcastReceiver myMessageEvtReceiver = null;

    @Override
    public void onStart(Intent intent, int startId) {
        LeLog.d(TAG, "-------onStart--- " + (HpplayLinkControl.getInstance().getContext() == null) + "-------" + (this.myMessageEvtReceiver == null));
        // Setup runs once per instance and waits until the shared context exists; a later start
        // tries again if the context was missing.
        if (HpplayLinkControl.getInstance().getContext() != null && this.myMessageEvtReceiver == null) {

            this.myMessageEvtReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    LeLog.d(TAG, "onReceive action   =    " + action);
                    if (action.equals("com.hpplaysdk.happycast.startmirror")) {
                        startMirror();
                    }
                }
            };
            // A partial lock keeps the CPU running while the screen may be off, and it stays held
            // until onDestroy.
            this.mWakeLock = ((PowerManager) HpplayLinkControl.getInstance().getContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.hpplay.happycast.ScreenCastService");
            this.mWakeLock.acquire();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hpplaysdk.happycast.startmirror");
            // On Android 13 and later a receiver registered at run time must state whether other
            // apps may send to it; this one is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                HpplayLinkControl.getInstance().getContext().registerReceiver(this.myMessageEvtReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                HpplayLinkControl.getInstance().getContext().registerReceiver(this.myMessageEvtReceiver, filter);
            }
            if (CastUtils.shouldStartMirror()) {
                startMirror();
            }
        }
    }

    @Override
    public void onCreate() {
        LeLog.d(TAG, "-------onCreate--- " + (HpplayLinkControl.getInstance().getContext() == null));
    }

    /**
     * Synchronized so a broadcast and onStart cannot both create a thread, and a thread is created
     * only when none is stored. It runs as a daemon at priority 10, the highest Java thread
     * priority.
     */
    public synchronized void startMirror() {
        CastUtils.setMirrorStarting(false);
        if (CastUtils.getMirrorThread() == null) {
            CastUtils.setMirrorFlag(true);
            LeLog.d(TAG, "Util.idcband=" + CastUtils.getBandwidth() + ",Util.iDWidth=" + CastUtils.getDeviceWidth() + ",Util.iDHeight=" + CastUtils.getDeviceHeight() + ", Util.iDpi=" +CastUtils.getDpi());
            // The bandwidth value is multiplied by 1024 * 1024, so 4 becomes 4194304 before it
            // reaches the thread.
            CastUtils.setMirrorThread(new MirrorThread(CastUtils.getBandwidth() * 1024 * 1024, CastUtils.getDpi(), HpplayLinkControl.getInstance().getContext(), HpplayLinkControl.getInstance().getCastDeviceInfo(), CastUtils.getDeviceWidth(), CastUtils.getDeviceHeight()));
            CastUtils.getMirrorThread().setPriority(10);
            CastUtils.getMirrorThread().setDaemon(true);
            CastUtils.getMirrorThread().start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        // The default implementation calls onStart, where the setup happens. START_STICKY asks the
        // system to recreate the service if it is killed.
        super.onStartCommand(intent, i, j);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LeLog.d(TAG, "-------onDestroy--- " + (HpplayLinkControl.getInstance().getContext() == null));
        // Unregisters only when a receiver was registered and the context is still there.
        if (!(HpplayLinkControl.getInstance().getContext() == null || this.myMessageEvtReceiver == null)) {
            HpplayLinkControl.getInstance().getContext().unregisterReceiver(this.myMessageEvtReceiver);
        }
        if (CastUtils.getMirrorThread() != null) {
            CastUtils.getMirrorThread().stopMirror();
            // Cleared so the next startMirror creates a new thread.
            CastUtils.setMirrorThread(null);
        }
        if (this.mWakeLock != null) {
            this.mWakeLock.release();
            this.mWakeLock = null;
        }
    }
}
