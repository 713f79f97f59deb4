package com.eltalix.yanxishe.modules.customer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.debug.EltaLixSettingsActivity
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity
import com.eltalix.yanxishe.modules.customer.entity.AboutData
import com.eltalix.yanxishe.modules.customer.entity.AboutDataItem
import com.eltalix.yanxishe.modules.customer.viewmodel.AboutPageViewModel
import com.eltalix.yanxishe.modules.customer.widget.AboutGestureOverlayView
import router.Router
import app.common.ScreenUtils

/**
 * Registers the activity with the router under ROUTER_PATH, so navigation by that path string
 * lands here.
 */
@Route(path = AboutActivityNew.ROUTER_PATH)
class AboutActivityNew : AbsBaseComposeActivity() {
    private val viewModel by viewModels<AboutPageViewModel>()
    override fun topBarTitle(): String = "关于示例应用"
    @Composable
    override fun content(modifier: Modifier) {
        // Until aboutFlow emits, the state holds an AboutData with an empty list, so no rows are
        // drawn on the first frames.
        val aboutDataValue = viewModel.aboutFlow.collectAsState(AboutData(emptyList()))
        // Logo size is a fixed fraction of the screen width and height
        val viewSize = with(LocalDensity.current) {
            // The fractions apply to pixel sizes and toDpSize then divides by density: a 1080 by
            // 2340 px screen gives about 273.6 by 409.0 px, which is about 91.2 by 136.3 dp at
            // density 3.0.
            Size(
                (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.2533).toFloat(),
                (ScreenUtils.getInstance().getScreenHeight(mContext) * 0.1748).toFloat()
            ).toDpSize()
        }

        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight overrides the zero height, so this box and the footer box split the
            // height left after the rows 2 to 1.
            Box(
                modifier = Modifier
                    .weight(2f)
                    .height(0.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // ContentScale.Inside only scales the logo down, so a small bitmap keeps its own
                // size inside viewSize.
                Image(
                    painterResource(id = R.mipmap.logo_about),
                    "logo",
                    modifier = Modifier.size(viewSize),
                    contentScale = ContentScale.Inside
                )
                // Transparent overlay; a recognized gesture opens the debug settings
                AndroidView(
                    factory = {
                        AboutGestureOverlayView(it)
                    }, modifier = Modifier.fillMaxSize(), update = {
                        it.setGestureRecognitionListener {
                            // reComposeData runs before the settings activity starts.
                            viewModel.reComposeData()
                            startActivity(Intent(this@AboutActivityNew, EltaLixSettingsActivity::class.java))
                        }
                    }
                )
            }
            // Rows are unweighted, so each one keeps its fixed 50 dp height between the two
            // weighted boxes, in the order of the list.
            aboutDataValue.value.items.forEach {
                aboutItemUi(item = it)
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Text(
                    text = aboutDataValue.value.copyright ?: "",
                    modifier = Modifier
                        .padding(bottom = 44.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    fun contentPreView() {
        Text(text = "测试预览")
    }

    /**
     * Draws one about row under a thin divider and dispatches its click by item type.
     */
    @Composable
    fun aboutItemUi(item: AboutDataItem) {
        Divider(color = Color(0xFFF0F0F0), thickness = 0.5.dp)
        val rippleIndication = ripple(color = Color(0x19000000))
        // remember keeps one interaction source per row across recompositions, so the ripple state
        // is not reset on each pass.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable(
                    indication = rippleIndication, interactionSource = interactionSource
                ) {
                    // The click dispatches on itemType.
                    when (item.itemType) {
                        // Item type 6 opens the debug settings instead of a route
                        6 -> {
                            startActivity(Intent(this@AboutActivityNew, EltaLixSettingsActivity::class.java))
                        }
                        else -> item.jumpUrl?.let {
                            // The URL string is parsed into a Uri and resolved by the router
                            // against the activity context.
                            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                        }
                    }
                }
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = item.itemDes, fontSize = 14.sp, color = Color(0xFF999999))
            // The weight makes the value text take the space between the description and the
            // arrow, and End alignment pushes it to the right edge.
            Text(
                text = item.itemValue.orEmpty(),
                modifier = Modifier.weight(1f),
                color = Color(0xFF999999),
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )
            // Rows without showArrow give that space to the value text.
            if (item.showArrow) {
                Image(
                    painterResource(id = R.mipmap.ic_arrow_white_right), "arrow",
                    contentScale = ContentScale.Inside
                )
            }
        }
    }

    /**
     * Loading starts once the base class has run its own setup, and the results reach the screen
     * only through aboutFlow.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        viewModel.loadAboutData()
    }

    companion object {
        /**
         * Path string used both by the Route annotation and by callers that navigate to this
         * screen.
         */
        const val ROUTER_PATH = "/mine/about/us"
    }
}
