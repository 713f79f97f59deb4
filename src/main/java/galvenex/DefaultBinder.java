/*
 * Connects a custom view that implements BizVm to the VmBinder found in its context, unwrapping
 * theme wrappers to reach the activity. With autoBind set, the constructor binds at once. Without
 * it, the view is only checked and bind must be called later, so getBinder returns null until
 * then.
 */
package galvenex;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 自定义view的绑定
 *
 */
public class DefaultBinder implements VmBinderProvider {

    VmBinder binder;

    private boolean autoBind = false;

    @Override
    public VmBinder getBinder() {
        return binder;
    }

    BizVm bizVm = null;

    public void bind(VmBinder aBinder, BizVm aBizvm) {
        this.bizVm = aBizvm;
        this.binder = aBinder;
        binder.bindBizVm(bizVm);
    }

    public DefaultBinder(Context activity, View view) {
        this(activity, view, true);
    }

    public DefaultBinder(Context activity, View view, boolean autoBind) {
        // FragmentActivity is tested first because an Activity is itself a ContextThemeWrapper and
        // must not be unwrapped. Other wrappers are unwrapped one level only, to their base
        // context.
        if ((activity instanceof FragmentActivity)) {
            //FragmentActivity直接使用
        } else if (activity instanceof ContextThemeWrapper) {
            activity = ((ContextThemeWrapper) activity).getBaseContext();
        } else if (activity instanceof androidx.appcompat.view.ContextThemeWrapper) {
            activity = ((androidx.appcompat.view.ContextThemeWrapper) activity).getBaseContext();
        }
        this.autoBind = autoBind;
        // Both checks throw IllegalArgumentException before bind runs, so a failed construction
        // binds nothing.
        if (autoBind) {
            if (!(activity instanceof VmBinder)) {
                throw new IllegalArgumentException("DefaultBindCreatethe activity must implements IbizVmBinder");
            }
            if (!(view instanceof BizVm)) {
                throw new IllegalArgumentException("DefaultBindCreatethe View must implements IbizVm");
            }

            bind(((VmBinder) activity), ((BizVm) view));
        } else {
            if (!(view instanceof BizVm)) {
                throw new IllegalArgumentException("DefaultBindCreatethe View must implements IbizVm");
            }
        }
    }


}
