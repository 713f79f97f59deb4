/*
 * Holds one error log record. The six constructor fields name the error and its request, and the
 * body properties add device, app and network context plus an optional nested Other with request
 * parameters and an error code. equals and hashCode use only the constructor fields, including
 * request_id, so context properties and data never affect equality.
 */
package com.eltalix.debug.alilog

import java.io.Serializable


/**
 * warning_level and error_id default to 0, not null; Integer 0 hashes to 0, so a default and a
 * null add the same to hashCode, though equals tells them apart.
 */
data class AliLogInfo(
        var warning_level: Int?  = 0,         // 警告级别
        var scene_tag : String? = null,       // 日志所属领域或场景
        var error_id : Int? = 0,              // 错误的逻辑编码
        var error_name : String? = null,      // 错误逻辑名称
        var info : String? = null,            // 具体的描述信息
        var request_id: String? = null        // 请求标志位
) : Serializable, AliInfo {

    var user_id : String? = null              // 用户标志位
    var device_type : String? = null          // 设备类型
    var device_id : String? = null            // 设备标志位
    var error_time : String? = null           // 错误发生时间
    var app_version : String? = null          // 版本号
    var os_version : String? = null           // 操作系统版本
    var net : String? = null                  // 网络类型
    var patch_version : String? = null        // 补丁版本
    var env : String? = null                  // 环境
    var ip : String? = null                   // IP
    var device_mode: String? = null           // 手机型号
    var data : Other? = null                   // 错误发生时的上下文

    /**
     * Other is a plain class, not a data class, so it keeps identity equality; it is Serializable
     * so that an AliLogInfo holding one in data can still be serialized.
     */
    class Other ( var dictionary : String? = null,     // 字符串网络请求的参数
                  var error_desc : String? = null,     // 错误描述
                  var error_code: Int? = 0        // 错误编码
    ) : Serializable {
        override fun toString(): String {
            return "Other(dictionary='$dictionary', error_desc='$error_desc', error_code=$error_code)"
        }
    }

    /**
     * String fields are printed inside single quotes, so a null shows as 'null'; request_id,
     * device_mode and data are not part of the output.
     */
    override fun toString(): String {
        return "AliLogInfo(warning_level=$warning_level, scene_tag='$scene_tag', error_id=$error_id, " +
                "error_name='$error_name', info='$info', user_id='$user_id', device_type='$device_type', " +
                "device_id='$device_id', error_time='$error_time', app_version='$app_version', " +
                "os_version='$os_version', net='$net', patch_version='$patch_version', " +
                "env='$env', ip='$ip')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliLogInfo) return false

        if (warning_level != other.warning_level) return false
        if (scene_tag != other.scene_tag) return false
        if (error_id != other.error_id) return false
        if (error_name != other.error_name) return false
        if (info != other.info) return false
        if (request_id != other.request_id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = warning_level?.hashCode() ?: 0
        result = 31 * result + (scene_tag?.hashCode() ?: 0)
        result = 31 * result + (error_id?.hashCode() ?: 0)
        result = 31 * result + (error_name?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (request_id?.hashCode() ?: 0)
        return result
    }
}
