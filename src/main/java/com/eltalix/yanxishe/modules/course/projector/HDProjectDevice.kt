/*
 * Pairs a projection device's name with its IP address; both values are fixed.
 */
package com.eltalix.yanxishe.modules.course.projector

/**
 * The fields are private, so callers read them only through the two getters.
 */
data class HDProjectDevice(private val deviceName:String,
                           private val deviceIp:String) {

    fun getDeviceIp(): String {
        return deviceIp
    }

    fun getDeviceName(): String {
        return deviceName
    }

}
