/*
 * Links a business view to its host. With the binding flag set, the constructor requires the
 * context to implement IbizVmBinder and the view to implement IBizVm, and then registers the view
 * through bindToParent. Without the flag it only keeps the view. getBizVmHandler returns the view
 * only in the unbound case, so the caller must bind it itself.
 */
package com.eltalix.yanxishe.widget.bizvm;

import android.content.Context;
import android.view.View;

import com.eltalix.yanxishe.interfaces.IbizVmBinder;

/**
 * desc   :业务视图默认联动类
 */

public class DefaultBindCreate implements IBinderCreate{
    private boolean isBinded=false;//是否已经在父容器中绑定过

    IBizVm mBizVm=null;

    /**
     * 如果在父布局中能得到IBizVm那么需要在代码中进行绑定，那么isBindPrent=true
     * @param activity
     * @param view
     * @param isBindPrent
     */
    public DefaultBindCreate(Context activity, View view,boolean isBindPrent){
        // The flag is stored first, so a view already registered with its host makes
        // getBizVmHandler return null.
        this.isBinded=isBindPrent;
        if (isBindPrent) {
            if (activity instanceof IbizVmBinder)
                if (view instanceof IBizVm) {
                    bindToParent((IbizVmBinder)activity,(IBizVm) view);
                }else{
                    throw new IllegalArgumentException("DefaultBindCreate"+"the View must implements IbizVm");
                }
            else
                throw new IllegalArgumentException("DefaultBindCreate"+"the activity must implements IbizVmBinder");

        }else {
            // Unbound mode checks only the view; the context argument is not used at all.
            if (!(view instanceof IBizVm)) {
                throw new IllegalArgumentException("DefaultBindCreate" + "the View must implements IbizVm");
            }
            mBizVm=(IBizVm) view;
        }
    }


    /**
     * The two-argument form always binds to the host, so getBizVmHandler on the result returns
     * null.
     */
    public DefaultBindCreate(Context activity, View view){
        this(activity,view,true);
    }

    @Override
    public void bindToParent(IbizVmBinder activity, IBizVm vmHandler) {
        mBizVm=vmHandler;
        activity.bindBizVm(vmHandler);
    }

    @Override
    public IBizVm getBizVmHandler() {
        return isBinded?null:mBizVm;
    }
}
