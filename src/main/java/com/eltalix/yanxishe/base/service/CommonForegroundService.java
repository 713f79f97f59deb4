/*
 * Keeps an ongoing notification up by promoting this bound service to the foreground, with the
 * notification built by ForegroundNotificationBuilder from a parcelable NotifiData. A caller binds
 * with ForegroundServiceConnection, which on connection fetches the service through LocalBinder
 * and calls startForegroundSafely. From Android O on, that method starts the service with an
 * intent addressed to itself, and onStartCommand reads the flag and data back and calls
 * startForeground; earlier versions call it directly. The notification id 20001 is shared with
 * onDestroy, which cancels it for logged-out users.
 */
package com.eltalix.yanxishe.base.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.tools.NotificationHelper;

import account.AccountManager;
import com.eltalix.yanxishe.shortcuts.ShortCutsConstanse;

public class CommonForegroundService extends Service {

    /**
     * Extra keys written by startForegroundSafely and read by onStartCommand; the service goes
     * foreground only if the boolean is true and the data reads back as a NotifiData.
     */
    public static String extraStartForeground = "extra_start_foreground";
    public static String extraStartData = "extra_start_data";

    public class LocalBinder extends Binder {
        public CommonForegroundService getService() {
            return CommonForegroundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Any failure while building or posting the notification is logged and swallowed, which leaves
     * the service in the background.
     */
    private void startForegroundWith(NotifiData notifiData) {
        try {
            Notification notification = ForegroundNotificationBuilder.buildNotification(this, notifiData);
            startForeground(20001, notification);
        } catch (Exception e) {
            EltaLixLog.logThrowable(e);
        }
    }

    /**
     * 只在seriveConnected中使用
     *
     * @param notifiData
     */
    public void startForegroundSafely(NotifiData notifiData) {
        try {
            // On O and later, a service launched through startForegroundService must call
            // startForeground soon afterwards; onStartCommand does that when this intent arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(this, CommonForegroundService.class);
                intent.putExtra(extraStartForeground, true);
                intent.putExtra(extraStartData, notifiData);
                startForegroundService(intent);
            } else {
                startForegroundWith(notifiData);
            }
        } catch (Exception e) {
            EltaLixLog.logThrowable(e);
        }
    }

    public void stopForegroundNotification() {
        try {
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LocalBinder onBind(Intent intent) {
        // Each bind returns a new LocalBinder, but every one hands back this same service
        // instance; the cast in onServiceConnected relies on the bind coming from the same
        // process.
        return new LocalBinder();
    }


    /**
     * 通知
     */
    public static class NotifiData implements Parcelable {
        private String title;
        private Bundle extras;
        String className;

        public NotifiData(String title, String className, Bundle extras) {
            this.title = title;
            this.className = className;
            this.extras = extras;
        }


        public Bundle getExtras() {
            return extras;
        }

        public String getClassName() {
            return className;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as extras, title, class name; the Parcel constructor must read
            // them in that same order or the values get swapped.
            dest.writeBundle(this.extras);
            dest.writeString(this.title);
            dest.writeString(this.className);
        }

        protected NotifiData(Parcel in) {
            this.extras = in.readBundle();
            this.title = in.readString();
            this.className = in.readString();
        }

        public static final Creator<NotifiData> CREATOR = new Creator<NotifiData>() {
            @Override
            public NotifiData createFromParcel(Parcel source) {
                return new NotifiData(source);
            }

            @Override
            public NotifiData[] newArray(int size) {
                return new NotifiData[size];
            }
        };
    }


    /**
     * 服务连接
     */
    public static class ForegroundServiceConnection implements ServiceConnection {

        private NotifiData data;
        private CommonForegroundService service;

        public ForegroundServiceConnection(NotifiData notifiData) {
            this.data = notifiData;
        }

        public void stopServiceForeground() {
            // service stays null until onServiceConnected runs, so calling this before the
            // connection is made does nothing.
            if (service != null) {
                service.stopForegroundNotification();
            }
        }


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocalBinder binder = (LocalBinder) service;
            this.service = binder.getService();
            this.service.startForegroundSafely(data);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // When a user is logged in, the notification is left in place after the service is
        // destroyed.
        if (!AccountManager.getInstance().isLoggedIn()) {
            NotificationHelper.cancelNotification(20001);
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //跳板页的action不取消常驻通知
        if (!ShortCutsConstanse.Companion.isTrampolineAction(rootIntent.getAction())) {
            // Reached only for non-trampoline actions; for a trampoline action the notification
            // stays and the base onTaskRemoved is skipped.
            stopForegroundNotification();
            super.onTaskRemoved(rootIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            boolean isStart = intent.getBooleanExtra(CommonForegroundService.extraStartForeground, false);
            CommonForegroundService.NotifiData notifiData = intent.getParcelableExtra(CommonForegroundService.extraStartData);

            if (isStart && notifiData != null) {
                startForegroundWith(notifiData);
            }
        }
        // Returns the base Service result, so restart behaviour is the framework default whether
        // or not the service went foreground.
        return super.onStartCommand(intent, flags, startId);
    }


}
