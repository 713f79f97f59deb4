/*
 * Builds a runtime permission request through chained setters, then runs it with request(). On API
 * 23 and above, request() either shows PermissionDialog with the rationale first or goes straight
 * to the system prompt through requestMultiple, which launches via startContractForResult. A
 * denial is then sorted: if every denied permission is permanently denied, a dialog can lead to
 * the app settings screen; otherwise the rationale may be shown and the request repeated. Outcomes
 * reach resultCallback, while the settings path reports only through settingsCallback.
 */
package com.eltalix.template.tools.system.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 *  PermissionBuilder.class介绍
 *  权限请求构建器，可以根据实际项目情况开发更多可配置属性
 */
class PermissionBuilder(activity: FragmentActivity) {
    // 权限列表
    private var permissions: List<String>? = null

    // 权限回调
    private var resultCallback: ((granted: Boolean, grantedList: List<String>?, deniedList: List<String>?) -> Unit)? = null

    // 说明理由的文案
    private var rationale: String? = null

    // 缺失权限是否需要弹出dialog说明理由
    private var withRationale = false

    // 发起请求的fragment
    private var fragment: Fragment? = null

    // 发起请求的activity
    private var activity: FragmentActivity? = null

    // 是否需要跳转到设置页面，默认为false
    private var showSettingsGuide = false

    // 从设置页面返回后的回调
    private var settingsCallback: (() -> Unit)? = null

    // 构造方法
    init {
        // withRationale starts as true, so the rationale dialog comes first unless rationale
        // turns it off.
        withRationale = true
        this.activity = activity
    }

    /**
     * requireActivity throws if the fragment is not attached, so this builder must be created
     * after attachment.
     */
    constructor(fragment: Fragment) : this(fragment.requireActivity()) {
        this.fragment = fragment
    }

    /**
     * 设置缺省时是否直接申请权限
     * @param rationale String
     * @param withRationale Boolean
     * @return PermissionBuilder
     */
    fun rationale(rationale: String?, withRationale: Boolean): PermissionBuilder {
        // Passing withRationale = false skips the dialog before the first request, and a non-empty
        // rationale is then used only after an ordinary denial (see requestPermissions).
        this.rationale = rationale
        this.withRationale = withRationale
        return this
    }

    /**
     * Keeps the builder's defaults (no rationale first, no settings guide).
     */
    fun useDefaults(): PermissionBuilder {
        return this
    }

    /**
     * The rationale is shown before the system request.
     */
    fun showRationaleFirst(): PermissionBuilder {
        this.withRationale = true
        return this
    }

    /**
     * 请求失败时是否跳转到系统设置页面，默认为false
     * @return PermissionBuilder
     */
    fun enableSettingsGuide(): PermissionBuilder {
        showSettingsGuide = true
        return this
    }

    /**
     * 设置从系统设置页面返回后的回调函数
     * @param callback 回调
     * @return PermissionBuilder
     */
    fun withSettingsCallback(callback: (() -> Unit)?): PermissionBuilder {
        settingsCallback = callback
        // Setting a callback also turns the settings guide on, so it cannot be set without the
        // guide.
        showSettingsGuide = true
        return this
    }

    /**
     * 设置请求的权限列表
     * @param permissions List<String>
     * @return PermissionBuilder
     */
    fun permissions(permissions: List<String>): PermissionBuilder {
        this.permissions = permissions
        return this
    }

    /**
     * 设置请求的权限列表
     * @param permissions Array<String>
     * @return PermissionBuilder
     */
    fun permissions(vararg permissions: String): PermissionBuilder {
        // The vararg array is copied into an ArrayList and passed to the List overload.
        return this.permissions(arrayListOf(*permissions))
    }

    /**
     * 根据上述步骤定义的权限，进行权限请求并回调结果
     * @param permissionCallback 请求结果回调
     */
    fun request(permissionCallback: ((granted: Boolean, grantedList: List<String>?, deniedList: List<String>?) -> Unit)?) {
        // 设置权限回调接口
        resultCallback = permissionCallback
        // 没有需要申请的权限时直接回调成功
        if (permissions.isNullOrEmpty()) {
            // A null or empty list counts as success, and the same null or empty list is passed as
            // grantedList.
            resultCallback?.invoke(true, permissions, null)
            return
        }
        // 动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let { act ->
                // 获取权限请求列表
                val needInputPermissionList = permissions?.filter {
                    // 判断related permission是否已有权限
                    ContextCompat.checkSelfPermission(act, it) == PackageManager.PERMISSION_DENIED
                }
                // 判断是否有需要动态申请的权限
                if (needInputPermissionList.isNullOrEmpty()) {
                    // 所有权限都已经授权
                    resultCallback?.invoke(true, permissions, null)
                } else {
                    // 是否需要先说明授权理由
                    if (withRationale) {
                        // 先弹窗说明权限
                        showExplainReasonDialog(null, permissions)
                    } else {
                        // 使用系统的授权框申请权限
                        requestPermissions()
                    }
                }
            }
        } else {
            // Below API 23 permissions are granted at install time, so success is reported without
            // checking.
            resultCallback?.invoke(true, permissions, null)
        }

    }

    // region 系统权限申请
    /**
     * 使用ActivityResultContracts.RequestMultiplePermissions发起多权限申请并回调
     * @receiver FragmentActivity
     * @param permissions Array<String>?
     * @param callback 回调函数
     */
    fun FragmentActivity.requestMultiple(
        permissions: Array<String>?,
        callback: ((granted: Boolean, grantedList: List<String>?, deniedList: List<String>?) -> Unit)?
    ) {
        // Unlike request(), a null or empty array here reports failure.
        if (permissions.isNullOrEmpty()) {
            callback?.invoke(false, null, null)
            return
        }
        startContractForResult(
            ActivityResultContracts.RequestMultiplePermissions(), permissions
        ) { status ->
            // 权限结果分发给回调
            val grantedList = status.filter { it.value }.keys.toList()
            // Example: a result of {CAMERA=true, LOCATION=false} gives granted=false,
            // grantedList=[CAMERA], deniedList=[LOCATION]; granted is true only when nothing was
            // denied.
            val deniedList = status.filter { !it.value }.keys.toList()
            callback?.invoke(deniedList.isEmpty(), grantedList, deniedList)
        }
    }

    /**
     * 申请权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissions() {
        if (permissions.isNullOrEmpty()) {
            resultCallback?.invoke(false, null, null)
            return
        }
        activity?.let {
            it.requestMultiple(
                permissions?.toTypedArray()
            ) { granted, grantedList, deniedList ->
                if (granted) {
                    resultCallback?.invoke(granted, grantedList, deniedList)
                } else {
                    // 判断用户是否点击了禁止提醒
                    val alwaysDeniedList =
                        deniedList?.filter { permission -> !activity!!.shouldShowRequestPermissionRationale(permission) }
                    // Elvis binds tighter than > and ==, so this is true when at least one
                    // permission is always-denied and every denied permission is. Example: denied
                    // [CAMERA, LOCATION] with only CAMERA always-denied gives 1 vs 2, so false.
                    val permanentlyDenied = alwaysDeniedList?.size ?: 0 > 0 && alwaysDeniedList?.size == deniedList?.size ?: 0
                    if (permanentlyDenied) {
                        // 跳转设置页面
                        if (showSettingsGuide) {
                            // The lists are passed on, so cancelling the settings dialog reports
                            // failure with them.
                            showGuideToSettingDialog(grantedList, deniedList)
                        } else {
                            resultCallback?.invoke(false, grantedList, deniedList)
                        }
                    } else if (!TextUtils.isEmpty(rationale) && !withRationale) {
                        // 说明理由后可再次申请
                        showExplainReasonDialog(grantedList, deniedList)
                    } else {
                        resultCallback?.invoke(false, grantedList, deniedList)
                    }
                }
            }
        }
    }
    // endregion

    // region 引导去设置页面设置用户需要的权限
    /**
     * 进行权限解释询问弹窗
     * @param grantedList 已经允许的权限
     * @param deniedList 被拒绝的全部权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showExplainReasonDialog(grantedList: List<String>?, deniedList: List<String>?) {
        // With no rationale text the dialog is skipped and the system request runs at once.
        if (TextUtils.isEmpty(rationale)) {
            requestPermissions()
            return
        }
        // When reached from request(), grantedList is null and deniedList is the full permissions
        // list, so cancelling reports those.
        PermissionDialog(context = activity!!, message = rationale
            ?: "", positiveText = "授予", negativeText = "取消", negativeCallback = {
            resultCallback?.invoke(false, grantedList, deniedList)
        }, positiveCallback = {
            requestPermissions()  // 进行系统权限申请
        }).show()
    }

    /**
     * 跳转到App的权限设置页面
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun openAppSettings() {
        val act = activity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", act.packageName, null)
        // resultCallback is not called on this path; settingsCallback runs on return whatever the
        // result code, so the caller must check the permissions again there.
        act.startContractForResult(ActivityResultContracts.StartActivityForResult(), intent) { result ->
            settingsCallback?.invoke()
        }
    }

    /**
     * 引导去设置页面开启权限的dialog
     * @param grantedList List<String>?
     * @param deniedList List<String>?
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun showGuideToSettingDialog(grantedList: List<String>? = null, deniedList: List<String>? = null) {
        // Uses activity!!, which the init block always sets.
        PermissionDialog(context = activity!!,
            message = "您需要手动在“设置”中允许必要的权限",
            positiveText = "去设置",
            negativeText = "取消",
            negativeCallback = {
                resultCallback?.invoke(false, grantedList, deniedList)
            },
            positiveCallback = {
                // 跳转到App权限设置页面
                openAppSettings()
            }).show()
    }
}
