package com.eltalix.template.bizvm;

/**
 * bindBizVm and unBindBizVm are expected to be called as a pair for each instance.
 */
public interface IbizVmBinder {

    /**
     * 绑定IBizVm实例，这里需要做一些初始化
     * @param bizVm
     */
    public void bindBizVm(IBizVm bizVm);

    /**
     * 解绑IBizVm实例，这里需要一些资源清理工作
     * @param bizVm
     */
    public void unBindBizVm(IBizVm bizVm);
}
