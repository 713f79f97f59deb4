/*
 * Ends the app when it finds signs of debugging: the debuggable flag, a connected Java debugger,
 * or a non-zero TracerPid in the process status file. checkDebuggable is the entry point. It tests
 * the flag once, starts a coroutine that repeats both runtime checks about once a second, and also
 * runs one tracer check right away. Each hit goes to killAppProcesses, which logs the reason and
 * kills other listed processes before its own.
 */
package com.eltalix.yanxishe.safe

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.Process
import com.eltalix.debug.klog.EltaLixLog
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebuggerUtils {

    companion object {

        private fun isDebuggable(application: Application): Boolean {
            // Infix `and` binds tighter than `!=`, so the masked FLAG_DEBUGGABLE bit is compared
            // with zero.
            return application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

        // Reads TracerPid from /proc/<pid>/status; a non-zero value means a tracer is attached
        private fun hasTracerPid(): Boolean {
            val tracerPidString = "TracerPid"
            val path = String.format(Locale.US, "/proc/%d/status", Process.myPid())
            try {
                val reader = BufferedReader(FileReader(File(path)))
                var line: String? = null
                while (reader.readLine().also { line = it } != null) {
                    if (line!!.contains(tracerPidString)) {
                        val sp = line!!.split(":").toTypedArray()
                        // A line such as "TracerPid:\t1234" splits into two parts, and 1234
                        // returns true while 0 keeps scanning; a non-numeric value throws and ends
                        // in false.
                        if (sp.size == 2 && sp[1].trim().toInt() != 0) {
                            return true
                        }
                    }
                }
                reader.close()
                return false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        private fun killAppProcesses(service: Application, reason: String) {

            EltaLixLog.logDebugFormat("DebuggerUtils", "动态调试攻击:$reason")
            // 杀死具有自身用户 id 的进程
            ((service.getSystemService(Context.ACTIVITY_SERVICE)) as? ActivityManager)?.runningAppProcesses?.forEach {
                // The current pid is skipped here so that it is killed last, after the others.
                if (it.pid != Process.myPid()) {
                    Process.killProcess(it.pid)
                }
            }
            Process.killProcess(Process.myPid())
            // Runs only if the process is still alive after killProcess on itself.
            System.exit(0)
        }

        fun checkDebuggable(application: Application) {
            if (isDebuggable(application)) {
                killAppProcesses(application, "debugable")
            }
            GlobalScope.launch {
                // The coroutine is in GlobalScope, so polling is tied to no lifecycle and lasts as
                // long as the process.
                repeat(Int.MAX_VALUE) {
                    try {
                        if (Debug.isDebuggerConnected()) {
                            killAppProcesses(application, "debugger_connect")
                        }
                        if (hasTracerPid()) {
                            killAppProcesses(application, "under_traced")
                        }
                        // If a check throws, this delay is skipped for that pass and the loop
                        // retries at once.
                        delay(1000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Checks for a tracer without waiting for the coroutine's first pass; the logged
            // reason is empty.
            if (hasTracerPid()) {
                killAppProcesses(application, "")
            }
        }
    }
}
