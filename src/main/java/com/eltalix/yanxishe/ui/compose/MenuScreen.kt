/*
 * Draws a full-screen side menu. The left 40% is a dimmed area that pops a page when tapped. The
 * right 60% holds three navigation rows and, once a user role object is present, a membership card
 * showing the role, subscription days and summed points. All state comes from AIChatViewModel:
 * chatLoading supplies the role object, pageStack decides which row is highlighted, and
 * navigateToPage or popPage change pages. A user-info refresh is launched when the menu enters
 * composition, and reading chatLoading through a delegate recomposes the screen when that value
 * changes.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.hddr.R
import com.eltalix.yanxishe.kotlin.ktx.clickableNoIndicator
import com.eltalix.yanxishe.network.model.PageType
import com.eltalix.yanxishe.viewmodel.AIChatViewModel

/**
 * 侧边菜单页面
 *
 * 左侧为点击返回的遮罩，右侧为导航按钮和用户VIP区域
 */
@Composable
fun MenuScreen(viewModel: AIChatViewModel) {
    val context = LocalContext.current
    // Reading through the delegate subscribes this composable to chatLoading. Any new value
    // recomposes the menu, and a null value hides the card at the bottom.
    val userRole by viewModel.chatLoading
    // A role_code of "hddr_free_basic" gives false, which hides the remaining-days line further
    // down. Any other code gives true, and so does a null userRole because the comparison is then
    // null against a string.
    val isNotFree = userRole?.role_code != "hddr_free_basic"

    // 进入菜单时刷新
    LaunchedEffect(Unit) {
        // The key Unit makes this run once each time the menu enters composition, not on every
        // recomposition. Closing and reopening the menu refreshes again.
        viewModel.refreshUserInfo()
    }

    // 当前选中的导航项：取页面栈的倒数第二项
    val navPageType = if (viewModel.pageStack.size >= 2) {
        // The highlight follows the entry just below the top of the stack. For a stack [CHAT,
        // MODEL_LIST, top], MODEL_LIST is highlighted. With zero or one entries the result is
        // null, so no row matches.
        viewModel.pageStack[viewModel.pageStack.size - 2]
    } else {
        null
    }

    // The weights 0.4f and 0.6f split the full width between the dimmed area and the menu panel
    // without fixed sizes.
    Row(modifier = Modifier.fillMaxSize()) {
        // 左侧遮罩（40%宽度）
        Box(
            modifier = Modifier
                .weight(0.4f)
                .fillMaxHeight()
                .clickableNoIndicator {
                    // Tapping anywhere in the dimmed area asks the view model to pop a page. The
                    // menu itself does not touch pageStack.
                    viewModel.popPage()
                }
                .background(Color(0xB3000000))
        ) {}
        // 右侧菜单（60%宽度）
        Box(
            modifier = Modifier
                .weight(0.6f)
                .fillMaxHeight()
                .background(Color(0xFF191919))
                .pointerInput(Unit) {}
        ) {
            // The three rows below share one pattern: a selected flag compared against navPageType
            // drives the background, icon and text colour together. A change to one row usually
            // has to be repeated in the other two.
            Column {
                // 导航按钮列表
                // 聊天
                val isChatSelected = navPageType == PageType.CHAT
                // Modifier order matters here. The clickable comes before both paddings, so the
                // touch area spans the full width including the 12/4 dp margin. The first padding
                // insets the rounded highlight, and the final 12 dp padding spaces the icon and
                // text inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.navigateToPage(PageType.CHAT) }
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .then(
                            if (isChatSelected) Modifier.background(ThinkingColors.textPrimary, RoundedCornerShape(8.dp))
                            else Modifier
                        )
                        .padding(12.dp)
                ) {
                    // The icon drawable is swapped on selection, not tinted, so each item needs a
                    // selected and an unselected resource.
                    Image(
                        painter = painterResource(if (isChatSelected) R.drawable.ic_hddr_menu_chat_selected else R.drawable.ic_hddr_chat),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Selected text is white on the textPrimary highlight. Unselected text uses
                    // the divider colour against the 0xFF191919 panel.
                    Text(text = "聊天", fontSize = 14.sp, color = if (isChatSelected) Color.White else ThinkingColors.divider)
                }

                // 思维模型
                val isModelSelected = navPageType == PageType.MODEL_LIST
                // Here the clickable comes before fillMaxWidth rather than after it. Since both
                // precede the paddings, the touch area is the same full-width strip as the chat
                // row.
                Row(
                    modifier = Modifier
                        .clickable { viewModel.navigateToPage(PageType.MODEL_LIST) }
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .then(
                            if (isModelSelected) Modifier.background(ThinkingColors.textPrimary, RoundedCornerShape(8.dp))
                            else Modifier
                        )
                        .padding(12.dp)
                ) {
                    Image(
                        painter = painterResource(if (isModelSelected) R.drawable.ic_hddr_hdmodel_selected else R.drawable.ic_hddr_hdmodel_unselected),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The model-list row highlights only when MODEL_LIST is the entry just below
                    // the top of pageStack, as computed above.
                    Text(text = "思维模型", fontSize = 14.sp, color = if (isModelSelected) Color.White else ThinkingColors.divider)
                }

                // AI工具集
                val isToolsSelected = navPageType == PageType.AI_TOOLS
                // Same structure as the two rows above, keyed on PageType.AI_TOOLS.
                Row(
                    modifier = Modifier
                        .clickable { viewModel.navigateToPage(PageType.AI_TOOLS) }
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .then(
                            if (isToolsSelected) Modifier.background(ThinkingColors.textPrimary, RoundedCornerShape(8.dp))
                            else Modifier
                        )
                        .padding(12.dp)
                ) {
                    Image(
                        painter = painterResource(if (isToolsSelected) R.drawable.ic_hddr_aitools_selected else R.drawable.ic_hddr_aitools_unselected),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = "AI工具集", fontSize = 14.sp, color = if (isToolsSelected) Color.White else ThinkingColors.divider)
                }

                // 剩余空间
                Spacer(modifier = Modifier.weight(1f))

                // Column is inline, so this returns from MenuScreen itself. The navigation rows
                // are already emitted and stay on screen, but the card below is skipped while
                // userRole is null. The weighted Spacer above still fills the remaining height.
                if (userRole == null) return

                // 用户VIP信息区域
                Box(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .padding(bottom = 42.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // 背景
                    Image(
                        painter = painterResource(R.drawable.ic_hddr_menu_bg),
                        contentDescription = "",
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // The background image uses matchParentSize, so it does not size the Box. The
                    // Box height comes from this Column, and FillBounds stretches the image to
                    // that height.
                    Column {
                        // VIP信息行
                        Row(modifier = Modifier.padding(12.dp)) {
                            Image(
                                painter = painterResource(R.drawable.ic_hddr_deep_vip),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp)
                            )
                            Column(modifier = Modifier.padding(start = 10.dp)) {
                                // A null role_name shows an empty string, which keeps the row
                                // layout in place.
                                Text(
                                    text = userRole?.role_name ?: "",
                                    fontSize = 14.sp,
                                    color = ThinkingColors.primary,
                                    fontWeight = FontWeight.Bold
                                )
                                // The days line appears only for non-free roles. A null
                                // remaining_days is shown as "0".
                                if (isNotFree) {
                                    Text(
                                        text = "剩余订阅时长${userRole?.remaining_days ?: "0"}天",
                                        fontSize = 12.sp,
                                        color = Color.White
                                    )
                                }
                            }
                        }
                        // 积分信息行
                        val totalIntegral = userRole?.integral_detail_list?.fold(0) { acc, d -> acc + (d?.integral ?: 0) }
                        // The clickable sits after the outer paddings and before the background.
                        // Its touch area therefore matches the tinted rounded rectangle, not the
                        // margins around it.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .padding(bottom = 12.dp)
                                .fillMaxWidth()
                                .clickable {
                                    // The route is resolved by ARouter using the composition's
                                    // context. The detail page lies outside the pageStack
                                    // navigation used by the rows above.
                                    ARouter.getInstance().build("/hddr/integral/detail")
                                        .navigation(context)
                                }
                                .background(Color(0x194F4F4F), RoundedCornerShape(8.dp))
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) lets this Column take all the width the arrow leaves,
                            // which pushes the arrow to the right edge.
                            Column(modifier = Modifier.weight(1f)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_hddr_lightning),
                                        contentDescription = "",
                                        modifier = Modifier.size(16.dp)
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    // totalIntegral is a fold over integral_detail_list that
                                    // counts null entries or null integral values as 0. Entries of
                                    // 5, null and 3 give 8, and an empty list gives 0.
                                    Text(text = totalIntegral.toString(), fontSize = 12.sp, color = Color.White)
                                    Spacer(modifier = Modifier.width(4.dp))
                                    // The badge is shown only when is_give equals exactly 1. Any
                                    // other value, or a null userRole, hides it.
                                    if (userRole?.is_give == 1) {
                                        Text(
                                            text = "赠送",
                                            fontSize = 12.sp,
                                            color = ThinkingColors.primary,
                                            modifier = Modifier
                                                .padding(start = 4.dp)
                                                .border(1.dp, ThinkingColors.primary, RoundedCornerShape(4.dp))
                                                .padding(horizontal = 4.dp)
                                        )
                                    }
                                }
                                // The 6 dp gap separates the points line from the upgrade hint
                                // beneath it.
                                Spacer(modifier = Modifier.height(6.dp))
                                Text(
                                    text = "升级订阅以获得更多积分",
                                    fontSize = 12.sp,
                                    color = Color.White,
                                    modifier = Modifier.padding(start = 4.dp)
                                )
                            }
                            // The arrow is decorative: the whole row, not the arrow alone, opens
                            // the detail page.
                            Image(
                                painter = painterResource(R.drawable.ic_hddr_right_arrow),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
