/*
 * Singleton strategy that ties subscriptions to fragment destruction. Registering a fragment
 * records its hash code under its FragmentManager's hash code. For the first fragment of a
 * manager, it also registers one shared FragmentCallbacks on that manager; when the manager
 * reports a fragment destroyed, the inherited unSubscibe runs. Clearing drops the fragment's entry
 * and, once a manager has none left, removes the manager and unregisters the callbacks.
 */
package valvato.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.CollectionUtils;

public class FragmentValvaToStrategy extends AbsValvaToUiLifeCycleStrategy<Fragment> {

    private FragmentCallbacks callbacks = null;

    /**
     * FragmentManager hash code to the hash codes of its registered fragments; guarded by
     * synchronized(this).
     */
    private Map<Integer, List<Integer>> fragmentsByManager = null;


    private FragmentValvaToStrategy() {
        initFragmentMap();
    }

    public static FragmentValvaToStrategy getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static FragmentValvaToStrategy instance = new FragmentValvaToStrategy();
    }

    private void initFragmentMap() {
        if (fragmentsByManager == null) {
            fragmentsByManager = new HashMap<>();
        }
    }

    class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            unSubscibe(f);
        }


    }

    @Override
    protected void clearObjectLifeCycleListener(Fragment t) {
        FragmentManager fragmentManager = t.getFragmentManager();
        if (fragmentManager != null) {
            int fragmentManagerHashCode = fragmentManager.hashCode();
            synchronized (this) {
                int fragmentHashCode = t.hashCode();
                List<Integer> fragments = fragmentsByManager.get(Integer.valueOf(fragmentManagerHashCode));
                if (!CollectionUtils.isEmpty(fragments)) {
                    fragments.remove(Integer.valueOf(fragmentHashCode));
                }
                // Also true when the manager had no entry, so the callbacks are unregistered even
                // if this fragment was never tracked.
                if (CollectionUtils.isEmpty(fragments)) {
                    fragmentsByManager.remove(Integer.valueOf(fragmentManagerHashCode));
                    fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks);
                }
            }
        }

    }

    @Override
    protected void registerObjectLifeCycleListener(Fragment t) {
        // One callbacks object is shared by every manager; unregistering it from one manager
        // leaves the others registered.
        if (callbacks == null) {
            callbacks = new FragmentCallbacks();
        }

        FragmentManager fragmentManager = t.getFragmentManager();
        // A fragment without a FragmentManager, such as one not attached, is not tracked at all.
        if (fragmentManager != null) {
            //按FragmentManager的hashCode记录其下各fragment的hashCode
            int fragmentManagerHashCode = fragmentManager.hashCode();
            synchronized (this) {
                List<Integer> fragmentlist = fragmentsByManager.get(Integer.valueOf(fragmentManagerHashCode));
                if (CollectionUtils.isEmpty(fragmentlist)) {
                    fragmentlist = new ArrayList<>();
                    fragmentsByManager.put(fragmentManagerHashCode, fragmentlist);
                    //为父管理者注册监听
                    fragmentManager.registerFragmentLifecycleCallbacks(callbacks, false);
                }

                int fragmentHashCode = t.hashCode();
                if (!fragmentlist.contains(fragmentHashCode)) {
                    fragmentlist.add(fragmentHashCode);
                }

            }
        }
    }
}
