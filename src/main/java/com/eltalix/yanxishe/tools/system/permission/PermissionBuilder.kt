/*
 * Collects Android runtime permissions for a FragmentActivity and reports the outcome through one
 * callback that carries the granted and denied lists. The builder methods set the permission list,
 * an optional explanation text and the settings-guide option. request() then checks which
 * permissions are already granted and, on API 23 and up, passes through showExplainReasonDialog
 * and requestPermissions. requestPermissions shows the system prompt through requestWithActivity
 * and startContractForResult. After a denial it chooses the explanation dialog or the settings
 * dialog, depending on shouldShowRequestPermissionRationale. Configuration must come before
 * request(), because the dialog and result callbacks read these fields when they run.
 */
package com.eltalix.yanxishe.tools.system.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionBuilder {

    private var permissions: List<String>? = null
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    /**
     * Set by request() and read later by the dialog and result callbacks, so a second request() on
     * the same builder replaces the first one's callback.
     */
    private var callback: ((success: Boolean, grantedList: List<String>?, denyList: List<String>?) -> Unit)? =
        null
    private var explainRequestReason: String? = null
    /**
     * True by default, so request() goes through showExplainReasonDialog first, which falls
     * straight through to requestPermissions when no reason text is set.
     */
    private var explainBeforeRequest: Boolean = true
    /**
     * Set only by withExplainReason; it decides whether the reason dialog is shown again after a
     * denial that can still be asked again.
     */
    private var showExplainRequestReason: Boolean = false
    private var showJumpSettingDialog: Boolean = false

    constructor(activity: FragmentActivity) {
        this.explainBeforeRequest = true
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.explainBeforeRequest = true
        this.fragment = fragment
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // builder must be created after attachment.
        this.activity = fragment.requireActivity()
    }

    fun withExplainReason(explainReason: String?, requestBefore: Boolean): PermissionBuilder {
        showExplainRequestReason = true
        explainRequestReason = explainReason
        // With requestBefore false, the reason text appears only after a first denial that can
        // still be asked again.
        explainBeforeRequest = requestBefore
        return this
    }

    /**
     * 拒绝过后不再弹出全系统的权限申请框，显示引导到设置的对话框
     */
    fun enableGuideToSettings(): PermissionBuilder {
        showJumpSettingDialog = true
        return this
    }

    fun setPermissions(permissions: List<String>): PermissionBuilder {
        this.permissions = permissions
        return this
    }

    fun setPermissionsArray(vararg permissions: String): PermissionBuilder {
        return setPermissions(listOf(*permissions))
    }

    fun request(
        callback: ((success: Boolean, grantedList: List<String>?, denyList: List<String>?) -> Unit)?
    ) {
        this.callback = callback
        // A null or empty list counts as success, and that same list, possibly null, is reported
        // as granted.
        if (this.permissions.isNullOrEmpty()) {
            this.callback?.invoke(true, this.permissions, null)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity != null) {
                // This only decides whether to prompt at all; the prompt that follows asks for the
                // whole list again, including permissions already granted.
                val denies = this.permissions?.filter {
                    ContextCompat.checkSelfPermission(activity!!, it) ==
                            PackageManager.PERMISSION_DENIED
                }
                if (denies.isNullOrEmpty()) {
                    this.callback?.invoke(true, this.permissions, null)
                } else {
                    // 请求权限前先弹出说明框
                    if (explainBeforeRequest) {
                        showExplainReasonDialog(null, this.permissions)
                    } else {
                        requestPermissions()
                    }
                }
            }
        } else {
            // Below API 23, permissions are granted at install time, so success is reported
            // without checking.
            this.callback?.invoke(true, this.permissions, null)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissions() {
        if (this.permissions.isNullOrEmpty()) {
            callback?.invoke(false, null, null)
            return
        }
        val permissionsArray = this.permissions!!.toTypedArray()
        // 使用activity进行请求
        if (activity != null) {
            activity!!.requestWithActivity(permissionsArray) { result,
                                                               grantList: List<String>?,
                                                               deniedList: List<String>?
                ->
                if (result) {
                    callback?.invoke(result, grantList, deniedList)
                } else {
                    // 所有被拒绝的权限都不再询问，则需要手动到设置中设置
                    val allNeverAgain = deniedList?.filter {
                        !activity!!.shouldShowRequestPermissionRationale(it)
                    }
                    // Example: denied [CAMERA, LOCATION], with the rationale false only for
                    // CAMERA, gives allNeverAgain [CAMERA]; the sizes differ, so the reason-dialog
                    // branch runs. Only when every denied permission lacks a rationale does the
                    // settings branch run.
                    if (allNeverAgain?.isNotEmpty() == true &&
                        allNeverAgain.size == deniedList?.size
                    ) {
                        if (showJumpSettingDialog) {
                            showGuideToSettingDialog(grantList, deniedList)
                        } else {
                            callback?.invoke(false, grantList, deniedList)
                        }
                    } else {
                        // 仍可再次申请，显示权限使用说明对话框
                        if (showExplainRequestReason) {
                            // Choosing grant in this dialog calls requestPermissions again, so the
                            // cycle repeats until everything is granted, the user cancels, or
                            // every remaining denial needs the settings screen.
                            showExplainReasonDialog(grantList, deniedList)
                        } else {
                            callback?.invoke(false, grantList, deniedList)
                        }
                    }
                }
            }
        }
    }

    // 申请权限时显示使用说明对话框
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showExplainReasonDialog(
        grantList: List<String>?,
        denyList: List<String>?
    ) {
        // A null or empty reason skips the dialog and requests right away.
        if (TextUtils.isEmpty(explainRequestReason)) {
            requestPermissions()
        } else {
            DefaultDialog(
                activity!!,
                explainRequestReason ?: "",
                "授予",
                "取消",
                {
                    // apply点击了取消
                    callback?.invoke(false, grantList, denyList)
                },
                { // apply点击了授予
                    requestPermissions()
                }).show()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun openAppSettings() {
        if (activity != null) {
            val myAppSettings = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity!!.packageName, null)
            )
            // The settings screen is opened through a one-shot launcher, so its return goes to
            // handleSettingsResult.
            activity!!.startContractForResult(ActivityResultContracts.StartActivityForResult(), myAppSettings) {
                handleSettingsResult(it)
            }
        }
    }

    private fun handleSettingsResult(result: ActivityResult): Unit {
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun showGuideToSettingDialog(
        grantList: List<String>? = null,
        denyList: List<String>? = null
    ) {
        DefaultDialog(
            activity!!,
            "您需要手动在“设置”中允许必要的权限",
            "去设置",
            "取消",
            {
                // apply点击了取消
                callback?.invoke(false, grantList, denyList)
            },
            { // apply点击了确定
                openAppSettings()
            }).show()
    }

    /**
     * Request Permission using the ActivityResult API.
     * [permissions]: 请求的权限
     *
     */
    fun FragmentActivity.requestWithActivity(
        permissions: Array<String>?,
        callback: ((result: Boolean, grantedList: List<String>?, deniedList: List<String>?) -> Unit)?
    ) {
        // A null or empty array reports failure with null lists, while request() reports an empty
        // list as success.
        if (permissions.isNullOrEmpty()) {
            callback?.invoke(false, null, null)
        } else {
            startContractForResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                permissions
            ) {
                dispatchGrantResults(callback, it)
            }
        }
    }

    private fun dispatchGrantResults(
        callback: ((result: Boolean, grantedList: List<String>?, deniedList: List<String>?) -> Unit)?,
        map: Map<String, Boolean>
    ) {
        // Example: {CAMERA=true, RECORD_AUDIO=false} gives grantList [CAMERA], denyList
        // [RECORD_AUDIO] and result false; an empty map gives two empty lists and result true.
        val grantList = map.filter {
            it.value
        }.keys.toList()
        val denyList = map.filter {
            !it.value
        }.keys.toList()
        val result = denyList.isEmpty()
        callback?.invoke(result, grantList, denyList)
    }
}
