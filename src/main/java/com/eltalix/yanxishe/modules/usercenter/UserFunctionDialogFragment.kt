/*
 * Shows a full-height side panel with the user's metrics and grouped menu entries, built with
 * Compose inside a DialogFragment. The view model's menu flow feeds a LazyColumn, which draws one
 * metrics card and then one card per menu group. A tap first sends an analytics click event. It
 * then opens the target page through ARouter, or dials customer service for one special URL, and
 * menu taps also clear that item's red dot. onStart sizes the window and lets it draw under the
 * system bars, and onViewCreated pads the view by the bar heights to make up for it.
 */
package com.eltalix.yanxishe.modules.usercenter

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.kotlin.ktx.clickableNoIndicator
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserMetric
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuItem
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuNetData
import com.eltalix.yanxishe.modules.usercenter.viewmodel.UserViewModel
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import app.kefu.KeFuHelper
import analytics.ElementTrack
import kotlinx.coroutines.launch

/**
 * The route path registers the fragment with ARouter, so it can be built and shown by this path.
 */
@Route(path = "/user/UserFunctionDialogFragment")
class UserFunctionDialogFragment : DialogFragment() {
    /**
     * Both view models are scoped to the host activity, so this dialog shares their state with the
     * activity's other screens.
     */
    val userViewModel: UserViewModel by activityViewModels()
    val systemBarsViewModel: SystemBarsViewModel by activityViewModels()

    @Composable
    fun UserFunctionFragmentView(viewModel: UserViewModel, onClick: (UserMenuItem) -> Unit) {
        // The flow starts as null, so the list stays empty until the first menu data arrives.
        val dataState: UserMenuNetData? by viewModel.menuFlow.collectAsState(initial = null)
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {
            // The metrics card goes first and appears only when metrics_list is not null.
            dataState?.metrics_list?.let { metric ->
                item {
                    topMenuContent(metric)
                }
            }
            // Each inner list of menu_list becomes one lazy item, drawn as one white card. Three
            // groups give three cards under the metrics card.
            dataState?.menu_list?.let { menu ->
                menu.forEach { list ->
                    item {
                        menuContent(viewModel, list)
                    }
                }
            }
        }
    }

    @Composable
    private fun itemContent(
        viewModel: UserViewModel,
        item: UserMenuItem
    ) {
        // Each row is 48dp tall and has no ripple on tap. The tap always reports the title first,
        // if there is one, and then navigates.
        Row(
            modifier = Modifier
                .height(48.dp)
                .clickableNoIndicator {
                    item.title?.let {
                        reportElementClick(it)
                    }
                    // This one URL is matched exactly and dials the hotline instead of routing.
                    // Any other page_url is parsed and passed to ARouter.
                    if (item.page_url == "yanxishe://native/customer_call") {
                        callCustomerService(item)
                    } else {
                        ARouter.getInstance()
                            .build(Uri.parse(item.page_url)).navigation()
                    }
                    // The red dot is cleared on every tap, whichever branch ran.
                    viewModel.removeReddot(item.event_type)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            NetImageWithPlaceholder(
                item.icon_url,
                "",
                Modifier.size(40.dp)
            )
            item.title?.let {
                Text(
                    it,
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.grey01)
                )
            }
            // The weighted spacer pushes the description and badge to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            item.desc_text?.let {
                Text(
                    it,
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.grey03)
                )
            }
            // The online consult row shows an unread count badge in place of the red dot. Its
            // count is capped in the text, so 150 shows "99", 5 shows "5", and 0 shows no badge.
            if (item.event_type == "online_consult") {
                val unreadCount = KeFuHelper.getUnreadCount()
                if (unreadCount > 0) {
                    Text(
                        text = if (unreadCount > 99) "99" else unreadCount.toString(),
                        modifier = Modifier
                            .background(
                                colorResource(id = R.color.red01),
                                CircleShape
                            )
                            .padding(horizontal = 5.dp, vertical = 0.dp),
                        fontSize = 12.sp,
                        color = colorResource(id = R.color.white01)
                    )
                }
            } else {
                // Other rows show an 8dp red dot only when is_red_dot is above zero. A null or
                // zero value shows nothing.
                item.is_red_dot?.let {
                    if (it > 0) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(
                                    colorResource(id = R.color.red01),
                                    CircleShape
                                )
                        )
                    }
                }
            }
        }
    }


    @Composable
    fun menuContent(viewModel: UserViewModel, it: List<UserMenuItem>) {
        // Padding comes before and after the background, so the 12dp top gap sits outside the
        // white card and the side padding sits inside it.
        Column(
            modifier = Modifier
                .padding(top = 12.dp)
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                .padding(start = 8.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            it.forEachIndexed { index, item ->
                itemContent(viewModel, item)
                // A divider follows every item except the last. A group of 3 gets dividers after
                // index 0 and 1 only.
                if (index + 1 != it.size) {
                    Divider(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(colorResource(id = R.color.grey04))
                    )
                }
            }
        }
    }


    @Composable
    fun topMenuContent(it: List<HDUserMetric>) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each metric gets zero base width plus weight 1, so all metrics split the card's
            // width evenly. Four metrics each take a quarter.
            it.forEach { hdUserMetric ->
                Row(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f)
                        .clickable {
                            // A metric is only clickable in effect when it has a page_url. Without
                            // one, the tap does nothing and no event is sent.
                            if (!hdUserMetric.page_url.isNullOrEmpty()) {
                                reportElementClick(hdUserMetric.name)
                                ARouter.getInstance()
                                    .build(Uri.parse(hdUserMetric.page_url))
                                    .navigation()
                            }
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = hdUserMetric.num.toString(),
                            color = colorResource(id = R.color.grey01),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = hdUserMetric.name.toString(),
                            color = colorResource(id = R.color.grey01),
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // The arrow appears under the same page_url check as the click, so only
                    // metrics that navigate show it.
                    if (!hdUserMetric.page_url.isNullOrEmpty()) {
                        Image(
                            painter = painterResource(R.mipmap.ic_arrow_333333_right),
                            contentDescription = "",
                            modifier = Modifier.size(14.dp)
                        )
                    }
                }

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate because the dialog is built from it afterwards.
        // Setting it later would not affect the dialog's theme.
        setStyle(STYLE_NORMAL, R.style.AppDialogFull)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The whole content is a ComposeView. The grey05 box fills the window behind the cards.
        return ComposeView(requireContext()).apply {
            setContent {
                Box(
                    modifier = Modifier
                        .background(colorResource(R.color.grey05))
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    UserFunctionFragmentView(
                        userViewModel,
                        onClick = {}
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // There is no window when the fragment has no dialog, so the method returns before any
        // window setup.
        val window = dialog?.window ?: return

        // 设置弹窗动画和尺寸
        window.setWindowAnimations(R.style.SlideInOutAnimation)
        // Together with the no-limits flag below, this lets the dialog draw behind the status and
        // navigation bars. The padding set in onViewCreated keeps the content clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val screenWidth = resources.displayMetrics.widthPixels
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        val width = (screenWidth * 0.8).toInt() // 占屏幕80%的宽度
        val height = WindowManager.LayoutParams.MATCH_PARENT // 整屏高度
        window.setLayout(width, height)

        // 允许窗口布局超出屏幕限制
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // 设置弹窗背景颜色
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.parseColor("#f8f8f8")))

        // 设置弹窗出现的位置
        window.setGravity(Gravity.START)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed. Each
        // new bar-height value updates the padding again.
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.statusFlow.collect {
                // Only the top and bottom are padded, with the status bar height and the
                // navigation bar height. The sides stay zero.
                view.setPadding(0, it.statusBarsHeight, 0, it.navigationBarsHeight)
            }
        }
    }

    /**
     * The ACTION_DIAL intent opens the dialer with the number filled in. The user still has to
     * place the call.
     */
    fun callCustomerService(it: UserMenuItem) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))
        // If no app handles the intent, startActivity throws. The catch then shows a dialog with
        // the number, but only while the fragment still has a context.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            context?.let {
                MaterialDialog.Builder(it).apply {
                    content("未找到支持电话应用，\n请自行拨打：4000000000")
                    positiveText("确认")
                }.show()
            }
        }
    }

    /**
     * Every click event uses the same page id. The element name is the tapped title or metric
     * name, which may be null.
     */
    fun reportElementClick(title: String?) {
        EventProperties().apply {
            put("page_id", "/home/mine")
            put("element_name", title)
        }.also {
            ElementTrack.trackElementClick(it)
        }
    }
}
