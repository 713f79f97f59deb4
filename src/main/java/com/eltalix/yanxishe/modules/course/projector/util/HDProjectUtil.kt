package com.eltalix.yanxishe.modules.course.projector.util

import app.dlna.DeviceHolder
import com.eltalix.yanxishe.modules.course.projector.HDProjectDevice

/**
 * 设备的 friendlyName 同时用作两个字段
 */
fun DeviceHolder.toHDProjectDevice() = HDProjectDevice(
    deviceIp = this.device.details.friendlyName,
    deviceName = this.device.details.friendlyName
)
