/*
 * Holds an IbizVmBinder paired with an IBizVm view and, when auto-binding, wires them together at
 * construction by calling bindBizVm on the binder taken from the context. When auto-binding is
 * off, getBinder returns null until the caller invokes bind.
 */
package com.eltalix.template.bizvm;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class DefaultBindCreate implements IBinderCreate {

    IbizVmBinder binder;
    private boolean autoBind = false;

    IBizVm bizVm = null;

    @Override
    public IbizVmBinder getBinder() {
        return binder;
    }

    public DefaultBindCreate(Context context, View bizVmView) {
        this(context, bizVmView, true);
    }

    public void bind(IbizVmBinder binder, IBizVm bizVm) {
        this.bizVm = bizVm;
        this.binder = binder;
        binder.bindBizVm(bizVm);
    }

    public DefaultBindCreate(Context context, View bizVmView, boolean autoBind) {
        // Unwraps one level of theme wrapper, platform or appcompat, so a wrapped activity context
        // can be checked as an IbizVmBinder; a FragmentActivity is used as is.
        if(!(context instanceof FragmentActivity)){
            if (context instanceof ContextThemeWrapper){
                context = ((ContextThemeWrapper) context).getBaseContext();
            }else if (context instanceof androidx.appcompat.view.ContextThemeWrapper){
                context = ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
            }
        }
        this.autoBind = autoBind;
        if (autoBind) {
            if (!(context instanceof IbizVmBinder)) {
                throw new IllegalArgumentException("DefaultBindCreatethe activity must implements IbizVmBinder");
            }
            if (!(bizVmView instanceof IBizVm)) {
                throw new IllegalArgumentException("DefaultBindCreatethe View must implements IbizVm");
            }
            bind((IbizVmBinder) context, (IBizVm) bizVmView);
        }else{
            // With autoBind false only the view type is checked and nothing is bound yet.
            if (!(bizVmView instanceof IBizVm)) {
                throw new IllegalArgumentException("DefaultBindCreatethe View must implements IbizVm");
            }
        }

    }

}
