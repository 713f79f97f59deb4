package com.eltalix.yanxishe.modules.course.projector.util

import com.eltalix.project.entity.ClingDevice
import com.eltalix.yanxishe.modules.course.projector.HDProjectDevice

/**
 * 设备的 friendlyName 同时用作两个字段
 */
fun ClingDevice.toHDProjectDevice() = HDProjectDevice(
    deviceIp = this.device.details.friendlyName,
    deviceName = this.device.details.friendlyName
)
