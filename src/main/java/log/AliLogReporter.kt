/*
 * Builds analytics log entries, stamps them with user, device, app version, OS, network and
 * environment fields, and queues them on one LogMessageClient. The client is held in a companion
 * field, so all callers share it. reportEvent wraps a single entry in a list and creates the
 * client through initLogger when none is set. initLogger installs the client, sets an empty
 * listener, then calls prepare and launch, in that order.
 */
package log

import android.os.Build
import android.text.TextUtils
import app.callback3.EmptyCallback
import app.common.AppContextHolder
import app.common.AppInfo
import com.eltalix.astonmartin.SysInfo
import app.common.NetworkUtils
import com.eltalix.debug.Config
import com.eltalix.debug.alilog.AliDebugLogInfo
import com.eltalix.debug.alilog.AliUserHelper
import com.eltalix.debug.alilog.net.AliInfoListPostData
import com.eltalix.debug.alilog.net.LogMessageClient
import com.eltalix.debug.alilog.net.RetrofitLogSender
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

class AliLogReporter {

    companion object {

        /**
         * Null until initLogger or setLogger assigns it.
         */
        private var logger: LogMessageClient? = null

        fun getLogger(): LogMessageClient? {
            return logger
        }

        fun setLogger(client: LogMessageClient?) {
            logger = client
        }


        //获取设备Model,格式为:モデル名
        private fun getDeviceModel(): String {
            var formatedModel = Build.MODEL
            // Spaces are removed first. Trim then strips any other leading or trailing characters
            // at or below a space, such as tabs. For example, "Pixel 7" becomes "Pixel7", and an
            // empty result is reported as the text "null".
            formatedModel = formatedModel.replace(" ", "")
            if (!TextUtils.isEmpty(formatedModel)) {
                formatedModel = formatedModel.trim { it <= ' ' }
            }
            return if (TextUtils.isEmpty(formatedModel)) {
                "null"
            } else {
                formatedModel
            }
        }


        fun initLogger() {
            setLogger(
                LogMessageClient(RetrofitLogSender(), 1)
            )
            getLogger()!!.setListener(EmptyCallback())
            getLogger()!!.prepare()
            getLogger()!!.launch()
        }


        //是否是鸿蒙系统
        val isHarmonyOs: Boolean
            get() {
                try {
                    // Reflectively calls a static brand getter on a vendor build class. Where that
                    // class or method is missing, the exception is caught and the getter returns
                    // false.
                    val c = Class.forName("com.huawei.system.BuildEx")
                    val method = c.getMethod("getOsBrand")
                    return "harmony" == method.invoke(c)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }

        fun fillCommonInfo(logInfo: AliDebugLogInfo): AliDebugLogInfo {
            logInfo.user_id = AliUserHelper.instance.userId
            logInfo.device_type = "Android"
            logInfo.device_id = SysInfo.getDeviceIdentifier()
            // A new formatter is made on each call, using the default locale and time zone, so
            // event_time is local time.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            logInfo.event_time = sdf.format(Date(System.currentTimeMillis()))
            // Stored as versionName_versionCode, both read from the application context.
            logInfo.app_version =
                AppInfo.getVersionName(AppContextHolder.getInstance().getContext()) + "_" + AppInfo.getVersionCode(
                    AppContextHolder.getInstance().getContext()
                )
            if (isHarmonyOs) {
                logInfo.os_version = "harmony_" + Build.VERSION.RELEASE
            } else {
                logInfo.os_version = Build.VERSION.RELEASE
            }
            logInfo.device_mode = getDeviceModel()
            logInfo.net = NetworkUtils.getNetworkTypeName()
            // Maps the environment to 1 for dev, 2 for pre and 3 otherwise. Dev is checked first,
            // so it wins if both flags are set.
            logInfo.env =
                if (Config.IS_DEV_ENV) "1" else if (Config.IS_PRE_ENV) "2" else "3"
            logInfo.ip = NetworkUtils.getIpAddress()
            return logInfo
        }


        //直接接口上报，不需要走debug
        fun reportEvent(
            page: Int,
            action: String?,
            event_tag: String,
            referrer: String?,
            subject: String?,
            pos: Int
        ) {
            val one: AliDebugLogInfo =
                fillCommonInfo(AliDebugLogInfo(page, action, event_tag, referrer, pos, subject))
            // Each event is sent as a one-item list, because the post body wraps a list of
            // entries.
            val logList: MutableList<AliDebugLogInfo> = LinkedList()
            logList.add(one)
            // The first report creates and launches the client if none was set earlier.
            if (null == getLogger()) {
                initLogger()
            }
            getLogger()!!.add2(AliInfoListPostData(logList))
        }


    }

}
