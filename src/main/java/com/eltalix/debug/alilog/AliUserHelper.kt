/*
 * Singleton that caches the signed-in user from account lifecycle callbacks and exposes its id for
 * log reports. It passes the id to CrashUtil on login, activation and account switch.
 */
package com.eltalix.debug.alilog

import com.eltalix.college.user.IAccountLifeCycleListener
import com.eltalix.college.user.IUser
import com.eltalix.debug.klog.CrashUtil

/**
 * 阿里云上报用户Id
 */
class AliUserHelper private constructor() : IAccountLifeCycleListener {
    //当前登录用户信息
    private var user: IUser? = null

    private object SingletonHolder {
        val helper = AliUserHelper()
    }

    override fun onAccountSwitched(oldUser: IUser?, newUser: IUser?) {
        // newUser must be non-null here and in the other callbacks, because the !! throws a
        // NullPointerException otherwise.
        user = newUser!!
        CrashUtil.setUserId(user!!.userId)
    }

    override fun onLogin(newUser: IUser?) {
        user = newUser!!
        CrashUtil.setUserId(user!!.userId)
    }

    /**
     * Logout clears the user, so userId becomes "".
     */
    override fun onLogout() {
        user = null
    }
    override fun onUserActivated(newUser: IUser?) {
        user = newUser!!
        CrashUtil.setUserId(user!!.userId)
    }

    override fun onUserInfoRefreshed(newUser: IUser?) {
        // A refresh replaces only the cached user, so CrashUtil is not called.
        user = newUser!!
    }

    val userId: String
        get() = if (user != null) user!!.userId else ""

    companion object {
        val instance = SingletonHolder.helper
    }
}
