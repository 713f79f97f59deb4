/*
 * Shows a points-and-subscription screen with Compose and fills it from two network sources. The
 * user's base info is loaded when initData runs, and the jump URLs are fetched once when the
 * content is first composed. Both results go into mutableStateOf fields that the composables read,
 * so the screen recomposes when they arrive. The layout is a toolbar above a lazy list. The list
 * header holds a membership card themed by getPayUIData, the earning-points rows and an optional
 * recharge row, and the list items are consumption records taken from the adapter. A
 * payment-success Intent received over RxBus reloads the base info with isPayed set to true.
 */
package com.eltalix.yanxishe.ui

import account.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.lifecycleScope
import app.network.ai.AiServiceApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.hddr.R
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.base.compose.list.HdLazyList
import com.eltalix.yanxishe.network.model.IntegralDetail
import com.eltalix.yanxishe.network.model.IntegralOperationDetailNetList
import com.eltalix.yanxishe.network.model.PointsJumpUrlNetData
import com.eltalix.yanxishe.network.model.UserRole
import app.event.EventReceiver
import app.event.RxBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import router.Router

/**
 * The route annotation points at ROUTER_PATH, so the router can open this screen by that path
 * string.
 */
@Route(path = AiPayActivity.ROUTER_PATH)
class AiPayActivity : AbsBaseActivity() {
    /**
     * The service is built by AiPayApiServiceProvider() on first access. In the code shown here,
     * that first access is the LaunchedEffect in setContentView.
     */
    val apiService: AiServiceApi by lazy { AiPayApiServiceProvider() }

    /**
     * This one adapter instance is shared by the lazy list and by the item builder in content. The
     * item count and each row are read straight from adapter.items.
     */
    val adapter = IntegralOperationListAdapter()
    /**
     * This is Compose state, so a new value recomposes every composable that read it. Those are
     * topHeader (VIP theme, earning rows) and header (remaining days). While it is null, the
     * screen shows the free theme, no earning rows and zero days.
     */
    var mMyBaseInfo: UserRole? by mutableStateOf(null)
    /**
     * This holds the rule, subscribe and recharge URLs. While it is null or a URL is empty, the
     * matching link is hidden (rules, recharge) or does nothing when tapped (subscribe).
     */
    var mPointsJumpUrlNetData: PointsJumpUrlNetData? by mutableStateOf(null)

    override fun initView() {

    }


    override fun bindListener() {
    }

    /**
     * The UI is built with setContent rather than an XML layout. Everything below runs inside the
     * Compose tree.
     */
    override fun setContentView() {
        setContent {
            // The Unit key makes this fetch run once, when the composition first enters. It does
            // not run again on recompositions.
            LaunchedEffect(Unit) {
                try {
                    mPointsJumpUrlNetData = apiService.getPointsJumpUrl().data
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine can finish cancelling when the
                    // composition leaves. Catching it here would hide that cancellation from the
                    // caller.
                    if (e is CancellationException) throw e
                }
            }
            // The Box stacks its children in order. The 236dp top image is drawn first, so the
            // toolbar and list paint over it.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color(0xFF191919))
            ) {
                Image(
                    painterResource(R.drawable.ai_pay_top_bg),
                    contentDescription = "",
                    modifier = Modifier
                        .height(236.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                // Only this Column is inset by the system bars. The background image is laid out
                // from the Box's own top edge, while the toolbar and list are padded clear of the
                // bars.
                Column(
                    modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    toolBar()
                    // The list fills the rest of the column under the 44dp toolbar, with 16dp side
                    // padding.
                    content(
                        Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .fillMaxHeight()
                    )
                }
            }
        }
    }

    @Composable
    fun toolBar() {
        // Both side boxes are 80dp wide and the middle Text has weight 1f. That keeps the title
        // centred however wide the screen is.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier.width(80.dp), contentAlignment = Alignment.TopStart) {
                // 返回按钮
                IconButton(
                    onClick = { onBackPressed() },
                    Modifier.size(44.dp)
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            }

            Text(
                text = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            // The right-hand slot keeps its 80dp width even when the rule link is hidden, so the
            // centre stays balanced.
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .fillMaxHeight()
                    .padding(end = 16.dp), contentAlignment = Alignment.CenterEnd
            ) {
                // Reading mPointsJumpUrlNetData here subscribes the toolbar to that state. The
                // "积分规则" link appears once a non-empty rule_url has loaded.
                if (!mPointsJumpUrlNetData?.rule_url.isNullOrEmpty()) {
                    Text(
                        text = "积分规则",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The let block is called on a nullable value, so it can receive
                                // null. The isNullOrEmpty check inside covers that case before
                                // Uri.parse is called.
                                mPointsJumpUrlNetData?.rule_url.let {
                                    if (!it.isNullOrEmpty()) {
                                        // The URL is parsed into a Uri and handed to Router, which
                                        // navigates from mContext.
                                        Router
                                            .getInstance()
                                            .build(Uri.parse(it))
                                            .navigation(mContext)
                                    }
                                }
                            },
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

    @Composable
    fun topHeader(
        modifier: Modifier
    ) {
        // The theme is recomputed only when the VIP flag changes, and a null base info counts as
        // non-VIP. For example, the screen first shows the free theme; when base info arrives with
        // isVip true, the key changes and the VIP theme replaces it.
        val payData = remember(mMyBaseInfo?.isVip) {
            getPayUIData(mMyBaseInfo?.isVip ?: false)
        }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The same payData is passed to the card and to the recharge row, so their button
            // gradients always match.
            header(
                Modifier
                    .fillMaxWidth(),
                payData
            )
            Text(
                text = "积分",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 12.dp),
                color = Color(0x99999999),
                fontSize = 16.sp
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(
                        color = Color(0xFF1E1E1E),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                // Each earning entry becomes a 64dp row inside the rounded card. When the list is
                // null or empty, the card is drawn with only its padding.
                mMyBaseInfo?.integral_detail_list?.forEach {
                    earningPointsItem(
                        Modifier
                            .fillMaxWidth()
                            .height(64.dp),
                        it
                    )
                }
            }

            // The recharge row is composed only once a non-empty recharge_url is known. Its click
            // handler checks the URL again.
            if (!mPointsJumpUrlNetData?.recharge_url.isNullOrEmpty()) {
                RechargePoints(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    payData
                )
            }
            Text(
                text = "积分明细",
                modifier = Modifier
                    .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 12.dp),
                color = Color(0x99999999),
                fontSize = 16.sp
            )
        }
    }

    /**
     * This preview renders topHeader at full width. With no loaded state, it shows the free theme
     * and zero remaining days.
     */
    @Preview
    @Composable
    fun headerPrew() {
        topHeader(
            Modifier
                .fillMaxWidth()
        )
    }

    @Composable
    fun content(modifier: Modifier) {
        // topHeader is passed as the list header, so the membership card and earning rows scroll
        // together with the consumption records. ErrorData supplies the empty-page text and icon
        // that HdLazyList is given.
        HdLazyList(
            adapter,
            ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty),
            modifier = modifier.then(Modifier),
            header = {
                topHeader(
                    Modifier
                        .fillMaxWidth()
                )
            }, content = {
                items(
                    count = adapter.items.size,
                    key = { it },
                    itemContent = {
                        consumePointsItem(
                            Modifier
                                .fillMaxWidth(),
                            adapter.items[it]
                        )
                    }
                )
            }
        )
    }

    @Composable
    fun header(
        modifier: Modifier,
        payData: PayUIData
    ) {
        // remember has no key here, so the account user is read once while header stays in the
        // composition. Later account changes do not show until header is composed again.
        val user =
            remember { AccountManager.getInstance().getUser() }
        Box(
            modifier = modifier
        ) {
            // The background is pushed 34dp down while the 207dp icon below starts at the top
            // edge. This lets the icon rise 34dp above the 173dp card.
            Image(
                painterResource(payData.aiPayVBg),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 34.dp)
                    .height(173.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop
            )

            Image(
                painterResource(payData.aiPayVIcon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .height(207.dp)
                    .width(139.dp),
                contentScale = ContentScale.Inside
            )

            // The text column has the same 173dp height as the background and is aligned to the
            // bottom. Its content therefore sits inside the card area, not in the 34dp overhang.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(173.dp)
                    .padding(start = 16.dp, end = 16.dp, bottom = 20.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painterResource(payData.textIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 12.dp),
                )

                // This weighted spacer pushes the avatar row and button to the bottom of the
                // column, leaving the text icon at the top.
                Spacer(Modifier.weight(1f))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // When the user or headImg is null, the url falls back to the default avatar
                    // resource id. The same image is also used as the placeholder.
                    NetImageWithPlaceholder(
                        url = user?.headImg ?: R.mipmap.ic_default_avatar,
                        contentDescription = null,
                        placeholder = painterResource(R.mipmap.ic_default_avatar),
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(18.dp)),
                        contentScale = ContentScale.Crop
                    )

                    Column(
                        modifier = Modifier
                            .padding(start = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = user?.userName.orEmpty(),
                            color = payData.textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // If no base info has loaded, remaining_days shows as 0.
                        Text(
                            text = "剩余订阅时长：${mMyBaseInfo?.remaining_days ?: 0}天",
                            color = payData.textColor,
                            fontSize = 14.sp
                        )
                    }
                }

                // The subscribe button is always shown and clickable. It navigates only when
                // subscribe_url is non-empty; otherwise the tap does nothing.
                Box(
                    modifier = Modifier
                        .padding(start = 48.dp, top = 16.dp, end = 48.dp)
                        .height(36.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(0.9f)
                        .background(
                            payData.btnBrush,
                            shape = RoundedCornerShape(18.dp)
                        )
                        .clickable {
                            // As in the toolbar, the let block receives a possibly null value, and
                            // the inner check guards Uri.parse.
                            mPointsJumpUrlNetData?.subscribe_url.let {
                                if (!it.isNullOrEmpty()) {
                                    Router
                                        .getInstance()
                                        .build(Uri.parse(it))
                                        .navigation(mContext)
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "升级订阅方案",
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

            }
        }
    }


    /**
     * This renders one consumption record: title and time stacked on the left, and the points
     * value vertically centred on the right.
     */
    @Composable
    fun consumePointsItem(
        modifier: Modifier,
        detail: IntegralOperationDetailNetList.IntegralOperationDetail
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight gives the text column all the width left after the points value has been
            // measured.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = detail.title.orEmpty(),
                    color = Color.White,
                    fontSize = 16.sp
                )
                Text(
                    text = detail.diaplayTime,
                    modifier = Modifier
                        .padding(top = 2.dp),
                    color = Color(0xFF999999),
                    fontSize = 16.sp
                )
            }

            Text(
                text = detail.integral.toString(),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }

    /**
     * detail defaults to null. With no data, the row shows empty name and description and a points
     * value of 0.
     */
    @Composable
    fun earningPointsItem(
        modifier: Modifier,
        detail: IntegralDetail? = null,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = detail?.name.orEmpty(),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                    // The tag chip is composed only when the tag is non-empty. Because of that
                    // check, the toString() below never sees a null tag.
                    if (detail?.tag.isNullOrEmpty().not()) {
                        Text(
                            text = detail?.tag.toString(),
                            modifier = Modifier
                                .background(Color(0x1AFFFFFF), RoundedCornerShape(4.dp))
                                .padding(horizontal = 3.dp, vertical = 1.dp),
                            color = Color.White,
                            fontSize = 11.sp
                        )
                    }
                }
                Text(
                    text = detail?.desc.orEmpty(),
                    modifier = Modifier
                        .padding(top = 2.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The gift image appears only when is_give equals 1. Any other value, or a null
                // detail, leaves just the points text.
                if (detail != null && detail.is_give == 1) {
                    Image(
                        painterResource(R.drawable.ai_pay_hddr_gift),
                        "",
                        contentScale = ContentScale.Inside,
                        modifier = Modifier
                            .size(width = 32.dp, height = 18.dp)
                    )
                }
                Text(
                    text = (detail?.integral ?: 0).toString(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }

    /**
     * This is a fixed recharge row. Only the button gradient depends on payUIData, so it matches
     * the card's button for the current VIP state.
     */
    @Composable
    fun RechargePoints(modifier: Modifier, payUIData: PayUIData) {
        Row(
            modifier = modifier
                .background(Color(0xFF1E1E1E), RoundedCornerShape(12.dp))
                .padding(horizontal = 13.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painterResource(R.drawable.ai_pay_recharge_points_icon),
                contentDescription = "",
                Modifier.size(44.dp)
            )

            Text(
                text = "充值积分", modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp),
                color = Color.White, fontSize = 16.sp
            )

            Box(
                modifier = Modifier
                    .padding(end = 3.dp)
                    .height(36.dp)
                    .width(82.dp)
                    .background(payUIData.btnBrush, RoundedCornerShape(18.dp))
                    .clickable {
                        // The URL is checked again when tapped, even though the row is only
                        // composed when recharge_url is non-empty. The let block still receives a
                        // nullable value.
                        mPointsJumpUrlNetData?.recharge_url.let {
                            if (!it.isNullOrEmpty()) {
                                Router
                                    .getInstance()
                                    .build(Uri.parse(it))
                                    .navigation(mContext)
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "去充值",
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * These are the theme values for the membership card: background, overhanging icon, text icon,
     * text colour and button gradient. Only the card and the recharge button read them.
     */
    data class PayUIData(
        @DrawableRes val aiPayVBg: Int,
        @DrawableRes val aiPayVIcon: Int,
        val textColor: Color,
        val btnBrush: Brush,
        @DrawableRes val textIcon: Int,
    )

    /**
     * This is a pure mapping from the VIP flag to one of two fixed themes. topHeader caches the
     * result per flag value.
     */
    fun getPayUIData(isVip: Boolean): PayUIData {
        return if (isVip) {
            PayUIData(
                aiPayVBg = R.drawable.ai_pay_v_bg,
                aiPayVIcon = R.drawable.ai_pay_v_icon,
                textColor = Color(0xFF6B9D63),
                btnBrush = Brush.horizontalGradient(listOf(Color(0xFF89FB76), Color(0xFF8CF6FB))),
                textIcon = R.drawable.ic_pay_role_sdxx_icon
            )
        } else {
            PayUIData(
                aiPayVBg = R.drawable.ai_pay_v_free_bg,
                aiPayVIcon = R.drawable.ai_pay_v_free_icon,
                textColor = Color.White,
                btnBrush = Brush.horizontalGradient(listOf(Color.White, Color(0xFFACACAC))),
                textIcon = R.drawable.ic_pay_role_free_icon
            )
        }
    }

    /**
     * The base is initialised first. Then base info loading starts, and a payment-result receiver
     * is subscribed for Intent events on RxBus.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        loadMyBaseInfo()
        // The receiver is an inner class, so it holds this activity and can call loadMyBaseInfo on
        // it. bindComponent is given this activity.
        RxBus.getInstance().subscribeIntent(PayResultReceiver().bindComponent(this))
    }

    /**
     * This launches in lifecycleScope, so the work is tied to the activity's lifecycle. It then
     * delegates to the two-argument loadMyBaseInfo overload with this activity and the isPayed
     * flag.
     */
    fun loadMyBaseInfo(isPayed: Boolean = false) {
        lifecycleScope.launch {
            // The explicit this@AiPayActivity picks the overload that takes the activity. A bare
            // call with one argument would resolve back to this member method.
            loadMyBaseInfo(this@AiPayActivity, isPayed)
        }
    }

    private inner class PayResultReceiver :
        EventReceiver<Intent>() {
        /**
         * Null Intents and any action other than "RESULT_PAY_SUCCESS" are ignored. A success
         * reloads base info with isPayed set to true.
         */
        override fun onReceive(bean: Intent?) {
            if (bean != null) {
                when (bean.action) {
                    "RESULT_PAY_SUCCESS" -> {
                        loadMyBaseInfo(isPayed = true)
                    }
                }
            }
        }
    }

    companion object {
        const val ROUTER_PATH = "/hddr/integral/detail"
    }
}
