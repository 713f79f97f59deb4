/*
 * Ties a fragment's network subscriptions to its destruction. The first subscribe for a fragment
 * registers a callback on that fragment's FragmentManager. When the manager reports a destroyed
 * fragment, the shared base class disposes that fragment's requests and unregisters the callback.
 * One instance is shared through getInstance.
 */
package com.eltalix.yanxishe.resthttpclient.uilifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltalix.yanxishe.resthttpclient.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;
import com.socks.library.KLog;

import java.util.Map;
import java.util.WeakHashMap;

public class FragmentLifeCycleStrategy extends AbsValvaToUiLifeCycleStrategy<Fragment>{
    /**
     * Weak keys, so recording a fragment here does not keep it alive; a non-null value marks a
     * registered callback.
     */
    Map<Fragment, FrgLifeCycleListener> listenerAttachInfo = new WeakHashMap<>();

    private FragmentLifeCycleStrategy(){

    }

    public static FragmentLifeCycleStrategy getInstance(){
        return SingletonFactory.fragmentLifeCycleHelper;
    }



    @Override
    protected void registerObjectLifeCycleListener(Fragment fragment) {
        if(!listenerAttachInfo.containsKey(fragment) || listenerAttachInfo.get(fragment) == null) {
            FrgLifeCycleListener frgLifeCycleListener = new FrgLifeCycleListener();
            // getFragmentManager is null while the fragment is not added; then nothing is
            // registered or recorded, so a later subscribe tries again.
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                // With recursive false the callback hears only fragments this manager holds
                // directly. It fires for each of them, and unSubscibe runs for whichever fragment
                // was destroyed.
                fragmentManager.registerFragmentLifecycleCallbacks(frgLifeCycleListener, false);
                listenerAttachInfo.put(fragment, frgLifeCycleListener);
            }
        }
    }

    @Override
    protected void clearObjectLifeCycleListener(Fragment fragment) {
        if(listenerAttachInfo.containsKey(fragment) && listenerAttachInfo.get(fragment) != null) {
            FrgLifeCycleListener frgLifeCycleListener = listenerAttachInfo.remove(fragment);
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.unregisterFragmentLifecycleCallbacks(frgLifeCycleListener);
            }
        }
    }

    class FrgLifeCycleListener extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            KLog.i("Fragment:" + f.getClass().getSimpleName() + " onFragmentDestroyed and unSubscibe");

            unSubscibe(f);
        }
    }

    private static class SingletonFactory{
        /**
         * Created once, when getInstance first initializes this holder class.
         */
        private static FragmentLifeCycleStrategy fragmentLifeCycleHelper = new FragmentLifeCycleStrategy();
    }
}
