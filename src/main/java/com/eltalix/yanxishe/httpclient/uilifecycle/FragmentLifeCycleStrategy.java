/*
 * Ties subscriptions to fragment destruction. Registering a fragment makes sure one shared
 * FragmentLifecycleCallbacks is registered on its FragmentManager, and records the fragment's hash
 * under that manager's hash. When the manager reports a destroyed fragment, the callback calls the
 * base class's unSubscibe. That call in turn calls clearObjectLifeCycleListener, which drops the
 * fragment's hash and, once the manager's list is empty, unregisters the callbacks. Both
 * bookkeeping methods lock on the singleton.
 */
package com.eltalix.yanxishe.httpclient.uilifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.eltalix.yanxishe.httpclient.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按FragmentManager注册fragment生命周期监听，fragment销毁时自动解绑其订阅
 * <p/>
 * （一个fragment的实例创建之后，解绑时机是fragment的Destroy）
 */
public class FragmentLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<Fragment> {
    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen exactly once.
     */
    private static class SingletonFactory {
        private static FragmentLifeCycleStrategy fragmentLifeCycleHelper = new FragmentLifeCycleStrategy();
    }

    public static FragmentLifeCycleStrategy getInstance() {
        return SingletonFactory.fragmentLifeCycleHelper;
    }


    private FragmentLifeCycleStrategy() {
        init();
    }

    private FrgLifeCycleListener frgLifeCycleListener = null;
    /**
     * Maps a FragmentManager hash code to the hash codes of its registered fragments. An entry
     * exists from the callback registration until the matching unregister in
     * clearObjectLifeCycleListener.
     */
    private Map<Integer, List<Integer>> registerCountRecorders = null;

    private void init() {
        if (registerCountRecorders == null) {
            registerCountRecorders = new HashMap<>();
        }
    }

    @Override
    protected void registerObjectLifeCycleListener(Fragment fragment) {
        if (frgLifeCycleListener == null) {
            frgLifeCycleListener = new FrgLifeCycleListener();
        }

        FragmentManager fragmentManager = fragment.getFragmentManager();

        if (fragmentManager != null) {
            int key = fragmentManager.hashCode();
            synchronized (this) {
                List<Integer> frgHashList = registerCountRecorders.get(key);
                // A missing or empty list means no callbacks are registered on this manager yet,
                // so they are registered here once. The false flag limits them to fragments this
                // manager holds directly, not nested child fragments.
                if (ArrayUtils.isListEmpty(frgHashList)) {
                    frgHashList = new ArrayList<>();
                    registerCountRecorders.put(key, frgHashList);
                    fragmentManager.registerFragmentLifecycleCallbacks(frgLifeCycleListener, false);
                }

                int frgHash = fragment.hashCode();

                // A fragment subscribed twice is recorded once. For example, F1 and F2 on manager
                // M give [h1, h2], and subscribing F1 again leaves it unchanged.
                if(!frgHashList.contains(frgHash))
                {
                    frgHashList.add(frgHash);
                }

                KLog.i(frgHashList);
                KLog.i("Fragment:" + fragment);
            }
        }
    }

    @Override
    protected void clearObjectLifeCycleListener(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            int key = fragmentManager.hashCode();
            synchronized (this) {
                int fraHash = fragment.hashCode();
                List<Integer> frgHashList = registerCountRecorders.get(key);
                if (!ArrayUtils.isListEmpty(frgHashList)) {
                    // The Integer cast selects List.remove(Object), so the hash value itself is
                    // removed rather than the element at index fraHash.
                    frgHashList.remove((Integer) fraHash);
                }

                // Callbacks are unregistered only when the last fragment of this manager is gone.
                // With [h1, h2], destroying F1 leaves [h2] and keeps them; destroying F2 then
                // removes the entry and unregisters.
                if (ArrayUtils.isListEmpty(frgHashList)) {
                    registerCountRecorders.remove(key);
                    fragmentManager.unregisterFragmentLifecycleCallbacks(frgLifeCycleListener);
                }
                KLog.i(frgHashList);
                KLog.i(" " + "Fragment:" + fragment);
            }
        }
    }


    class FrgLifeCycleListener extends FragmentManager.FragmentLifecycleCallbacks {

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);

            KLog.i(" " + "Fragment:" + f);
            unSubscibe(f);

        }

    }
}
