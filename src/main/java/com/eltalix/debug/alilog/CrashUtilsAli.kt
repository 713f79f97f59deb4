/*
 * Builds debug log entries stamped with user, device, app, network and environment details and
 * hands them to a lazily created AliLogMessageClient for upload. logEvent is the entry point. It
 * fills an AliDebugLogInfo through fillLogInfo and wraps it in a one-element list. On first use it
 * creates the client through init under a lock on the companion, then queues the batch with add2.
 * The client lives in one shared companion field, so every caller uses the same instance.
 */
package com.eltalix.debug.alilog

import android.os.Build
import android.text.TextUtils
import com.eltalix.astonmartin.ApplicationContextHolder
import com.eltalix.astonmartin.NetUtils
import com.eltalix.astonmartin.SysInfo
import com.eltalix.astonmartin.VersionUtils
import com.eltalix.debug.Config
import com.eltalix.debug.alilog.net.AliInfoListPostData
import com.eltalix.debug.alilog.net.AliLogHttpConversation
import com.eltalix.debug.alilog.net.AliLogMessageClient
import com.eltalix.debug.alilog.net.test.ThreadBreaker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

/**
 * @desc: 阿里云 异常上传管理类
 */
class CrashUtilsAli {
    companion object {
        // 上报数据类
        private var client: AliLogMessageClient? = null

        /**
         * Returns null until init or setClient has run.
         */
        fun getClient(): AliLogMessageClient? {
            return client
        }

        fun setClient(client: AliLogMessageClient?) {
            Companion.client = client
        }


        /**
         * 获取设备型号
         */
        private val deviceModel: String
            get() {
                // Removes every space, so a model of "SM G991B" becomes "SMG991B". The loop below
                // then trims other characters at or below a space, such as tabs, from both ends.
                var name = Build.MODEL.replace(" ", "") // 去掉空格
                if (!TextUtils.isEmpty(name)) {
                    // 去掉首尾空白字符
                    var vStart = 0
                    var vEnd = name.length - 1
                    var starting = true
                    // The loop first moves vStart past low characters, then switches to pulling
                    // vEnd back. If every character qualifies, vStart passes vEnd and the result
                    // is empty.
                    while (vStart <= vEnd) {
                        val compareChar = if (starting) vStart else vEnd
                        val comparison = name[compareChar] <= ' '
                        if (starting) {
                            if (!comparison) starting = false else vStart++
                        } else {
                            if (!comparison) break else vEnd--
                        }
                    }
                    name = name.subSequence(vStart, vEnd + 1).toString()
                }
                // An empty model yields the literal text "null", not a null reference.
                return if (!TextUtils.isEmpty(name)) name else "null"
            }

        val isHarmonyOs: Boolean
            get() = try {
                // Looked up by reflection so this runs even where the class is absent. Any lookup
                // or invoke failure prints the trace and counts as not HarmonyOS; only a returned
                // "harmony" gives true.
                val c = Class.forName("com.huawei.system.BuildEx")
                val method = c.getMethod("getOsBrand")
                "harmony" == method.invoke(c)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        /**
         * Writes the shared fields into the given entry and returns that same instance rather than
         * a copy.
         */
        fun fillLogInfo(info: AliDebugLogInfo): AliDebugLogInfo {
            //用户id
            info.user_id = AliUserHelper.instance.userId
            //设备类型
            info.device_type = "Android"
            //设备id
            info.device_id = SysInfo.getDeviceIdentifier()
            //事件时间
            val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The time is formatted in the device's default time zone. The formatter is created
            // per call, so no SimpleDateFormat instance is shared between threads.
            info.event_time = df.format(Date(System.currentTimeMillis()))
            //App版本号
            info.app_version = VersionUtils.getVersionName(ApplicationContextHolder.getInstance().application) +
                    "_" +
                    VersionUtils.getVersionCode(ApplicationContextHolder.getInstance().application)
            //手机的ROM版本
            if (isHarmonyOs) {
                // The "harmony_" prefix keeps a HarmonyOS release apart from an Android release
                // with the same number.
                info.os_version = "harmony_" + Build.VERSION.RELEASE
            } else {
                info.os_version = Build.VERSION.RELEASE
            }
            //设备型号
            info.device_mode = deviceModel
            //网络类型
            info.net = NetUtils.getNetworkTypeName()
            //环境 1-开发 2-预发 3-其他
            info.env = if (Config.IS_DEV_ENV) {
                "1"
            } else if (Config.IS_PRE_ENV) {
                "2"
            } else {
                "3"
            }
            //设备ip
            info.ip = NetUtils.getIpAddress()
            return info
        }


        //============以下是埋点上传代码==============

        fun init() {
            // Each call builds and installs a new client, replacing whatever the shared field
            // held. The destroyer is attached before start and then launch run.
            setClient(
                AliLogMessageClient(
                    AliLogHttpConversation(),
                    1
                )
            )
            client!!.setDestroyer(ThreadBreaker())
            client!!.start()
            client!!.launch()
        }

        /**
         * 记录普通埋点事件
         */
        fun logEvent(
            log_level: Int,
            context_id: String?,
            event_tag: String,
            event_name: String?,
            info: String?,
            event_value: Int
        ) {
            var logInfo = AliDebugLogInfo(
                log_level, context_id, event_tag, event_name, event_value, info
            )
            // Each event is sent as its own one-element batch.
            var aliInfoList = LinkedList<AliInfo>()
            aliInfoList.add(fillLogInfo(logInfo))
            // The null check and init share one lock, so concurrent first calls create a single
            // client. add2 runs outside the lock.
            synchronized(this) {
                if (getClient() == null) {
                    init()
                }
            }
            getClient()!!.add2(AliInfoListPostData(aliInfoList))
        }

    }
}
