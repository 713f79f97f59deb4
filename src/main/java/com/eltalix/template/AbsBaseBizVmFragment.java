/*
 * A fragment base that calls onDestroy on the subclass's BizVm after the fragment's own onDestroy,
 * and only when getBizVm returns one.
 */
package com.eltalix.template;

import galvenex.BizVm;

public abstract class AbsBaseBizVmFragment extends AbsBaseFragment {

    public abstract BizVm getBizVm();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getBizVm() != null)
        getBizVm().onDestroy();
    }
}
