package com.eltalix.debug.alilog

/**
 * 阿里云 错误上报结构体
 */
interface AliInfo {

}
