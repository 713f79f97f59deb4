/*
 * Extends BaseAppLike, passing the application to ProcessUtils.shouldInit when created and leaving
 * the logout hook empty.
 */
package com.eltalix.yanxishe.discussroom

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.eltalix.astonmartin.ProcessUtils
import com.eltalix.yanxishe.application.BaseAppLike

class DiscussAppLike(application: Application?) : BaseAppLike(application) {

    override fun onCreate() {
        ProcessUtils.shouldInit(getApplication())
    }

    /**
     * Logout does no work here, and the activity and bundle are ignored.
     */
    override fun logoutApp(activity: Activity, bundle: Bundle?) {

    }
}
