/*
 * Singleton account listener that keeps the current user in memory and mirrors the user's id to
 * UserTracker. Login, user change and info update store the new user and push its id to the
 * tracker. Restore stores the user without pushing the id. Logout clears the user, so
 * getCurrentUserId returns an empty string.
 */
package log

import d3.AccountListener
import app.account.UserInfo2
import tracking.UserTracker

/**
 * 用户管理类，进行用户的登录、登出的管理操作
 *
 */
class UserManager private constructor() : AccountListener {

    /** 用户登录后，保存用户信息到该字段上。 */
    private var currentUser: UserInfo2? = null

    /**
     * 获取保存在本地的用户id
     *
     * @return "" 表示未登录
     */
    fun getCurrentUserId(): String {
        return if (currentUser != null) currentUser!!.userId else ""
    }

    /**
     * Logout clears currentUser, so the user id becomes "".
     */
    override fun onLogout() {
        currentUser = null
    }

    override fun onUserChanged(oldUser: UserInfo2?, newUser: UserInfo2?) {
        // The `!!` throws on a null user before anything is stored or sent to the tracker. The
        // same holds in the other callbacks.
        currentUser = newUser!!
        UserTracker.getInstance().setUserId(newUser.userId)
    }

    override fun onLogin(newUser: UserInfo2?) {
        currentUser = newUser!!
        UserTracker.getInstance().setUserId(newUser.userId)
    }

    override fun onUserRestored(restoredUser: UserInfo2?) {
        currentUser = restoredUser!!
    }

    override fun onUserInfoUpdated(updatedUser: UserInfo2?) {
        currentUser = updatedUser!!
        UserTracker.getInstance().setUserId(updatedUser.userId)
    }

    private object InstanceHolder {
        val instance = UserManager()
    }

    companion object {
        private val instance = InstanceHolder.instance

        fun getInstance(): UserManager {
            return instance
        }
    }

}
