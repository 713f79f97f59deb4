package com.eltalix.debug.alilog

import log.LogEntry

/**
 * 阿里云 错误上报结构体
 */
interface AliInfo : LogEntry {

}
