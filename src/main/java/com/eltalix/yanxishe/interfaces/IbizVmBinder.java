/*
 * Single-method contract that receives an IBizVm through bindBizVm.
 */
package com.eltalix.yanxishe.interfaces;

import com.eltalix.yanxishe.widget.bizvm.IBizVm;

public interface IbizVmBinder{
    void bindBizVm(IBizVm bizVm);
}
