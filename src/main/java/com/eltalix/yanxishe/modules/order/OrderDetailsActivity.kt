/*
 * Shows one order's details in Compose and reloads them from the server each time the activity
 * resumes. mOrderNo arrives under the "order_no" key through the injector class. loadData sends it
 * to OrderApi.getOrderDetail, and a successful reply replaces the observable orderBean, which
 * recomposes OrderDetailsView. That view passes the bean to OrderCompose and adds a row of
 * optional refund and invoice buttons, which open the server-given jump_url through Router. Below
 * the buttons it adds label/value rows built by orderExtraView.
 */
package com.eltalix.yanxishe.modules.order

import android.net.Uri
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity
import com.eltalix.yanxishe.modules.order.composeview.OrderCompose
import com.eltalix.yanxishe.modules.order.entity.net.OrderBean
import com.eltalix.astonmartin.StringUtils
import com.eltalix.yanxishe.connect.ApiResponse
import app.http.HttpRestManager
import router.Router
import order.api.OrderApi
import kotlinx.coroutines.launch

/**
 * ARouter registers the activity under ROUTER_PATH, so callers open it by this path rather than by
 * class.
 */
@Route(path = OrderDetailsActivity.ROUTER_PATH)
class OrderDetailsActivity : AbsBaseComposeActivity() {
    companion object {
        const val ROUTER_PATH = "/person/mine/orderdetails"
        /**
         * Must match the key the injector passes to getString, or mOrderNo keeps its default.
         */
        const val PARAM_ORDER_NO = "order_no"
    }

    /**
     * Backed by Compose state, so assigning it in loadData recomposes every reader. It is null
     * until the first successful load; meanwhile the rows show empty strings and no buttons
     * appear.
     */
    private var orderBean: OrderBean? by mutableStateOf(null)

    /**
     * Stays "" when the opening intent carries no order_no; loadData then requests with an empty
     * order number.
     */
    @Autowired(name = PARAM_ORDER_NO)
    @JvmField
    var mOrderNo: String = ""


    override fun topBarTitle(): String {
        return "订单详情"
    }

    /**
     * Created on the first loadData call and reused on every later resume.
     */
    private val mApi by lazy { HttpRestManager.getInstance().createService(OrderApi::class.java) }

    @Preview
    @Composable
    fun OrderDetailsViewPre() {
        OrderDetailsView()
    }

    @Composable
    fun OrderDetailsView() {
        // Fills the screen with a light grey background behind the order card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F5F5)),
            contentAlignment = Alignment.TopStart,
        ) {
            // OrderCompose draws the order itself. The otherContent lambda supplies the button row
            // and the extra rows beneath it.
            OrderCompose(orderBean, modifier = Modifier.padding(12.dp), otherContent = {
                //按钮操作栏
                Row(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The refund button exists only when the bean has a refund_btn_obj; a null
                    // text renders as an empty label.
                    orderBean?.refund_btn_obj?.run {
                        Text(
                            text = this.text ?: "",
                            modifier = Modifier
                                .wrapContentHeight()
                                .width(88.dp)
                                .background(Color(0xFFF8F8F8), RoundedCornerShape(15.dp))
                                .padding(vertical = 5.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Reads orderBean again at click time, so a reload since the
                                    // last composition supplies the current jump_url; a null url
                                    // makes the click do nothing.
                                    orderBean?.refund_btn_obj?.jump_url?.let {
                                        Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                                    }
                                },
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    orderBean?.invoice_btn_obj?.run {
                        // The 12dp gap is emitted only with the invoice button, so it sits before
                        // that button whether or not a refund button is shown.
                        Spacer(modifier = Modifier.padding(start = 12.dp))
                        Text(
                            text = this.text ?: "",
                            modifier = Modifier
                                .wrapContentHeight()
                                .width(88.dp)
                                .background(Color(0xFFF8F8F8), RoundedCornerShape(15.dp))
                                .padding(vertical = 5.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Same click lookup as the refund button, against
                                    // invoice_btn_obj.
                                    orderBean?.invoice_btn_obj?.jump_url?.run {
                                        Router.getInstance().build(Uri.parse(this)).navigation(mContext)
                                    }
                                },
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                //扩展区域
                Divider(
                    modifier = Modifier.padding(top = 20.dp),
                    color = Color(0xFFF8F8F8),
                    thickness = 1.dp
                )
                orderExtraView(
                    "订单号",
                    orderBean?.order_no ?: "",
                    "复制"
                ) {
                    // Copies the current order number; the bean may still be null here.
                    StringUtils.copyText(orderBean?.order_no)
                }
                orderExtraView("支付记录", orderBean?.pay_record_desc ?: "")
                orderExtraView("创建时间", orderBean?.create_time ?: "")
                orderExtraView("支付时间", orderBean?.pay_time ?: "")
                if (TextUtils.equals(orderBean?.order_status, "2")) {
                    orderExtraView("退款时间", orderBean?.refund_time ?: "")
                }
            })
        }
    }

    /**
     * The base class's content hook; the given modifier is not applied to the view.
     */
    @Composable
    override fun content(modifier: Modifier) {
        OrderDetailsView()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the activity is destroyed. apiCall is
     * told to show errors. Only an ApiResponse.Success replaces orderBean, so after a failure the
     * previously loaded data stays on screen.
     */
    fun loadData() {
        lifecycleScope.launch {
            val netDataResponse = apiCall(showError = true) {
                mApi.getOrderDetail(mOrderNo)
            }
            if (netDataResponse is ApiResponse.Success) {
                orderBean = netDataResponse.data
            }
        }
    }

    /**
     * Loading here rather than once at creation refetches on every resume, including the return
     * from screens the buttons open.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Draws one "label: value" row with an optional trailing text button. The value takes all
     * width the label and button leave, on one line, cut with an ellipsis when too long.
     */
    @Composable
    fun orderExtraView(
        name: String,
        content: String,
        btn_txt: String? = null,
        btnClick: (() -> Unit)? = null
    ) {
        Row(
            modifier = Modifier
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Appends a colon to the label, e.g. "订单号" becomes "订单号:".
            Text(
                text = "$name:",
                color = Color(0xFF999999),
                fontSize = 14.sp
            )
            // weight(1f) lets the value absorb the free width, pushing the button to the row's
            // end.
            Text(
                text = content,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .weight(1f),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The button is drawn only when btn_txt is non-null. If btnClick is null, the text
            // still shows but a tap does nothing.
            btn_txt?.run {
                Text(
                    text = this,
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            btnClick?.invoke()
                        },
                    color = Color(0xFF4287FB),
                    fontSize = 14.sp,
                )
            }

        }
    }

}
