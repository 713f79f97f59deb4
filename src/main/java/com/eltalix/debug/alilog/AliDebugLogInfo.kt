/*
 * Holds one debug log record. The six constructor fields describe the event, and callers set the
 * device, app and network properties after construction. equals and hashCode use only the
 * constructor fields, while toString prints every field, so records from different devices can be
 * equal yet print differently.
 */
package com.eltalix.debug.alilog

import java.io.Serializable


/**
 * Body properties are outside the primary constructor, so copy() and componentN() never carry
 * them, and a copy starts with all of them null.
 */
data class AliDebugLogInfo(
        var log_level: Int? = null,               // 日志级别
        var context_id: String? = null,           // 组件的标志位
        var event_tag: String? = null,            // 业务类型
        var event_name: String? = null,           // 事件名
        var event_value: Int? = null,             // 事件值
        var info: String? = null                   // 具体的描述信息
) : Serializable, AliInfo {

    var user_id: String? = null                  // 用户 ID
    var device_type: String? = null              // 手机类型
    var device_mode: String? = null              // 手机型号
    var device_id: String? = null                // 设备 id
    var event_time: String? = null               // 日志产生的时间戳
    var app_version: String? = null              // 版本号
    var os_version: String? = null               // 操作系统版本
    var net: String? = null                      // 当前网络
    var patch_version: String? = null            // 补丁版本
    var env: String? = null                      // 环境
    var ip: String? = null                       // IP

    override fun toString(): String {
        return "AliDebugLogInfo(context_id=$context_id, event_tag=$event_tag, event_name=$event_name, " +
                "event_value=$event_value, log_level=$log_level, info=$info, " +
                "user_id=$user_id, device_type=$device_type, device_mode=$device_mode, " +
                "device_id=$device_id, event_time=$event_time, app_version=$app_version, " +
                "os_version=$os_version, net=$net, patch_version=$patch_version, env=$env, ip=$ip)"
    }

    /**
     * user_id, device_id, event_time and the other context properties are ignored, so a set keyed
     * by these records keeps the same event from two devices as one entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliDebugLogInfo) return false

        if (log_level != other.log_level) return false
        if (context_id != other.context_id) return false
        if (event_tag != other.event_tag) return false
        if (event_name != other.event_name) return false
        if (event_value != other.event_value) return false
        if (info != other.info) return false
        return true
    }

    /**
     * Uses the same six fields as equals, with null counting as 0; for example log_level = 1 with
     * every other field null gives 1 × 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        var result = log_level?.hashCode() ?: 0
        result = 31 * result + (context_id?.hashCode() ?: 0)
        result = 31 * result + (event_tag?.hashCode() ?: 0)
        result = 31 * result + (event_name?.hashCode() ?: 0)
        result = 31 * result + (event_value?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }


}
