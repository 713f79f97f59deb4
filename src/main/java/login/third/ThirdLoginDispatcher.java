/*
 * Relays third-party login events to a listener on the main thread. Each of the four callbacks
 * posts a Runnable through ThreadUtils.runOnMain. That Runnable looks the listener up through a
 * weak reference and drops the event if none is set or it has been collected. The Activity is also
 * held weakly, and the context is kept as the application context. Call bind or setListener before
 * events arrive, or they are lost. Subclasses use getActivity, context and formatGender.
 */
package login.third;

import android.app.Activity;
import android.content.Context;

import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.eltalix.yanxishe.tools.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class ThirdLoginDispatcher implements ThirdLoginListener {
    /**
     * Held weakly so the dispatcher does not keep a finished Activity alive.
     */
    private WeakReference<Activity> activityRef;
    protected Context context;

    /**
     * listener
     */
    private WeakReference<ThirdLoginListener> listenerRef;

    /**
     * Returns null when no listener was set or the listener has been garbage collected.
     */
    private ThirdLoginListener getListener() {
        if (null != listenerRef) {
            return listenerRef.get();
        }

        return null;
    }

    @Override
    public void onLoginStart(final THIRD_LOGIN type) {
        // The listener is resolved when the Runnable runs, not when the event arrives. A listener
        // collected in between is skipped.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ThirdLoginListener listener = getListener();
                if (null != listener) {
                    listener.onLoginStart(type);
                }
            }
        });
    }

    @Override
    public void onLoginCancel(final THIRD_LOGIN type, final int code) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ThirdLoginListener listener = getListener();
                if (null != listener) {
                    listener.onLoginCancel(type, code);
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(final THIRD_LOGIN type, final int code, final Map<String, String> data) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ThirdLoginListener listener = getListener();
                if (null != listener) {
                    listener.onLoginSuccess(type, code, data);
                }
            }
        });
    }

    @Override
    public void onLoginFailed(final THIRD_LOGIN type, final int code, final Throwable e) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                ThirdLoginListener listener = getListener();
                if (null != listener) {
                    listener.onLoginFailed(type, code, e);
                }
            }
        });
    }

    public void setListener(ThirdLoginListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    protected Activity getActivity() {
        if (null != activityRef && null != activityRef.get()) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Maps gender values to 男 or 女. The strings "m", "1" and "男", or the Integer 1, give 男. The
     * strings "f", "2" and "女", or the Integer 2, give 女. Null gives "". Anything else is returned
     * via toString; for example Integer 3 gives "3", and a Long 1 gives "1" because only Integer
     * is checked.
     */
    protected String formatGender(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            if (object.equals("m") || object.equals("1") || object.equals("男")) {
                return "男";
            }
            if (object.equals("f") || object.equals("2") || object.equals("女")) {
                return "女";
            }
            return object.toString();
        } else if (object instanceof Integer) {
            if (((Integer) object).intValue() == 1) {
                return "男";
            }
            if (((Integer) object).intValue() == 2) {
                return "女";
            }
            return object.toString();
        }
        return object.toString();
    }

    /**
     * Replaces both weak references at once; an earlier listener set with setListener is
     * overwritten.
     */
    public void bind(Activity activity, ThirdLoginListener listener) {
        this.activityRef = new WeakReference(activity);
        this.listenerRef = new WeakReference(listener);
    }


    public void attachContext(Context context) {
        // Storing the application context avoids retaining an Activity passed in here. A null
        // context throws NullPointerException.
        this.context = context.getApplicationContext();
    }

}
