/*
 * Singleton strategy that ends a ViewGroup's subscription when the view detaches from its window.
 * Registering adds one AttachListener per ViewGroup and remembers it in a WeakHashMap that does
 * not keep the view reachable. A detach triggers the inherited unSubscibe, and clearing removes
 * the listener from both the map and the view.
 */
package valvato.lifecycle;

import android.view.View;
import android.view.ViewGroup;

import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;
import com.eltalix.debug.klog.DebugLog;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewGroupValvaToStrategy extends AbsValvaToUiLifeCycleStrategy<ViewGroup> {

    Map<ViewGroup, View.OnAttachStateChangeListener> attachListeners = new WeakHashMap<>();

    private ViewGroupValvaToStrategy() {
    }

    public static ViewGroupValvaToStrategy getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static ViewGroupValvaToStrategy instance = new ViewGroupValvaToStrategy();
    }

    @Override
    protected void clearObjectLifeCycleListener(ViewGroup t) {
        if (attachListeners.containsKey(t) && attachListeners.get(t) != null) {
            // remove returns the stored listener, so the map entry and the view's listener are
            // dropped in one step.
            t.removeOnAttachStateChangeListener(attachListeners.remove(t));
        }
    }

    @Override
    protected void registerObjectLifeCycleListener(ViewGroup viewGroup) {
        // Skips ViewGroups that already have a listener, so registering again adds none.
        if (!attachListeners.containsKey(viewGroup) || attachListeners.get(viewGroup) == null) {
            AttachListener listener = new AttachListener();
            viewGroup.addOnAttachStateChangeListener(listener);

            attachListeners.put(viewGroup, listener);
        }

    }

    class AttachListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // 视图从窗口分离时取消该ViewGroup的订阅
            DebugLog.logVerbose("View:" + v.getClass().getSimpleName() + " onViewDetachedFromWindow and unSubscibe");
            // v is the ViewGroup this listener was added to in registerObjectLifeCycleListener.
            unSubscibe((ViewGroup) v);
        }
    }
}
