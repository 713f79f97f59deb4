/*
 * Does the same as DefaultBindCreate but takes a Fragment as the host. With the binding flag set,
 * the fragment must implement IbizVmBinder and the view IBizVm, or the constructor throws
 * IllegalArgumentException; the view is then passed to the fragment's bindBizVm. Without the flag
 * only the view is kept, and getBizVmHandler hands it back for the caller to bind.
 */
package com.eltalix.yanxishe.widget.bizvm;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.eltalix.yanxishe.interfaces.IbizVmBinder;

public class DefaultFragmentBindCreate implements IBinderCreate {

    private boolean isBinded=false;//是否已经在父容器中绑定过

    IBizVm mBizVm=null;
    /**
     * 如果在父布局中能得到IBizVm那么需要在代码中进行绑定，那么isBindPrent=true
     * @param fragment
     * @param view
     * @param isBindPrent
     */
    public DefaultFragmentBindCreate(Fragment fragment, View view,boolean isBindPrent){
        this.isBinded=isBindPrent;
        if (isBindPrent) {
            if (fragment instanceof IbizVmBinder)
                if (view instanceof IBizVm) {
                    bindToParent((IbizVmBinder)fragment,(IBizVm) view);
                }else{
                    throw new IllegalArgumentException("DefaultBindCreate"+"the View must implements IbizVm");
                }
            else
                throw new IllegalArgumentException("DefaultBindCreate"+"the Fragment must implements IbizVmBinder");

        }else {
            if (!(view instanceof IBizVm)) {
                throw new IllegalArgumentException("DefaultBindCreate" + "the View must implements IbizVm");
            }
            mBizVm=(IBizVm) view;
        }
    }

    /**
     * The two-argument form always binds to the fragment, so getBizVmHandler on the result returns
     * null.
     */
    public DefaultFragmentBindCreate(Fragment fragment, View view){
        this(fragment,view,true);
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
