/*
 * Turns device tilt readings into screen orientation constants and reports changes to a weakly
 * held callback on the main thread after a 500 ms delay. setListener stores the callback and
 * enables the sensor listener. Each reading is ignored unless system auto-rotate is on. An
 * accepted reading is mapped to one of four orientations, filtered, checked against the last
 * accepted value and posted as a message that replaces any pending one. release clears the
 * callback, disables the sensor and drops pending messages.
 */
package app.common;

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

public class OrientationHelper2 {
	private RotationListener orientationListener;
	private WeakReference<OrientationCallback> listenerRef;
	/**
	 * -1 until a first orientation passes the filter; filtered readings never update it.
	 */
	private int lastOrientation = -1;
	public interface OrientationCallback{
		//获取当前的方向
		int getRequestedOrientation2();
		//为 true 时过滤掉竖屏和反向竖屏
		boolean isRotationAllowed();
		//改变屏幕方向之后的回调
		void onOrientationApplied(int curOrientation);
	}

	private static final int MSG_CHANGE_ORIENTATION = 100;
	/**
	 * Bound to the main looper, so onOrientationApplied always runs on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_CHANGE_ORIENTATION){
				int orientation = msg.arg1;
				Log.v("ScreenRotateHelp","handleMessage-->"+orientation);
				// The callback is read again when the message fires; if it was collected or
				// released in the meantime, the message does nothing.
				OrientationCallback listener = getListener();
				if(listener != null) {
					listener.onOrientationApplied(orientation);
				}
			}
		}
	};

	public OrientationHelper2(){
		Application app = AppContextHolder.getInstance().getApplication();
        // Without an application no sensor listener is created, and setListener and release then
        // skip enabling and disabling it.
        if (app != null) {
			orientationListener = new RotationListener(app, SensorManager.SENSOR_DELAY_UI);
		}
	}
	public class RotationListener extends OrientationEventListener{

		public RotationListener(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// The auto-rotate setting is read again for every reading, so toggling it takes effect
			// immediately.
			if (!isAutoRotationEnabled()) {

				return;
			}

			handleOrientation(orientation);
		}
	}

	public static void setLandscape(Activity activity){
		if(activity != null){
			// Requests SCREEN_ORIENTATION_LOCKED rather than a landscape constant; if the callback
			// then reports that value, filterOrientation rejects every sensor change.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}
	}
	public static void setLandscapeForContext(Context context) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			setLandscape((Activity) context);
		} else if (context instanceof ContextThemeWrapper) {
			// Unwraps only one level, so a wrapper around another wrapper never reaches its
			// activity.
			Context lastContext = ((ContextThemeWrapper) context).getBaseContext();
			if(lastContext!=null && lastContext instanceof Activity){
				setLandscape((Activity) lastContext);
			}
		}
    }

	public static void setPortrait(Activity activity){
		if(activity != null){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	public static void setPortraitForContext(Context context) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			setPortrait((Activity) context);
		} else if (context instanceof ContextThemeWrapper) {
			Context lastContext = ((ContextThemeWrapper) context).getBaseContext();
			if(lastContext!=null && lastContext instanceof Activity){
				setPortrait((Activity) lastContext);
			}
		}
	}

	private void handleOrientation(int orientation){

		OrientationCallback listener = getListener();
		if(listener == null){
			return;
		}

		// Exact boundary angles such as 0, 45, 135, 225 and 315, and the unknown reading -1, leave
		// this at -1 and are ignored. For example, 100 maps to reverse landscape and 270 maps to
		// landscape.
		int curOrientation = -1;
		if (orientation > 45 && orientation < 135) {
			// 表示手机顺时针旋转 90 度
			curOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		} else if (orientation > 135 && orientation < 225) {
			// 表示手机顺时针旋转 180 度
			curOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		} else if (orientation > 225 && orientation < 315) {
			// 表示手机顺时针旋转 270 度
			curOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
			// 表示手机没有旋转
			curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}

		// Only an orientation that differs from the last accepted one is considered; shaking
		// around one position does not repeat the work.
		if(curOrientation != -1 && lastOrientation != curOrientation) {
			// 表示当前过滤掉的屏幕方向
			if (filterOrientation(curOrientation)) {
				return;
			}

			lastOrientation = curOrientation;

			// Nothing is posted when the callback already reports this orientation, but
			// lastOrientation has still been updated.
			if(curOrientation != listener.getRequestedOrientation2()) {
				Log.v("ScreenRotateHelp","changeOrientation-->"+curOrientation);
				if(handler != null) {
					Message msg = handler.obtainMessage(MSG_CHANGE_ORIENTATION);
					msg.arg1 = curOrientation;
					// Removing the pending message before sending means only the last orientation
					// within 500 ms is delivered, which damps quick swings.
					handler.removeMessages(MSG_CHANGE_ORIENTATION);
					handler.sendMessageDelayed(msg, 500);
				}
			}
		}
	}


	/**
	 * 返回 true 表示过滤掉对应方向
	 */
	private boolean filterOrientation(int curOrientation) {
		// Order matters: a missing callback or a locked orientation rejects everything. When
		// isRotationAllowed is false, every orientation passes; only when it is true are portrait
		// and reverse portrait rejected, leaving the two landscapes.
		OrientationCallback listener = getListener();
		if (listener == null) {
			return true;
		}
		Log.v("ScreenRotateHelp","filterOrientation+" + listener.getRequestedOrientation2());
		//方向锁定的时候 不允许旋转
		if (listener.getRequestedOrientation2() == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
			return true;
		}
		if (!listener.isRotationAllowed()) {
			return false;
		}

		// 竖屏和反向竖屏的逻辑
		if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| (curOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)) {
			return true;
		}

		return false;
	}


	public OrientationCallback getListener(){
		if(listenerRef != null){
			return listenerRef.get();
		}
		return null;
	}

	public boolean isAutoRotationEnabled(){
		try {
			// A missing application or any failure while reading the setting counts as auto-rotate
			// off, which silences every reading.
			Application application = AppContextHolder.getInstance().getApplication();
			return Settings.System.getInt(application.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void release(){
		if(listenerRef != null){
			listenerRef.clear();
			listenerRef = null;
		}
		if(orientationListener != null){
			orientationListener.disable();
		}
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * A null listener keeps any earlier callback but still enables the sensor. The reference is
	 * weak, so the caller must keep the callback alive itself.
	 */
	public void setListener(OrientationCallback listener){
		if(listener != null){
			listenerRef = new WeakReference<>(listener);
		}
		if(orientationListener != null){
			orientationListener.enable();
		}
	}
}
