/*
 * Turns device tilt from an orientation sensor into screen rotation requests for one listener, and
 * offers static helpers that lock an activity's orientation or force portrait. The sensor listener
 * exists only if the application was available at construction; setListener enables it and release
 * disables it. Each tilt angle is bucketed into one of four orientations. It is dropped if
 * auto-rotate is off, the orientation is unchanged, or the listener's lock state filters it.
 * Otherwise it is posted to a main-thread handler with a 500 ms delay, so only the last change in
 * a burst reaches onScreenRotate.
 */
package com.eltalix.astonmartin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

public class ScreenRotateHelp {
    /**
     * Held weakly so this helper does not keep the listener alive; once the listener is collected,
     * events are ignored.
     */
    private WeakReference<ScreenRotateListener> listenerRef;
    /**
     * Last orientation that passed the filters; -1 means none yet.
     */
    private int lastOrientation = -1;
    private OrientationSensorListener sensorListener;
    /**
     * Bound to the main looper, so onScreenRotate runs on the main thread. Message what 100
     * carries the new orientation in arg1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                int orientation = msg.arg1;
                Log.v("ScreenRotateHelp", "handleMessage-->" + orientation);
                ScreenRotateListener listener = getListener();
                if (listener != null) {
                    listener.onScreenRotate(orientation);
                }
            }
        }
    };

    /**
     * 锁定当前屏幕方向
     */
    public static void setLandscape(Activity act){
        if (act != null) {
            // LOCKED keeps whatever orientation is current rather than forcing landscape.
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * 锁定当前屏幕方向
     */
    public static void setLandscapeForContext(Context context){
        if (context == null) {
            return ;
        }
        if (context instanceof Activity) {
            setLandscape((Activity)context);
            return ;
        }

        // Unwraps only one level, so a wrapper whose base is itself a wrapper around an activity
        // is left unchanged.
        if (context instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext != null && baseContext instanceof Activity) {
                setLandscape((Activity)baseContext);
                return ;
            }

        }
    }

    /**
     * 切换为竖屏
     */
    public static void setPortrait(Activity act){
        if (act != null) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 切换为竖屏
     */
    public static void setPortraitForContext(Context context){
        if (context == null) {
            return ;
        }
        if (context instanceof Activity) {
            setPortrait((Activity) context);
            return ;
        }

        if (context instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext != null) {
                if (baseContext instanceof Activity) {
                    ScreenRotateHelp.setPortrait((Activity)baseContext);
                    return ;
                }
            }
        }

    }

    public ScreenRotateHelp() {
        Application application = ApplicationContextHolder.getInstance().getApplication();
        if (application != null) {
            OrientationSensorListener orientationSensorListener = new OrientationSensorListener(application, SensorManager.SENSOR_DELAY_UI);
            sensorListener = orientationSensorListener;
        }

    }

    public ScreenRotateListener getListener() {
        if (listenerRef != null) {
            return listenerRef.get();
        }
        return null;
    }

    public boolean isAutoRotateEnabled() {
        try {
            if (Settings.System.getInt(ApplicationContextHolder.getInstance().getApplication().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Clears the listener, stops sensor events and drops any pending rotation message. setListener
     * can enable the sensor again later.
     */
    public void release() {
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        if (sensorListener != null) {
            sensorListener.disable();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A null listener keeps the previous reference, but the sensor is still enabled.
     */
    public void setListener(ScreenRotateListener listener) {
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
        if (sensorListener != null) {
            sensorListener.enable();
        }
    }

    public class OrientationSensorListener extends OrientationEventListener {
        public OrientationSensorListener(Context context, int SENSOR_DELAY_UI) {
            super(context, SENSOR_DELAY_UI);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The system auto-rotate setting is read on every event, so toggling it takes effect
            // without re-registering.
            if (!isAutoRotateEnabled()) {
                return;
            }

            handleOrientation(orientation);
        }
    }

    private void handleOrientation(int orientation) {
        ScreenRotateListener listener = getListener();
        if (listener == null) {
            return;
        }
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // Angles of exactly 0, 45, 135, 225 or 315, and the sensor's unknown value -1, stay
        // UNSPECIFIED and are ignored. For example, 90 maps to REVERSE_LANDSCAPE and 270 to
        // LANDSCAPE.
        if (orientation > 45 && orientation < 135) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation > 135 && orientation < 225) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (orientation > 225 && orientation < 315) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || lastOrientation == newOrientation) {
            return;
        }

        if(shouldFilterOrientation(newOrientation)){
            return;
        }

        // Recorded only after filtering, so a portrait reading filtered during play lock is
        // evaluated again when it recurs.
        lastOrientation = newOrientation;

        // If the view already shows this orientation, any pending message is cancelled. Otherwise
        // the previous pending message is replaced, so a quick 90 then 270 delivers only LANDSCAPE
        // after 500 ms.
        if (newOrientation != listener.onGetViewOrientation()) {
            Log.v("ScreenRotateHelp", "changeOrientation-->" + newOrientation);
            if (handler != null) {
                Message message = handler.obtainMessage(100);
                message.arg1 = newOrientation;
                handler.removeMessages(100);
                handler.sendMessageDelayed(message, 500);
            }
        } else if (handler != null) {
            handler.removeMessages(100);
        }
    }

    private boolean shouldFilterOrientation(int newOrientation) {
        ScreenRotateListener listener = getListener();
        if(listener == null){
            return true;
        }
        Log.v("ScreenRotateHelp", "filterOrientation+" + listener.onGetViewOrientation());
        // A view reporting LOCKED blocks all rotation. During play lock only the two portrait
        // orientations are blocked, so landscape flips still pass.
        if(listener.onGetViewOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED){
            return true;
        }
        if(listener.onIsPlayLock()){
            if(newOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                return true;
            }
            if(newOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
                return true;
            }
        }
        return false;
    }


    /**
     * onGetViewOrientation reports the view's current ActivityInfo orientation, onIsPlayLock tells
     * whether portrait should be refused, and onScreenRotate receives the chosen orientation.
     */
    public interface ScreenRotateListener {
        int onGetViewOrientation();
        boolean onIsPlayLock();
        void onScreenRotate(int toOrientation);
    }
}
