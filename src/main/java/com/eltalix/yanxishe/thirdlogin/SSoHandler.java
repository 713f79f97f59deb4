/*
 * Base for per-platform login handlers: it relays every AuthListener callback, via
 * QueuedWork.runOnMainThread, to a listener it holds only weakly. Subclasses report progress by
 * calling these callbacks on themselves, so a handler is both listener and forwarder. bind stores
 * the Activity and the listener, setListener stores only the listener, and init stores the
 * application context used for SDK calls.
 */
package com.eltalix.yanxishe.thirdlogin;

import android.app.Activity;
import android.content.Context;

import com.eltalix.yanxishe.tools.QueuedWork;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class SSoHandler implements AuthListener {

    /**
     * Weak, so a handler singleton never keeps a caller alive; once the listener is collected,
     * every relay is silently dropped.
     */
    private WeakReference<AuthListener> listenerRef;

    private AuthListener getListener() {
        return null == listenerRef ? null : listenerRef.get();
    }

    @Override
    public void onStart(final THIRD_LOGIN thirdLogin) {
        // The listener is looked up inside the posted runnable, so whichever listener is set when
        // it runs gets the call, not the one set at call time.
        QueuedWork.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AuthListener listener = getListener();
                if (null != listener) {
                    listener.onStart(thirdLogin);
                }
            }
        });

    }

    @Override
    public void onCancel2(final THIRD_LOGIN thirdLogin, final int completeMessageType) {
        QueuedWork.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AuthListener listener = getListener();
                if (null != listener) {
                    listener.onCancel2(thirdLogin,completeMessageType);
                }
            }
        });

    }

    @Override
    public void onComplete2(final THIRD_LOGIN thirdLogin,final int completeMessageType, final Map<String, String> map) {
        QueuedWork.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AuthListener listener = getListener();
                if (null != listener) {
                    listener.onComplete2(thirdLogin,completeMessageType,map);
                }
            }
        });
    }

    @Override
    public void onFailure(final THIRD_LOGIN thirdLogin, final int completeMessageType,final Throwable e) {
        QueuedWork.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AuthListener listener = getListener();
                if (null != listener) {
                    listener.onFailure(thirdLogin,completeMessageType,e);
                }
            }
        });
    }

    public void setListener(AuthListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    private WeakReference<Activity> activityRef;

    /**
     * Keeps the application context rather than the given one, so an Activity passed here is not
     * retained.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    protected Context context;

    /**
     * Null until bind has run, or after the bound Activity has been collected.
     */
    protected Activity getActivity(){
		return null != activityRef && null != activityRef.get() ? activityRef.get():null;
    }

    /**
     * Returns "" for null; strings m, 1 or 男 and integer 1 become 男, strings f, 2 or 女 and integer
     * 2 become 女, and any other value passes through toString, so Integer 3 gives "3".
     */
    protected String normalizeGender(Object gender){
	    if (null == gender){
	        return "";
        }
        if (gender instanceof String){
            if (gender.equals("m") || gender.equals("1") || gender.equals("男")){
                return "男";
            }else if (gender.equals("f") || gender.equals("2") || gender.equals("女")){
                return "女";
            }else{
                return gender.toString();
            }
        }

        if (gender instanceof Integer){
            Integer i = (Integer) gender;
            if (i == 1){
                return "男";
            }else if (i == 2){
                return "女";
            }else {
                return gender.toString();
            }
        }
        return  gender.toString();

    }

    public void bind(Activity activity,AuthListener listener){
        this.activityRef = new WeakReference<>(activity);
        // set the field directly so subclasses' setListener overrides are not triggered
        this.listenerRef = new WeakReference<>(listener);
    }

}
