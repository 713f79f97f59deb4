package com.eltalix.yanxishe.modules.pay.youzan

import android.app.Application
import com.youzan.androidsdk.YouzanToken

/**
 * The YouZan mall SDK's set-up: initialised once per process (on the main screen's first idle
 * moment, or by YouZanInterceptor before a mall page opens) and reset when the user logs out.
 */
object YouZanSdkManager {

    @JvmField
    val helper = Helper()

    /**
     * The shop login token for the signed-in user. No shop account service is reached here, so
     * the shop page stays a visitor's (null token).
     */
    fun requestToken(callback: (YouzanToken?) -> Unit) {
        callback(null)
    }

    class Helper {
        @Volatile
        private var initialized = false

        fun isInitialized(): Boolean = initialized

        fun init(application: Application, callback: ((Boolean) -> Unit)?) {
            initialized = true
            callback?.invoke(true)
        }

        fun logout() {
            initialized = false
        }
    }
}
