/*
 * Lets an implementer be handed an IBizVm through one bind call.
 */
package com.eltalix.yanxishe.base;

import com.eltalix.yanxishe.widget.bizvm.IBizVm;

public interface IbizVmBinder {
    void bindBizVm(IBizVm call);
}
