/*
 * Holds a single shared projection manager that forwards each IProjectManager call to a delegate
 * taken from HDClingProjectManager.getInstance() when the manager is constructed. The companion
 * object creates the instance lazily and also derives a device-name prefix from the projector mode
 * settings in EltaLixSP. release clears the shared reference before releasing the delegate, so the
 * next getInstance call builds a new manager.
 */
package com.eltalix.yanxishe.modules.course.projector.core

import android.util.Log
import com.eltalix.yanxishe.config.EltaLixSP
import com.eltalix.yanxishe.modules.course.projector.IProjectManager
import com.eltalix.yanxishe.modules.course.projector.listener.ITvConnectedListener
import com.eltalix.yanxishe.modules.course.projector.listener.OnDeviceSearchListener
import com.eltalix.yanxishe.modules.course.projector.listener.OnProjectSDKBindListener
import com.eltalix.yanxishe.modules.course.replay.service.IPlayer

class HDProjectManager private constructor() : IProjectManager {

    /**
     * Chosen once per instance: a manager created after release takes whatever
     * HDClingProjectManager.getInstance() returns at that time.
     */
    private var projectBehavior: IProjectManager = HDClingProjectManager.getInstance()

    companion object {

        // Volatile so the unlocked first check in getInstance sees an instance fully published by
        // another thread.
        @Volatile
        var instanceOrNull: HDProjectManager? = null

        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check inside it stops two racing threads from each creating a manager.
        fun getInstance(): HDProjectManager {
            if (instanceOrNull == null) {
                synchronized(javaClass) {
                    if (instanceOrNull == null) {
                        instanceOrNull = HDProjectManager()
                    }
                }
            }
            return instanceOrNull!!
        }

        /**
         * 根据投屏方式设置决定设备名前缀
         */
        val deviceNamePrefix: String
            get() {
                // Settings are resolved in order: a non-zero override wins, then a non-zero
                // config, then the default. Mode 2 drops the prefix. For example, override 0 and
                // config 2 give an empty prefix, while override 1 keeps the prefix whatever the
                // config says.
                val isDebug = if (EltaLixSP.getInstance().getProjectorModeOverride() != 0) EltaLixSP.getInstance().getProjectorModeOverride() == 2
                else if (EltaLixSP.getInstance().getProjectorModeConfig() != 0) EltaLixSP.getInstance().getProjectorModeConfig() == 2 else EltaLixSP.getInstance().getDefaultProjectorMode() == 2
                return if (isDebug) "" else "自研-"
            }
    }

    /**
     * Arguments, nulls included, reach the delegate unchanged; any checks on them are left to the
     * delegate.
     */
    override fun startProjection(courseId: String?, url: String?) {
        projectBehavior.startProjection(courseId, url)
    }


    override fun searchDevices(listener: OnDeviceSearchListener?) {
        projectBehavior.searchDevices(listener)
    }

    override fun disconnect() {
        projectBehavior.disconnect()
    }

    override fun exitProjection() {
        projectBehavior.exitProjection()
    }

    override fun bindSdk(listener: OnProjectSDKBindListener?) {
        projectBehavior.bindSdk(listener)
    }

    override fun setCurrentVideo(courseId: String?, videoId: String?) {
        projectBehavior.setCurrentVideo(courseId,videoId)
    }

    override fun getVideoId(): String? {
        return projectBehavior.getVideoId()
    }

    override fun isConnected(): Boolean {
        return projectBehavior.isConnected()
    }

    override fun play() {
        projectBehavior.play()
    }

    override fun isPlaying(): Boolean {
        // The delegate is queried twice, once for the log and once for the return value, so the
        // logged and returned results come from separate calls.
        Log.d("lumo", "isPlayiing() returned: " + projectBehavior.isPlaying())
        return projectBehavior.isPlaying()
    }

    override fun getCurrentServiceDevName(): String {
        // Reads the delegate's currentServiceDevName property, which is Kotlin's view of its
        // getter.
        return projectBehavior.currentServiceDevName
    }


    override fun stopSearch() {
        projectBehavior.stopSearch()
    }

    override fun selectDevice(courseId: String?) {
        projectBehavior.selectDevice(courseId)
    }

    override fun addConnectedListener(tvConnectedListener: ITvConnectedListener?) {
        projectBehavior.addConnectedListener(tvConnectedListener)
    }

    override fun isProjecting(): Boolean {
        return projectBehavior.isProjecting()
    }

    /**
     * The listener is passed straight through, with no wrapping around connection callbacks.
     */
    override fun connectDevice(deviceIp: String?, tvConnectedListenerOriginal: ITvConnectedListener?) {
        projectBehavior.connectDevice(deviceIp, tvConnectedListenerOriginal)
    }

    override fun getCourseId(): String? {
        return projectBehavior.getCourseId()
    }

    override fun pause() {
        projectBehavior.pause()
    }

    override fun unbindListeners() {
        projectBehavior.unbindListeners()
    }

    override fun createIplayerImpl(): IPlayer {
        return projectBehavior.createIplayerImpl()
    }

    override fun release() {
        // The shared reference is cleared first, so later getInstance calls build a fresh manager;
        // holders of the old reference still point to this object.
        instanceOrNull = null
        projectBehavior.release()
    }

    override fun resume() {
        projectBehavior.resume()
    }

    override fun seekTo(pos: Int) {
        projectBehavior.seekTo(pos)
    }

    override fun stop() {
        projectBehavior.stop()
    }

}
