/*
 * Wraps the MediaPlayer2 returned by HDClingProjectManager.getInstance() and forwards every call
 * to it by delegation, except isPlaying, which logs first, and release. The private constructor
 * means instances come only from getOrCreateInstance, and release clears the shared field so the
 * next call builds a fresh wrapper.
 */
package com.eltalix.yanxishe.modules.course.projector.core

import android.util.Log
import app.settings2.AppPrefs
import player.MediaPlayer2

class ProjectorPlayer private constructor(

        private val delegate: MediaPlayer2 = HDClingProjectManager.getInstance()
) : MediaPlayer2 by delegate {


    companion object holder {
        @Volatile
        private var instance: ProjectorPlayer? = null

        fun getOrCreateInstance(): ProjectorPlayer {
            // The @Volatile field is read once without the lock and again inside it, so two racing
            // threads still create only one instance.
            if (instance == null) {
                synchronized(holder.javaClass) {
                    if (instance == null) {
                        setInstance(ProjectorPlayer())
                    }
                }
            }

            return instance!!
        }


        fun getInstanceOrNull(): ProjectorPlayer? {
            return instance
        }


        /**
         * Takes the first nonzero of shareFinalProject and shareCheckProject, else
         * shareDefaultProject, and adds the prefix unless that value is 2; e.g. final 0 and check
         * 2 give "".
         */
        fun getDeviceName() = when {
            AppPrefs.getInstance().shareFinalProject != 0 ->
                AppPrefs.getInstance().shareFinalProject != 2
            AppPrefs.getInstance().shareCheckProject != 0 ->
                AppPrefs.getInstance().shareCheckProject != 2
            else ->
                AppPrefs.getInstance().shareDefaultProject != 2
        }
                .let { self ->
                    if (self) "自研-" else ""
                }


        /**
         * 不要直接从外部 set 这个对象
         */
        fun setInstance(projectorPlayer: ProjectorPlayer?) {
            instance = projectorPlayer
        }
    }


    override fun isPlaying(): Boolean {
        Log.d("alex", "isPlayiing() returned: " + delegate.isPlaying)
        return delegate.isPlaying
    }


    override fun release() {
        // Cleared before the delegate is released, so getInstanceOrNull returns null from here on.
        instance = null
        delegate.release()
    }
}
