/*
 * Contract for the cast device chosen on the phone: reading and replacing the selection, clearing
 * its selected flag, and subscribing it for events with a Context.
 */
package com.eltalix.project.service.manager;

import android.content.Context;

import app.dlna.DeviceSource;

/**
 * 设备管理对外暴露接口
 */
public interface IDeviceManager {
    /**
     * 获取手机选择的投屏设备
     */
    DeviceSource getSelectedDevice();

    /**
     * 订阅
     */
    void subscribe(Context context);

    /**
     * 将当前选择的设备设置为未选择状态
     */
    void stopSelectedDevice();

    /**
     * 设置选择的投屏设备
     */
    void setSelectedDevice2(DeviceSource selectedDevice);

    void unsubscribe(Context context);
}
