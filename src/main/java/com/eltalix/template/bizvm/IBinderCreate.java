/*
 * Supplies the binder that a bizVm view is attached to.
 */
package com.eltalix.template.bizvm;

/**
 * Description：真实Binder的创建者
 */
public interface IBinderCreate {
    public IbizVmBinder getBinder();
}
