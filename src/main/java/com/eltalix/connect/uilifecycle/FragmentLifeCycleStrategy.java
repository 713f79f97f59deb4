/*
 * Tracks Fragments so that each is passed to unSubscibe when its FragmentManager reports it
 * destroyed. A single FragmentDestroyCallback is registered on a manager when its first fragment
 * is tracked and unregistered once its last one is cleared. A map from manager hash codes to
 * fragment hash codes records which managers still need the callback. Map updates run under the
 * singleton's monitor.
 */
package com.eltalix.connect.uilifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment生命周期托管策略
 */
public class FragmentLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<Fragment> {

    private FragmentLifeCycleStrategy(){
        super();
        // Builds the map that register and clear then use without null checks.
        initListeners();
    }

    /** 单例 */
    public static FragmentLifeCycleStrategy getInstance() {
        // The holder class is initialised on the first call, so the JVM's class-initialisation
        // rules build the singleton lazily and only once.
        return FragmentLifeCycleStrategy.SingletonHolder.instance;
    }


    private static class SingletonHolder{
        private static FragmentLifeCycleStrategy instance = new FragmentLifeCycleStrategy();
    }

    private FragmentDestroyCallback fragmentCallbacks = null;
    /** FragmentManager 的 hashCode -> 其下已注册的 Fragment 的 hashCode */
    private Map<Integer, List<Integer>> managerFragments = null;

    private void initListeners() {
        if (managerFragments == null) {
            managerFragments = new HashMap<>();
        }
    }


    @Override
    protected void clearObjectLifeCycleListener(Fragment object) {
        FragmentManager fragmentManager = object.getFragmentManager();
        if (fragmentManager != null) {
            int fragmentManagerId = fragmentManager.hashCode();
            synchronized (this) {

                int fragmentId = object.hashCode();
                List<Integer> fragments = managerFragments.get(fragmentManagerId);

                if (!ArrayUtils.isEmpty(fragments)) {
                    // Casting to Object selects List.remove(Object); an int argument would remove
                    // by index instead.
                    fragments.remove((Object)fragmentId);
                }

                // Example: tracking A and B gives [A, B]; clearing A leaves [B], and clearing B
                // empties the list, drops the entry and unregisters the callback.
                if (ArrayUtils.isEmpty(fragments)) {
                    managerFragments.remove(fragmentManagerId);
                    fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
                }
            }
        }
    }

    @Override
    protected void registerObjectLifeCycleListener(Fragment object) {
        if (fragmentCallbacks == null) {
            fragmentCallbacks = new FragmentDestroyCallback();
        }

        FragmentManager fragmentManager = object.getFragmentManager();
        // A fragment that has no manager is neither tracked nor registered.
        if (fragmentManager != null) {

            int fragmentManagerId = fragmentManager.hashCode();
            synchronized (this) {
                List<Integer> fragments = managerFragments.get(fragmentManagerId);
                if (ArrayUtils.isEmpty(fragments)) {
                    fragments = new ArrayList<Integer>();
                    managerFragments.put(fragmentManagerId, fragments);
                    // Passing false limits the callback to this manager's own fragments, not those
                    // of child managers.
                    fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
                }

                int fragmentId = object.hashCode();
                // Skipping duplicates keeps one entry per fragment, so a single clear fully
                // removes it.
                if (!fragments.contains(fragmentId)) {
                    fragments.add(fragmentId);
                }
            }
        }
    }


    class FragmentDestroyCallback extends FragmentManager.FragmentLifecycleCallbacks {
        /**
         * Called after the fragment has been destroyed.
         */
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            unSubscibe(f);
        }

    }

}
