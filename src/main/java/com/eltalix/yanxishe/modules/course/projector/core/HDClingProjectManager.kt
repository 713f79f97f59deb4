/*
 * Singleton that runs screen projection to UPnP/DLNA renderers behind the MediaPlayer2 interface,
 * so MediaPlayer2 methods are reused for device search, device choice, volume and playback
 * control. start() binds ClingUpnpService or reruns a search, and the bound service feeds found
 * renderers through deviceRegistry into the main-thread devices list. That list is filtered by the
 * current device tag and pushed to deviceListener, with onBatchDone sent after a two-minute
 * window. Playback commands go through ProjectionController, and their callbacks update the lazily
 * created ProjectionPlayer and the weakly held UploadListener on the main dispatcher.
 */
package com.eltalix.yanxishe.modules.course.projector.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import app.callback.DataCallback
import app.callback2.DeviceRegistry
import app.callback2.DeviceRegistry.StateListener
import app.common.AppContextHolder
import app.common.NetworkUtils
import app.device.selection.DeviceSelectionHolder
import app.device.selection.DeviceSelectionImpl
import app.dlna.ActionResultSource
import app.dlna.DeviceHolder
import app.dlna.DeviceSource
import app.projection.ProjectionController
import app.upload.BatchUploadListener
import app.upload.PlayerListener
import app.upload.UploadListener
import com.eltalix.debug.klog.DebugLog
import com.eltalix.project.service.ClingUpnpService
import com.eltalix.yanxishe.tools.DeviceTagUtils
import device.toProjectorEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import media.player.CoursePlayer
import player.MediaPlayer2

private const val TAG = "HDClingProjectManager"

// Periodic device browse message.
private const val MSG_BROWSE_DEVICES = 1000

// Message that tells the device listener the browse window is over.
private const val MSG_NOTIFY_DEVICES = 1002

/**
 * Delay before MSG_NOTIFY_DEVICES fires: 120000 ms, so onBatchDone arrives two minutes after the
 * latest start() that got past the Wi-Fi check.
 */
private const val NOTIFY_DELAY = 120000L

class HDClingProjectManager private constructor(): MediaPlayer2 {
    private var deviceListener: BatchUploadListener? = null
    private var lastBrowseTime: Long = 0L
    private var player: ProjectionPlayer? = null
    private val devices = mutableListOf<DeviceHolder>()
    private var playerListener: WeakReference<UploadListener>? = null
    private var stateListener: PlayerListener? = null
    private val controller = ProjectionController()
    /**
     * Renderer volume, kept between 0 and 100 by prepare() and reset(), which step it by 5 from
     * this start value of 15.
     */
    private var volume: Int = 15
    /**
     * Runs on the main looper, so onBatchDone and the browse restart run on the same thread as the
     * coroutines that change devices.
     */
    private val handler: Handler = object :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Log.d(TAG, "handleMessage() called with: msg = $msg")
            super.handleMessage(msg)
            when (msg.what) {
                MSG_NOTIFY_DEVICES -> {
                    deviceListener?.onBatchDone()
                }
                MSG_BROWSE_DEVICES -> {
                    // A received browse message schedules the next one heartbeatInterval later
                    // before browsing, so browsing repeats every 30 minutes once this message has
                    // been sent.
                    sendEmptyMessageDelayed(
                        MSG_BROWSE_DEVICES,
                        heartbeatInterval
                    )
                    start()
                }
            }
        }
    }

    private var deviceRegistry = DeviceRegistry();
    private var heartbeatInterval = (1000L * 60 * 30)  // 1800000 milliseconds (30 mins).

    init {
        DeviceSelectionHolder.getInstance().setImpl(DeviceSelectionImpl())
        // Only binding is handled: a renderer the registry reports is added to devices, and
        // onUnbind leaves the list unchanged.
        deviceRegistry.addListener(object: StateListener {
            override fun onBind(device: DeviceSource<*>?) {
                Log.d(TAG, "onDeviceAdded() called with: device = $device")
                // The list is changed on the main dispatcher, the same thread the handler and the
                // other list readers use.
                GlobalScope.launch(Dispatchers.Main) {
                    val deviceHolder = device as? DeviceHolder
                    if (deviceHolder != null) {
                        deviceHolder.tag = DeviceTagUtils.getTag(AppContextHolder.getInstance().context)
                        // The contains check keeps a holder that is reported again, or equals one
                        // already listed, from being added and announced twice.
                        if (!devices.contains(deviceHolder)) {
                            devices.add(deviceHolder)
                            notifyDeviceListener()
                        }
                    }
                }
            }

            override fun onUnbind(device: DeviceSource<*>?) {
            }
        })
    }

    override fun setSource(deviceId: String?, songUrl: String?) {
        // The controller is reset before the new progress listener is set and play is sent.
        controller.reset()
        // The controller reports the position first, then the duration.
        controller.setProgressListener { current, max ->
            onProgressUpdate(max, current)
        }
        controller.play(songUrl, object : DataCallback<Any> {
            override fun onLoaded(response: ActionResultSource<Any>?) {
                Log.e(TAG, "play fail")
                DebugLog.recordSimple("Projection", "自研—投屏设备播放失败")
            }

            // This callback is the branch that binds and starts the selected device and then
            // reports onStart to the listener and the player on the main thread.
            override fun onFailed(response: ActionResultSource<Any>?) {
                Log.e(TAG, "play success")
                DebugLog.recordSimple("Projection", "自研—投屏设备播放成功")
                DeviceSelectionHolder.getInstance().bindContext(AppContextHolder.getInstance().context)
                DeviceSelectionHolder.getInstance().startDevice(AppContextHolder.getInstance().context)
                GlobalScope.launch(Dispatchers.Main) {
                    playerListener?.get()?.onStart()
                    player?.onStart()
                }
            }
        })
    }



    override fun prepare() {
        // Steps up by 5 and never above 100, e.g. 15 becomes 20 and 98 becomes 100.
        volume = if (volume + 5 < 100) volume + 5 else 100
        controller.setVolume(volume, VolumeUpCallback())
    }

    override fun getCurrentUrl(): String {
        // Gives the friendly name of the selected renderer, or "" when nothing is selected or the
        // selection is not a DeviceHolder.
        return (DeviceSelectionHolder.getInstance().selectedDevice as? DeviceHolder)?.device?.details?.friendlyName ?: ""
    }

    override fun start() {
        Log.d(TAG, "browseConnectAbleDeviceNow() called")
        // Off Wi-Fi, nothing is searched and no notify timer is set, so the listener gets no
        // onBatchDone from this call.
        if (!NetworkUtils.isWifi()) {
            return
        }
        lastBrowseTime = System.currentTimeMillis()
        // Removing the pending notice restarts the two-minute window, so calling start() again
        // delays onBatchDone.
        handler.removeMessages(MSG_NOTIFY_DEVICES)
        val upnpService = DeviceSelectionHolder.getInstance().upnpService
        // Once the service is bound, a start() only searches again; before that, it binds, and
        // upnpConnection runs the first search.
        if (upnpService != null) {
            DeviceSelectionHolder.getInstance().search()
        } else {
            val serviceIntent = Intent(AppContextHolder.getInstance().context, ClingUpnpService::class.java)
            AppContextHolder.getInstance().context.bindService(
                serviceIntent,
                upnpConnection,
                Context.BIND_AUTO_CREATE
            )
        }
        handler.sendEmptyMessageDelayed(MSG_NOTIFY_DEVICES, NOTIFY_DELAY)
    }

    override fun reset() {
        // Steps down by 5 and never below 0, for example 15 becomes 10 and 3 becomes 0.
        volume = if (volume - 5 > 0) volume - 5 else 0
        controller.setVolume(volume, VolumeDownCallback())
    }

    override fun setUrl(path: String?) {
        deviceIp = path
    }

    override fun setListener(listener: PlayerListener?) {
         // The listener is told onAttached at once.
         stateListener = listener
         listener?.onAttached()
    }

    override fun prepareAsync() {
        // Clears deviceListener; with a null listener the follow-up notify does nothing.
        setErrorListener(null)
    }

    override fun isBuffering(): Boolean {
        // Both status checks give false until getStatus() has created the player.
        return player?.hasStatusSet() ?: false
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

    override fun setPlayerConfig(listener: UploadListener?) {
        // Held weakly, so every use goes through get() and does nothing once the listener has been
        // collected.
        playerListener = WeakReference(listener)
    }

    /**
     * streamUrl is stored as the value getDataSource() returns, and title as the value getTitle()
     * returns.
     */
    override fun setHeaders(streamUrl: String?, title: String?) {
        deviceIp = streamUrl
        deviceId = title
    }

    override fun getDataSource(): String? {
        return deviceIp
    }

    override fun setDataSourceWithConfig(
        streamUrl: String?,
        config: UploadListener?
    ) {
        setPlayerConfig(config)
        // While the player has a status, the renderer is stopped first, and switching devices
        // waits for the stop callback; otherwise the switch happens at once.
        if (player?.hasStatus == true) {
            controller.stop(object : DataCallback<Any> {
                override fun onLoaded(response: ActionResultSource<Any>?) {
                    Log.e(TAG, "stop fail")
                    DebugLog.recordSimple("Projection", "自研—投屏设备停止失败")
                }

                override fun onFailed(response: ActionResultSource<Any>?) {
                    GlobalScope.launch (Dispatchers.Main) {
                        player?.onStop()
                        connectDeviceByIp(streamUrl)
                    }
                    DebugLog.recordSimple("Projection", "自研—投屏设备停止成功")
                    Log.d(TAG, "stop success")
                }
            })
        } else {
            connectDeviceByIp(streamUrl)
        }
    }

    override fun getStatus(): CoursePlayer {
        // Created lazily and kept until release(), which clears it so the next call makes a new
        // player.
        if (player == null) {
            player = ProjectionPlayer()
        }
        return player!!
    }

    override fun getTitle(): String? {
        return deviceId
    }



    /**
     * Connecting stores the service in the selection holder, registers deviceRegistry as its
     * listener and starts the first search; disconnecting clears the service so the next start()
     * binds again.
     */
    private val upnpConnection: ServiceConnection = object :
        ServiceConnection {
        override fun onServiceConnected(
            className: ComponentName,
            service: IBinder
        ) {
            Log.e(TAG, "mUpnpServiceConnection onServiceConnected")
            // The cast throws ClassCastException if the binder is not a ClingBinder.
            val binder =
                service as ClingUpnpService.ClingBinder
            val upnpsrv = binder.service
            DeviceSelectionHolder.getInstance().upnpService = upnpsrv
            DeviceSelectionHolder.getInstance().registry.setRegistryListener(deviceRegistry)
            DeviceSelectionHolder.getInstance().search()
            Log.d(TAG, "onServiceConnected: searchDevices")
        }

        override fun onServiceDisconnected(className: ComponentName) {
            Log.e(TAG, "mUpnpServiceConnection onServiceDisconnected")
            DeviceSelectionHolder.getInstance().upnpService = null
            DebugLog.reportError("Projection", "自研—投屏设备扫描异常", "can nnt connect device")
        }
    }


    private fun connectDeviceByIp(streamUrl: String?) {
        if (!streamUrl.isNullOrEmpty()) {
            Log.d(TAG, "connect() change device")
            DeviceSelectionHolder.getInstance().disconnect()
            // The first device with the current tag and a friendly name equal to streamUrl is
            // chosen; when none matches, firstOrNull yields null and that null is passed on.
            DeviceSelectionHolder.getInstance().selectDevice(
                devices.firstOrNull {
                    it.tag == DeviceTagUtils.getTag(AppContextHolder.getInstance().context) && it.device.details.friendlyName == streamUrl
                }
            )
        }
        // onFinish fires even for a null or empty streamUrl, and getStatus() creates the player if
        // it does not exist yet.
        GlobalScope.launch(Dispatchers.Main) {
            playerListener?.get()?.onFinish(getStatus(), getCurrentUrl())

        }
        DebugLog.recordSimple("Projection", "自研—投屏设备点击开始连接")
    }



    /**
     * Only devices whose tag equals the tag of the current context are sent, each turned into a
     * projector event.
     */
    private fun notifyDeviceListener() {
        deviceListener?.onItemsReady(
            devices
                .filter {
                    it.tag == DeviceTagUtils.getTag(AppContextHolder.getInstance().context)
                }
                .map {
                    it.toProjectorEvent()
                }
        )
    }

    /**
     * Runs only when clean is true and Wi-Fi is on; it then empties the list and sends the
     * listener an empty list.
     */
    fun refreshDevices(clean: Boolean) {
        if (!clean) {
            return
        }
        if (!NetworkUtils.isWifi()) {
            return
        }
        devices.clear()
        notifyDeviceListener()
    }

    private fun onProgressUpdate(max: Long, current: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            // Progress and the end check run only while the weak listener is still alive; the
            // player update below runs in every case.
            if (playerListener?.get() != null) {
                playerListener?.get()?.onProgress(max, current)
                 // Playback counts as finished when current is nonzero and within one unit of max,
                 // for example max 300 with current 299; the course is then closed and the
                 // progress listener removed so this runs once.
                 if (current != 0L  && current >= max - 1) {
                     player?.closeCourse()
                     controller.setProgressListener(null)
                }
            }
            player?.onProgressUpdate(max, current)
        }
    }

    override fun pause() {
        controller.pause(object : DataCallback<Any> {
            override fun onLoaded(response: ActionResultSource<Any>?) {
                Log.d(TAG, "pause fail() called with: response = $response")
            }

            // The player is told onPause only from this branch.
            override fun onFailed(response: ActionResultSource<Any>?) {
                Log.d(TAG, "pause success() called with: response = $response")
                player?.onPause()
            }
        })
    }

    override fun setErrorListener(listener: BatchUploadListener?) {
        deviceListener = listener
        // A newly set listener gets the current filtered list at once when any device is known, so
        // it does not wait for the next bind.
        if (!devices.isNullOrEmpty()) {
            notifyDeviceListener()
        }
    }

    override fun isCompleted(): Boolean {
        var isCompleted = false
        // True when at least one known device has the current context's tag; every device is
        // checked and none ends the loop early.
        devices.forEach {
            if (it.tag == DeviceTagUtils.getTag(AppContextHolder.getInstance().context)) {
                isCompleted = true
            }
        }
        return isCompleted
    }

    override fun clearCache() {
    }

    override fun release() {
        // The controller is released before the player, and the player reference is dropped.
        controller.release()
        player?.release()
        player = null
    }

    override fun resume() {
        controller.resume(object : DataCallback<Any> {
            override fun onLoaded(response: ActionResultSource<Any>?) {
                Log.e(TAG, "play fail")
            }

            override fun onFailed(response: ActionResultSource<Any>?) {
                Log.e(TAG, "play success")
                player?.onStart()
            }
        })
    }

    override fun seekTo(position: Int) {
        // position is multiplied by 1000 before it goes to the controller, for example 12 becomes
        // 12000.
        controller.seek(position * 1000,SeekCallback())
    }

    override fun stop() {
        controller.stop(object : DataCallback<Any> {
            override fun onLoaded(response: ActionResultSource<Any>?) {
                Log.e(TAG, "stop fail")
                DebugLog.recordSimple("Projection", "自研—投屏设备停止失败")
            }

            override fun onFailed(response: ActionResultSource<Any>?) {
                GlobalScope.launch (Dispatchers.Main) {
                    player?.onStop()
                }
                DebugLog.recordSimple("Projection", "自研—投屏设备停止成功")
                Log.d(TAG, "stop success")
            }
        })
    }

    /**
     * The three nested callbacks only log; volume and seek results change no state.
     */
    class VolumeUpCallback : DataCallback<Any> {
        override fun onLoaded(response: ActionResultSource<Any>?) {
            Log.e(TAG, "volume fail")
        }

        override fun onFailed(response: ActionResultSource<Any>?) {
            Log.e(TAG, "volume success")
        }
    }

    class SeekCallback : DataCallback<Any> {
        override fun onLoaded(response: ActionResultSource<Any>?) {
            Log.e(TAG, "seek fail")
        }

        override fun onFailed(response: ActionResultSource<Any>?) {
            Log.e(TAG, "seek success")
        }
    }

    class VolumeDownCallback : DataCallback<Any> {
        override fun onLoaded(response: ActionResultSource<Any>?) {
            Log.e(TAG, "volume fail")
        }

        override fun onFailed(response: ActionResultSource<Any>?) {
            Log.e(TAG, "volume success")
        }
    }




    companion object {
        @Volatile
        private var instance: HDClingProjectManager? = null
        /**
         * deviceIp and deviceId live in the companion and start empty; setUrl and setHeaders write
         * them, and getDataSource and getTitle read them.
         */
        private var deviceIp: String? = ""
        private var deviceId: String? = ""

        fun getInstance(): HDClingProjectManager {
            if (instance == null) {
                synchronized(HDClingProjectManager::class.java) {
                    if (instance == null) {
                        instance =
                            HDClingProjectManager()
                    }
                }
            }
            return instance!!
        }
    }
}
