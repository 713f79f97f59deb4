/*
 * Shows a bottom-anchored dialog whose Compose content stacks an optional share-platform row, a
 * horizontally scrolling row of icon menu entries, a divider and a cancel row. The static show
 * entry point creates the fragment, copies the playback speed, controller config and two listeners
 * into its fields, and adds it through a fragment transaction. initData registers the fragment
 * with CountdownManager and builds the entries from those fields. The entries live in a snapshot
 * list and hold their icon and title as Compose state. Countdown callbacks and the collect handler
 * change an entry in place, and the row recomposes without rebuilding the list.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController
import com.eltalix.yanxishe.modules.course.replay.controller.PlayController
import com.eltalix.yanxishe.modules.course.replay.controller.ShareActionListener
import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import countdown.CountdownListener
import countdown.CountdownManager

/**
 * Implements CountdownListener so that CountdownManager callbacks can restyle the timer entry
 * while the sheet is open.
 */
class PortraitMoreMenusFragmentDialog : AbsBaseDialogFragment(), CountdownListener {

    /**
     * Keeps a reference to the timer entry so the countdown callbacks can change it in place. It
     * stays null until createMenuItems runs, so callbacks that arrive earlier change nothing.
     */
    private var timeMenuItem: MenuItem? = null
    private var replayMenuListener: ShareActionListener? = null
    /**
     * Read by createMenuItems and by the Compose content. When it is null, every "== true" check
     * fails, leaving only the speed, timer and picture-in-picture entries and no share row.
     */
    private var playControllerConfig: PlayController.PlayControllerConfig? = null
    private var controllerListener: SupBasePlayController.ControllerListener? = null

    /**
     * A snapshot list: the LazyRow reads its size and elements, so clear and add trigger
     * recomposition.
     */
    private val menuItems = mutableStateListOf<MenuItem>()
    /**
     * Defaults to 1.0f, which maps to the 1x speed icon. show overwrites it before the dialog is
     * added.
     */
    private var playbackSpeed = 1.0f

    /**
     * The constructor values seed mutableStateOf holders, so assigning iconRes or title later
     * redraws only that entry. onClick receives the entry itself, which lets a handler restyle its
     * own entry.
     */
    class MenuItem(
        @DrawableRes iconRes: Int,
        name: String,
        // 点击回调
        private var onClick: (MenuItem) -> Unit
    ) {
        // 图标资源
        var iconRes by mutableStateOf(iconRes)

        // 标题文本
        var title by mutableStateOf(name)

        var tint by mutableStateOf(0xFF666666)

        fun getOnClick(): (MenuItem) -> Unit {
            return onClick
        }
    }

    companion object {
        private val TAG = PortraitMoreMenusFragmentDialog::class.java.simpleName

        /**
         * Returns silently when the activity is null or finishing. Listeners and config are set as
         * plain fields rather than bundle arguments, so they exist only on this instance.
         * commitAllowingStateLoss lets the add go through even after the activity has saved its
         * state.
         */
        fun show(
            activity: AbsBaseActivity?,
            playbackSpeed: Float,
            playControllerConfig: PlayController.PlayControllerConfig,
            controllerListener: SupBasePlayController.ControllerListener,
            onReplayMoreMenuListener: ShareActionListener
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }

            val portraitMenus = PortraitMoreMenusFragmentDialog()
            portraitMenus.controllerListener = controllerListener
            portraitMenus.replayMenuListener = onReplayMoreMenuListener
            portraitMenus.playbackSpeed = playbackSpeed
            portraitMenus.updatePlayControllerConfig(playControllerConfig)
            val bundle = Bundle()
            portraitMenus.arguments = bundle
            val beginTransaction = activity.supportFragmentManager.beginTransaction()
            beginTransaction.add(portraitMenus, TAG)
            beginTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * 更新 [playControllerConfig] 配置
     *
     * @param controllerConfig 播放控制器配置
     */
    private fun updatePlayControllerConfig(controllerConfig: PlayController.PlayControllerConfig?) {
        this.playControllerConfig = controllerConfig
    }

    /**
     * 构建标准菜单项
     */
    private fun createMenuItems() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // entries.
        menuItems.clear()
        menuItems.apply {
            // The speed entry is always first and the timer entry is always second.
            add(createSpeedItem(playbackSpeed))
            // The timer entry is stored in the field before it is added, so the countdown
            // callbacks and the list share the same object.
            timeMenuItem = MenuItem(
                R.mipmap.ic_replay_portrait_menus_time_icon, name = "定时关闭"
            ) {
                // The timer entry forwards to onShareStart on the listener and then closes the
                // dialog.
                replayMenuListener?.onShareStart()
                dismissAllowingStateLoss()
            }
            add(timeMenuItem!!)
        }
        // The optional entries follow a fixed order: audio, screen casting, picture-in-picture
        // (always added), download, collect, then write review. Each one appears only when its
        // config flag is exactly true.
        if (playControllerConfig?.hasAudio == true) {
            menuItems.add(
                MenuItem(
                    iconRes = R.mipmap.ic_replay_portrait_menus_audio_icon,
                    name = "音频"
                ) {
                    controllerListener?.onSwitchPlayer()
                    dismissAllowingStateLoss()
                }
            )
        }
        if (playControllerConfig?.isTvProjEnabled == true) {
            menuItems.add(
                MenuItem(
                    iconRes = R.mipmap.ic_replay_portrait_menus_tv_projector_icon,
                    name = "投屏"
                ) {
                    controllerListener?.onVideoEnded()
                    dismissAllowingStateLoss()
                }
            )
        }
        menuItems.add(
            MenuItem(
                iconRes = R.mipmap.ic_replay_portrait_menus_picinpic_icon,
                name = "画中画"
            ) {
                controllerListener?.onEnterPicInPic()
                dismissAllowingStateLoss()
            }
        )
        if (playControllerConfig?.showDownload == true) {
            menuItems.add(
                MenuItem(
                    iconRes = R.mipmap.ic_replay_portrait_menus_download_icon,
                    name = "缓存"
                ) {
                    controllerListener?.onShowDownloadView()
                    dismissAllowingStateLoss()
                }
            )
        }
        if (playControllerConfig?.showCollect == true) {
            // The collected state is read from canShare once, at build time, to choose the initial
            // icon and title.
            val isCollected = replayMenuListener?.canShare() == true
            menuItems.add(
                MenuItem(
                    iconRes = if (isCollected) R.mipmap.ic_replay_portrait_menus_had_collect_icon
                    else R.mipmap.ic_replay_portrait_menus_collect_icon,
                    name = if (isCollected) "已收藏" else "收藏"
                ) {
                    // Unlike the other handlers, this one does not dismiss. After onShareFinish it
                    // queries canShare again and restyles the entry in place. For example, if
                    // canShare was false and becomes true, the icon switches to had_collect and
                    // the title to the collected label.
                    replayMenuListener?.onShareFinish()
                    var canShare = replayMenuListener?.canShare() == true
                    it.iconRes = if (canShare) R.mipmap.ic_replay_portrait_menus_had_collect_icon
                    else R.mipmap.ic_replay_portrait_menus_collect_icon
                    it.title = if (canShare) "已收藏" else "收藏"
                }
            )
        }
        if (playControllerConfig?.showWriteAppraise == true) {
            menuItems.add(
                MenuItem(
                    iconRes = R.mipmap.ic_replay_portrait_menus_write_course_praise_icon,
                    name = "写课评"
                ) {
                    replayMenuListener?.onShareError()
                    dismissAllowingStateLoss()
                }
            )
        }
    }

    /**
     * 创建倍速播放项
     */
    private fun createSpeedItem(currentSpeed: Float): MenuItem {
        // Matches exact Float equality only. For example, 1.3f falls to the else branch and shows
        // the 1x icon, the same as 1.0f.
        val speedIcon = when (currentSpeed) {
            0.75f -> R.mipmap.ic_replay_portrait_menus_speed_075_icon
            1.25f -> R.mipmap.ic_replay_portrait_menus_speed_125_icon
            1.5f -> R.mipmap.ic_replay_portrait_menus_speed_150_icon
            1.75f -> R.mipmap.ic_replay_portrait_menus_speed_175_icon
            2.0f -> R.mipmap.ic_replay_portrait_menus_speed_200_icon
            else -> R.mipmap.ic_replay_portrait_menus_speed_100_icon
        }

        return MenuItem(
            iconRes = speedIcon,
            name = "倍速播放"
        ) {
            // The speed entry forwards to onShareCancel on the listener and then closes the
            // dialog.
            replayMenuListener?.onShareCancel()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Pairs the bottom-sheet animation style with the bottom gravity below.
     */
    override fun getAnimStyle(): Int = R.style.HDDialogBottom

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun initView(view: View?) {
        // 此处为Compose实现，无需传统View初始化
    }

    override fun initData() {
        // Registers before the entries exist; timeMenuItem is still null during that window, so
        // any callback that fires then is ignored.
        CountdownManager.getInstance().addListener(this)
        createMenuItems()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun bindListener() {
        // 此处为Compose实现，无需传统监听绑定
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun bindData() {
        // 此处为Compose实现，无需传统数据绑定
    }

    /**
     * Any configuration change, such as a rotation, closes the dialog instead of rebuilding it for
     * the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissAllowingStateLoss()
    }

    override fun onInflaterRootView(inflater: LayoutInflater?,
                                    container: ViewGroup?,
                                    savedInstanceState: Bundle?): View {
        // requireContext throws if the fragment is not attached, so this must run only while it is
        // attached.
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(
                            topStart = 8.dp, topEnd = 8.dp
                        ))
                        .background(colorResource(id = R.color.HD_white))
                        .padding(top = 20.dp, bottom = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 社交平台列表
                    if (playControllerConfig?.showShare == true) {
                        // The factory creates the native share view once. update runs after
                        // creation and on recompositions, and it re-applies the save-local flag
                        // and the click listener each time.
                        AndroidView(
                            factory = { context ->
                                HDSharePlatformListBroadView(context)
                            },
                            modifier = Modifier
                                .fillMaxWidth(),
                            update = { view ->
                                view.apply {
                                    setPlatformsWithSaveLocal(false)
                                    setBroadClickedListener(object : HDSharePlatformListBroadView.BroadClickListener {
                                        // Closing the share row closes the whole dialog.
                                        override fun onCancel3() {
                                            dismissAllowingStateLoss()
                                        }

                                        // The listener decides whether to close: the dialog is
                                        // dismissed only when shouldHandleShare returns true, and
                                        // a null listener keeps it open.
                                        override fun onPlatformClick(shareMedia: SHARE_MEDIA) {
                                            /* 由外部控制是否关闭 Dialog */
                                            if (replayMenuListener?.shouldHandleShare(shareMedia) == true) {
                                                dismissAllowingStateLoss()
                                            }
                                        }
                                    })
                                }
                            }
                        )
                    }
                    // MARK: - 菜单项
                    LazyRow(
                        modifier = Modifier,
                        contentPadding = PaddingValues(
                            start = 10.dp, end = 10.dp, top = (if (playControllerConfig?.showShare == true) 28 else 0).dp, bottom = 0.dp
                        ),
                    ) {
                        // Items are read by index from the snapshot list, and each entry's state
                        // reads tie recomposition to that entry. The row's top padding is 28dp
                        // only when the share row is shown.
                        items(menuItems.size) { index ->
                            val item = menuItems[index]
                            // The remembered interaction source with a null indication makes the
                            // column clickable without a ripple.
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 10.dp, vertical = 0.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { item.getOnClick().invoke(item) },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The content description reuses the title, so the accessibility
                                // label follows the countdown text.
                                Image(
                                    painter = painterResource(id = item.iconRes),
                                    contentDescription = item.title,
                                    modifier = Modifier.size(50.dp) // 图标固定大小
                                )
                                Text(
                                    text = item.title,
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = colorResource(id = R.color.HD_grey02),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }

                    /* Separator > 分割线 */
                    Divider(
                        modifier = Modifier.padding(top = 28.dp),
                        color = colorResource(id = R.color.HD_grey04),
                        thickness = 1.dp
                    )

                    // A full-width, 56dp-tall cancel row that closes the dialog from anywhere in
                    // its area.
                    Box(
                        modifier = Modifier
                            .height(56.dp)
                            .clickable {
                                dismissAllowingStateLoss()
                            }
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "取消",
                            color = colorResource(id = R.color.HD_grey01),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * onChanged and onFinish both return the timer entry to its idle icon and title.
     */
    override fun onChanged() {
        timeMenuItem?.let {
            it.iconRes = R.mipmap.ic_replay_portrait_menus_time_icon
            it.title = "定时关闭"
            it.tint = 0xFF666666
        }
    }

    override fun onFinish() {
        timeMenuItem?.let {
            it.iconRes = R.mipmap.ic_replay_portrait_menus_time_icon
            it.title = "定时关闭"
            it.tint = 0xFF666666
        }
    }

    /**
     * Acts only when CountdownManager has a selected entry. The title shows that entry's
     * formatRemainSeconds, and the icon switches to the open-timer variant.
     */
    override fun onRemainChanged(remain: Long) {
        CountdownManager.getInstance().getSelected()?.let {
            timeMenuItem?.let { item ->
                item.iconRes = R.mipmap.ic_replay_portrait_menus_open_time_icon
                item.title = it.formatRemainSeconds
                item.tint = 0xFF4287FB
            }
        }
    }
}
