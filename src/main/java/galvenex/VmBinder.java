/*
 * Binds and unbinds BizVm instances; DefaultBinder calls bindBizVm.
 */
package galvenex;

/**
 * vmbinder, 绑定和解绑BizVm
 */
public interface VmBinder {

    void bindBizVm(BizVm bizVm);

    void unBindBizVm(BizVm bizVm);

}
