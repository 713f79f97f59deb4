/*
 * Lets a view either register itself with its host container or hand its IBizVm back so it can be
 * bound from outside.
 */
package com.eltalix.yanxishe.widget.bizvm;

import com.eltalix.yanxishe.interfaces.IbizVmBinder;

/**
 * desc   :通过这个接口扩展绑定关系，例如，可以绑定到容器上，也可以不绑定，
 * getBizVmHandler()返回的对象外面自行绑定
 */

public interface IBinderCreate {
    void bindToParent(IbizVmBinder activity, IBizVm vmHandler);

    IBizVm getBizVmHandler();
}
