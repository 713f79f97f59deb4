/*
 * Intercepts routing requests for two web paths and, when the route's extras ask for it, shows the
 * web content inside the current FragmentActivity instead of letting navigation continue. For
 * "/web/default" with is_fragment 1, showAsFragment checks that the activity has the fragment
 * container and hands a ShowFragmentRunnable to the UI thread, and the route is then interrupted.
 * For "/web/pop/share/web" with is_page 0 or no extras, BaseH5DialogFragment is shown and the
 * route is interrupted. Every branch of process ends in exactly one call, either onInterrupt or
 * onContinue, so the routing chain is never left waiting.
 */
package com.eltalix.yanxishe.web.arouter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.live.BaseH5DialogFragment;
import router.Router;

import java.lang.ref.WeakReference;

@Interceptor(name = "web路由特殊处理", priority = 55)
public class WebInterceptor implements IInterceptor {

    /**
     * Shared by showAsFragment and ShowFragmentRunnable; if the activity layout has no view with
     * this id, fragment mode silently falls back to normal page navigation.
     */
    static int fragmentContainerId = R.id.layout_fragment_container;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        if (postcard.getPath().equals("/web/default")) {
            Context context = postcard.getContext();
            // A missing key reads as 0, so only an explicit value of 1 selects fragment mode;
            // is_draggable works the same way.
            int isFragment = postcard.getExtras().getInt("is_fragment", 0);
            int isDraggable = postcard.getExtras().getInt("is_draggable", 0);
            DebugLog.logVerboseFormat("WebInterceptor", "isFragment==" + isDraggable);
            if (isFragment == 1) {

                if (context instanceof FragmentActivity) {
                    // True means the fragment has only been scheduled, not yet created, so
                    // interrupting here stops the normal page from opening as well.
                    if (showAsFragment(context, postcard, isDraggable == 1)) {
                        //拦截！
                        callback.onInterrupt(new HandlerException("Fragment路由重定向"));
                        // Returning is required so that onContinue below is not also called for an
                        // interrupted route.
                        return;
                    }
                }
            }

            // Reached when fragment mode is off, the context is not a FragmentActivity or the
            // container view is missing, so the ordinary web page opens.
            callback.onContinue(postcard);
        } else if (postcard.getPath().equals("/web/pop/share/web")) {
            Context context = postcard.getContext();
            Bundle extras = postcard.getExtras();
            // Null extras count as is_page 0, so the popup dialog is the default and only is_page
            // other than 0 opens a full page.
            int isPage = extras != null ? extras.getInt("is_page", 0) : 0;
            if (isPage == 0) {
                if (context instanceof FragmentActivity) {
                    BaseH5DialogFragment.Companion.show((FragmentActivity) context, postcard.getExtras());
                    callback.onInterrupt(new HandlerException("Fragment路由重定向"));
                    return;
                }
            }
            callback.onContinue(postcard);
        } else {
            callback.onContinue(postcard);
        }

    }

    @Override
    public void init(Context context) {

    }


    /**
     * Returns false without side effects when there is no activity or container, letting the
     * caller fall back to onContinue.
     */
    private boolean showAsFragment(Context context, Postcard postcard, boolean isDraggable) {
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            View container = fragmentActivity.findViewById(fragmentContainerId);//布局中必须存在	R.id.layout_fragment_container
            if (container == null)
                return false;

            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // posts it, so the fragment work always happens on the main thread.
            fragmentActivity.runOnUiThread(new ShowFragmentRunnable(fragmentActivity, isDraggable, postcard.getExtras()));
            return true;
        }
        return false;
    }

    /**
     * Holds the activity through a WeakReference so a queued task does not keep a closed activity
     * alive.
     */
    private static class ShowFragmentRunnable implements Runnable {

        boolean draggable;
        Bundle extras;
        WeakReference<FragmentActivity> activityRef;

        public ShowFragmentRunnable(FragmentActivity activity, boolean isDraggable, Bundle extras) {
            this.activityRef = new WeakReference<FragmentActivity>(activity);
            this.extras = extras;
            this.draggable = isDraggable;
        }

        @Override
        public void run() {
            // Skips all work if the activity has been collected or is finishing, since committing
            // fragments there would be pointless.
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                FragmentActivity fragmentActivity = activityRef.get();
                Fragment fragment = null;
                if (draggable) {
                    //布局中必须存在	R.id.layout_fragment_container
                    View container = fragmentActivity.findViewById(fragmentContainerId);
                    // The container height sizes the draggable page; it is -1 without a container
                    // and can be 0 if the view has not been laid out yet.
                    int layoutHeight = container != null ? container.getHeight() : -1;
                    // The draggable route receives the original extras nested under
                    // key_wrapbundle, unlike the half-page route which merges them directly.
                    fragment = (Fragment) Router.getInstance().build("/web/fragment/dragpage").withInt("key_layout_height", layoutHeight)
                            .withBundle("key_wrapbundle", extras).navigation(fragmentActivity);
                    // Only a DialogFragment result is shown; any other or null result leaves
                    // nothing on screen.
                    if (fragment instanceof DialogFragment) {
                        DialogFragment dialogFragment = (DialogFragment) fragment;
                        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
                    }
                } else {
                    Postcard postcard = Router.getInstance().build("/web/fragment/halfpage");
                    if(extras != null){
                        postcard = postcard.with(extras);
                    }

                    fragment = (Fragment) postcard.navigation(fragmentActivity);
                    // navigation can yield null when the route does not resolve, in which case no
                    // transaction is made.
                    if (fragment != null) {
                        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
                        int bottomIn = R.anim.fragment_bottom_in;
                        int bottomOut = R.anim.fragment_bottom_out;
                        // The same slide animations are used for pop enter and pop exit, so
                        // pressing back slides the page out the way it came in.
                        ft.setCustomAnimations(bottomIn, bottomOut, bottomIn, bottomOut);
                        ft.replace(fragmentContainerId, fragment, fragment.getClass().getSimpleName());
                        // isAddToBackStackAllowed is false after disallowAddToBackStack, and
                        // adding to the back stack then would throw, hence the check.
                        if (ft.isAddToBackStackAllowed()) {
                            ft.addToBackStack("BottomSlideFragment");
                        }
                        ft.commit();
                    }
                }
            }
        }
    }
}
