/*
 * Starts MotuWatch monitoring once when given a context and app key, then registers a WatchHook.
 */
package app.watch;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.adapter.Plugin;
import com.alibaba.motu.watch.MotuWatch;

import app.listener2.CallbackValue;
import app.listener2.NamedCallback;
import app.watchhook.WatchHook;
import app.watchhook.WatchHookRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

public class WatchPlugin implements NamedCallback {
    public AtomicBoolean started = new AtomicBoolean(false);
    @Override
    public void apply(CallbackValue params) {
        String appKey = params.appKey;
        Context context = params.context;
        // Invalid input only logs and leaves started false, so a later valid call can still start
        // monitoring.
        if (context == null || appKey==null) {
            Log.e("AliHaAdapter", "param is unlegal, watch plugin start failure ");
        } else {
            // 只启动一次
            if(started.compareAndSet(false,true)){
                try {
                    MotuWatch.getInstance().enableWatch(context, appKey, false);
                } catch (Exception e) {
                    Log.e("AliHaAdapter", "param is unlegal, watch plugin start failure ", e);
                }
                WatchHookRegistry.register(new WatchHook());
            }
        }
    }

    @Override
    public String getName() {
        return Plugin.watch.name();
    }
}
