/*
 * Sets an activity's edge-to-edge layout, system bar colours and icon tint, and reports bar and
 * keyboard insets to a callback. configureSystemBars caches the window's starting colours in a
 * SystemBarsViewModel shared by the activity, applies appearance and colours, and can register a
 * listener. On each inset dispatch to the root view, handleWindowInsets builds a SystemBarsStatus
 * and pushes it into the view model's StateFlow. StatusCollector, running in the activity's
 * lifecycleScope, passes that status on to onAction.
 */
package com.eltalix.yanxishe.tools.system.setting

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Registers onAction for system bar status; needAddBottomGestureHeight decides whether the
 * navigation inset is taken off the keyboard height.
 */
fun FragmentActivity.addSystemBarsChangeCallBack(
    needAddBottomGestureHeight: Boolean,
    onAction: ((SystemBarsStatus) -> Unit)?
) {
    // Uses the activity's ViewModelStore, so every call on this activity shares one model, its
    // flow and its listener flag.
    val systemBarsViewModel = ViewModelProvider(this)[SystemBarsViewModel::class.java]
    lifecycleScope.launch {
        // A StateFlow gives each new collector its current value at once, so onAction first sees
        // the latest status, or the all-default one before any insets arrive. Collection lasts
        // until the activity is destroyed.
        systemBarsViewModel.statusFlow.collect(StatusCollector(onAction))
    }
    // Only the first call on a given view model installs the listener, and later calls reuse that
    // call's needAddBottomGestureHeight. Each call still adds its own collector above.
    if (!systemBarsViewModel.callbackAttached) {
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView.rootView
        ) { v: View, insets: WindowInsetsCompat ->
            return@setOnApplyWindowInsetsListener handleWindowInsets(
                needAddBottomGestureHeight,
                systemBarsViewModel,
                v,
                insets
            )
        }
        systemBarsViewModel.callbackAttached = true
    }
}

private fun handleWindowInsets(
    needAddBottomGestureHeight: Boolean,
    systemBarsViewModel: SystemBarsViewModel,
    v: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val statusBarsVisible = insets.isVisible(WindowInsetsCompat.Type.statusBars())
    val navigationBarsVisible = insets.isVisible(WindowInsetsCompat.Type.navigationBars())
    val statusBarsHeight = if (statusBarsVisible) {
        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
    } else {
        0
    }
    // This is read without the visibility check that navigationBarsHeight gets below.
    val navigationBarsGestureHeight =
        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    val navigationBarsHeight = if (navigationBarsVisible) {
        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    } else {
        0
    }

    val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
    val imeHeight = if (imeVisible) {
        // Example: a keyboard inset of 900 and a navigation inset of 48 give 852. Without the
        // flag, the full 900 is reported.
        if (needAddBottomGestureHeight) {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        } else {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        }
    } else {
        0
    }

    systemBarsViewModel.changeSystemBarsStatus(
        SystemBarsStatus(
            statusBarsVisible,
            statusBarsHeight,
            navigationBarsVisible,
            navigationBarsHeight,
            navigationBarsGestureHeight,
            imeVisible,
            imeHeight
        )
    )
    // 将原始insets交给视图默认处理
    return WindowInsetsCompat.toWindowInsetsCompat(
        v.onApplyWindowInsets(insets.toWindowInsets())
    )
}


/**
 * 隐藏系统栏并进入沉浸式模式
 */
fun FragmentActivity.hideSystemBars() {
    // 设置窗口为全屏模式
    WindowCompat.setDecorFitsSystemWindows(window, false)

    val insetsController = getInsetsController()
    insetsController?.apply {
        // 隐藏状态栏和导航栏
        hide(WindowInsetsCompat.Type.systemBars())
        // 设置系统栏的行为为瞬时显示
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * Shared by hideSystemBars and configureStatusBarAppearance; the controller acts on this
 * activity's window through its decor view.
 */
fun FragmentActivity.getInsetsController(): WindowInsetsControllerCompat? {
    return WindowCompat.getInsetsController(
        window,
        window.decorView
    )
}

/**
 * 配置导航栏状态界面状态
 *
 * @param isLightStatusBar 状态栏前景色状态 是否为浅色（黑色图标）
 * @param isLightNavigationBar 导航栏前景色状态 是否为浅色（黑色图标）
 * @param statusBarColor 状态栏颜色，-2 表示使用初始颜色
 * @param navigationBarColor 导航栏颜色，-2 表示使用初始颜色
 * @param onAction 系统栏状态变化回调，非空时添加监听
 */
fun FragmentActivity.configureSystemBars(
    isFitsSystemWindows: Boolean = true,
    isLightStatusBar: Boolean = true,
    isLightNavigationBar: Boolean = true,
    @ColorInt statusBarColor: Int = Color.TRANSPARENT,
    @ColorInt navigationBarColor: Int = -2,
    onAction: ((SystemBarsStatus) -> Unit)? = null
) {
    // 1. 配置系统栏外观
    configureSystemBarsAppearance(isFitsSystemWindows)

    val systemBarsViewModel = ViewModelProvider(this)[SystemBarsViewModel::class.java]
    // This must run before applyBarColors, while the window still has its current colours. Only
    // the first values are kept, so -2 later restores the colours from this activity's first
    // configure call.
    systemBarsViewModel.initBarColors(window.statusBarColor, window.navigationBarColor)

    // 2.配置状态栏外观
    configureStatusBarAppearance(isLightStatusBar, isLightNavigationBar)

    // 3. 设置系统栏颜色
    applyBarColors(statusBarColor, navigationBarColor, systemBarsViewModel)

    // 4.添加状态监听回调
    if (onAction != null) {
        // The keyboard height is reduced by the navigation inset only when isFitsSystemWindows is
        // false.
        addSystemBarsChangeCallBack(!isFitsSystemWindows, onAction)
    }
}


private fun FragmentActivity.configureSystemBarsAppearance(isFitsSystemWindows: Boolean) {
    if (isFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    } else {
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }
}

private fun FragmentActivity.applyBarColors(
    statusBarColor: Int,
    navigationBarColor: Int,
    systemBarsViewModel: SystemBarsViewModel
) {
    // -2 时恢复为缓存的初始颜色
    if (statusBarColor != -2) {
        window.statusBarColor = statusBarColor
    } else {
        systemBarsViewModel.statusBarColor?.let {
            window.statusBarColor = it
        }
    }
    // Because navigationBarColor defaults to -2, a plain call restores the cached starting
    // navigation bar colour. If nothing is cached, the window is left unchanged.
    if (navigationBarColor != -2) {
        window.navigationBarColor = navigationBarColor
    } else {
        systemBarsViewModel.navigationBarColor?.let {
            window.navigationBarColor = it
        }
    }
}

private fun FragmentActivity.configureStatusBarAppearance(
    isLightStatusBar: Boolean,
    isLightNavigationBar: Boolean
) {
    // A light appearance draws dark icons on the bars.
    getInsetsController()?.apply {
        isAppearanceLightStatusBars = isLightStatusBar
        isAppearanceLightNavigationBars = isLightNavigationBar
    }
}
