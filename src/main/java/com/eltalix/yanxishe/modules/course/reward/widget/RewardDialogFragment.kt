/*
 * Bottom-anchored dialog that hosts a Compose gift-reward page. The fragment builds a
 * RewardViewModel and a CoinRechargeViewModel in the activity's scope. It calls the landscape
 * helper while its view exists and the portrait helper when the view is destroyed, and it starts
 * the first load. RewardDialogPage draws from rewardData, keeps the selected gift index and the
 * selected teacher in Compose state, and sends gifts through viewModel.sendGift. A successful coin
 * recharge is passed on as paySuccess, and each value on paySuccessFlow triggers a reload. A
 * failure event closes the dialog.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.reward.RewardViewModel
import com.eltalix.yanxishe.modules.course.reward.entity.RewardObject
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel
import com.eltalix.yanxishe.tools.PipManager
import router.Router
import kotlinx.coroutines.launch
import app.course.analytics.PopEventTracker
import app.common.OrientationHelper2
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.kotlin.ktx.clickableNoIndicator
import com.eltalix.yanxishe.kotlin.ktx.throttleClick
import com.eltalix.yanxishe.modules.course.reward.entity.GiftItem
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo

/**
 * Opened through the "/live/reward" route or through newInstance. It reads the arguments
 * "course_id" and "reward_id", and newInstance also writes "teacher_id". Both the dialog's
 * position and its height come from the getGravity and isWrapHeight overrides below.
 */
@Route(path = "/live/reward")
class RewardDialogFragment : AbsBaseDialogFragment() {

    // Shared with the activity; the course id from the arguments goes to the view model.
    private val rewardViewModel: RewardViewModel by activityViewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            /**
             * Runs only when the activity's store has no RewardViewModel yet, because
             * activityViewModels scopes the instance to the activity. A later dialog in the same
             * activity reuses the existing instance, whatever course id it carries. A missing
             * argument passes a null course id.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                val courseId = arguments?.getString("course_id")
                // The cast assumes the requested class is RewardViewModel, which matches the
                // delegate's declared type.
                return RewardViewModel(courseId) as T
            }
        }
    })

    /**
     * Uses the default factory in the activity scope, so payStateFlow below is read from the
     * activity's shared instance.
     */
    val coinRechargeViewModel: CoinRechargeViewModel by activityViewModels()

    override fun initView(view: View?) {

    }

    /**
     * Together with isWrapHeight returning true, this makes the dialog a bottom sheet that is as
     * tall as its content.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the landscape call in onViewCreated, so the orientation is reset every time
        // the view goes away.
        OrientationHelper2.setPortraitForContext(context)
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The page gets the recharge opener as a lambda. The route result is shown only if it is a
        // DialogFragment, and it goes on the child fragment manager with an empty tag, which ties
        // it to this dialog.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            RewardDialogPage(rewardViewModel, arguments?.getString("reward_id"), routerPath) {
                Router.getInstance().build("/recharge/pop").navigation().let {
                    if (it is DialogFragment) it.show(
                        childFragmentManager,
                        ""
                    )
                }
            }
        }
        return composeView
    }

    override fun onPause() {
        super.onPause()
        // In picture-in-picture mode the dialog closes on pause. dismissAllowingStateLoss does not
        // throw if the state has already been saved.
        if (PipManager.isInPipMode(context)) {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any collector starts; onDestroyView undoes it.
        OrientationHelper2.setLandscapeForContext(context)

        // Logs one exposure event per view creation, with the page id and a fixed pop name.
        EventProperties().let {
            it.put("page_id", routerPath)
            it.put("pop_nane", "赞赏弹窗")
            PopEventTracker.trackPopView(it)
        }

        val rewardId = arguments?.getString("reward_id")
        // The first load starts only when no reward id was passed, for example when newInstance
        // got a null rewardObject. With a reward id this method starts no load, and the page draws
        // nothing until rewardData becomes non-null.
        if (rewardId.isNullOrEmpty()) {
            rewardViewModel.loadData(false)
        }

        // The collectors are tied to the view lifecycle and are cancelled when the view is
        // destroyed. Each one needs its own child launch because collect suspends; collecting in
        // sequence would block every flow after the first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Reload after a successful payment
            launch {
                rewardViewModel.paySuccessFlow.collect {
                    rewardViewModel.loadData(false)
                }
            }
            // Close the dialog on a failed request
            launch {
                rewardViewModel.errorEvents.collect {
                    // Only Failure values close the dialog; every other value on errorEvents is
                    // ignored.
                    if (it is ApiResponse.Failure) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            // Forward a finished coin recharge to the reward view model
            launch {
                coinRechargeViewModel.payStateFlow.collect {
                    // Only Success states count. The reload then happens through the
                    // paySuccessFlow collector above, not here.
                    if (it is ApiResponse.Success) {
                        rewardViewModel.paySuccess()
                    }

                }
            }
        }
    }

    override fun bindListener() {

    }

    override fun bindData() {

    }

    /**
     * Makes the dialog wrap its content height instead of filling the screen.
     */
    override fun isWrapHeight(): Boolean {
        return true
    }

    companion object {

        /**
         * A null rewardObject leaves both reward_id and teacher_id null, so onViewCreated starts
         * the initial load itself.
         */
        fun newInstance(courseId: String, rewardObject: RewardObject?): RewardDialogFragment {
            return RewardDialogFragment().apply {
                val args = Bundle()
                args.putString("course_id", courseId)
                args.putString("reward_id", rewardObject?.reward_id)
                args.putString("teacher_id", rewardObject?.teacher_info?.teacher_id?.toString())
                arguments = args
            }
        }
    }
}

/**
 * One cell of the gift grid. Tapping the cell calls itemClick to select it, and only the selected
 * cell shows the send button. Every size change of the cell reports its pixel height through
 * sizeChanged.
 */
@Composable
fun GiftItemView(giftItem: GiftItem,
                 isSelected: Boolean,
                 itemClick: () -> Unit,
                 sendGiftClick: () -> Unit,
                 sizeChanged: (height: Int) -> Unit) {
    // Send taps go through throttleClick. The selection tap on the whole cell does not.
    val onClick = throttleClick { sendGiftClick() }

    // A selected cell gets a grey fill with a light border. An unselected cell is white on white,
    // so its border blends into the background.
    val bgColor: Color
    val borderColor: Color
    if (isSelected) {
        bgColor = colorResource(id = R.color.grey05)
        borderColor = colorResource(id = R.color.color_eaeaea)
    } else {
        bgColor = colorResource(id = R.color.white)
        borderColor = colorResource(id = R.color.white)
    }
    // Used only for the cost text: 11sp when the cell is selected, 10sp when it is not.
    var fontSize = if (isSelected) 11.sp else 10.sp

    // Animates the image scale between 1 and 0.73 whenever the selection changes.
    val imageScaleAnim = animateFloatAsState(
        targetValue = if (isSelected) 1f else 0.73f
    )

    // With aspectRatio 0.8 the height is width / 0.8, so a 80px-wide cell is 100px tall. The
    // border is drawn after the content, so it sits on top of the image.
    Column(modifier = Modifier
        .padding(vertical = 0.5.dp)
        .fillMaxWidth()
        .aspectRatio(0.8f)
        .background(bgColor, RoundedCornerShape(8.dp))
        .drawWithContent {
            drawContent()
            drawRoundRect(
                color = borderColor,
                size = size,
                cornerRadius = CornerRadius(8.dp.toPx()),
                style = Stroke(width = 0.5.dp.toPx())
            )
        }
        .onSizeChanged {
            // Cells of equal width have equal heights because they share the aspect ratio, so
            // every cell reports the same value.
            sizeChanged(it.height)
        }
        .clickable(onClick = itemClick), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // At ratio 1.3333334 the image box is three quarters of the width tall. In an 80×100px
        // cell that gives a 60px image and leaves 40px for the text rows.
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.3333334f), contentAlignment = Alignment.BottomCenter) {
            // The transform origin (0.5, 1.0) is the bottom centre, so the scaled-down image
            // shrinks toward the text below it instead of toward the middle.
            NetImageWithPlaceholder(url = giftItem.big_image,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 2.dp)
                    .graphicsLayer(
                        scaleX = imageScaleAnim.value,
                        scaleY = imageScaleAnim.value,
                        transformOrigin = TransformOrigin(0.5f, 1.0f)
                    ),
                contentScale = ContentScale.Crop)
        }
        if (isSelected) {
            Text(text = "${giftItem.yanzhi_cost}研值",
                color = colorResource(id = R.color.grey01),
                fontSize = fontSize)
            // weight(1f) lets the send button fill whatever height is left under the cost text.
            // Only the bottom corners are rounded so it lines up with the cell's outline.
            Text(text = "送出",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(
                        colorResource(id = R.color.yellow_100),
                        RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
                    )
                    .wrapContentSize(Alignment.Center)
                    .clickableNoIndicator { onClick() },
                color = Color.Black,
                fontSize = 12.sp,
                textAlign = TextAlign.Center)
        } else {
            // An unselected cell shows the gift name on one ellipsized line, then the cost in a
            // lighter colour.
            Text(text = giftItem.name,
                modifier = Modifier.padding(top = 5.dp),
                color = Color.Black,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
            Text(text = "${giftItem.yanzhi_cost}研值",
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(id = R.color.grey03),
                fontSize = fontSize)
        }
    }
}

/**
 * Returns early and draws nothing while rewardData is null. It recomposes whenever the view model
 * emits new data.
 */
@Composable
fun RewardDialogPage(viewModel: RewardViewModel, rewardId: String?, routerPath: String,showChargeDialog: () -> Unit) {
    val rewardData = viewModel.rewardData.collectAsState().value
    if (rewardData == null) {
        return
    }

    // True when a reward id was passed. In that case the teacher chips show no selection and
    // ignore taps, and the teacher comes from viewModel.selectedIndex.
    var hasCardId = !rewardId.isNullOrEmpty()

    val giftList = rewardData.gift_list
    // Built in the same order as reward_list, so an index into reward_list picks the matching
    // teacher.
    val teacherList = rewardData.reward_list.map {
        it.reward_object.teacher_info
    }

    val gridHorizontalSpacing = 5.dp
    val gridVerticalSpacing = 8.dp

    // Starts at 0, so the first gift is selected. The index is kept across recompositions and is
    // not reset when gift_list changes.
    var selectedGiftIndex by remember { mutableIntStateOf(0) }

    // Null means no teacher is chosen, and sendGift then receives null.
    var curSelectTeacher by remember {
        mutableStateOf<TeacherInfo?>(null)
    }


    // Teacher resolution, run on every composition. A single teacher is always chosen. With a
    // reward id and no choice yet, the teacher at selectedIndex is taken; for example, list [A, B]
    // with index 1 gives B. Otherwise a choice whose teacher_id is no longer in the list is
    // cleared.
    if (teacherList.size == 1) {
        curSelectTeacher = teacherList[0]
    } else {
        if (hasCardId && curSelectTeacher == null) {
            val index = viewModel.selectedIndex.collectAsState().value
            curSelectTeacher = teacherList[index!!]
        } else if (curSelectTeacher != null) {
            // Drop the selection when the teacher is no longer in the list
            val item = teacherList.find { it.teacher_id == curSelectTeacher?.teacher_id }
            if (item == null) {
                curSelectTeacher = null
            }
        }
    }

    Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                        Color.White, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "送出礼物",
                color = colorResource(id = R.color.grey01),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )


            // The title image is shown only when its url is non-empty.
            if (!rewardData.gift_title_img?.img_url.isNullOrEmpty()) {
                NetImageWithPlaceholder(
                    url = rewardData.gift_title_img?.img_url,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .height(36.dp)
                )
            }

            // Pushes the balance pill to the right end of the header row.
            Spacer(Modifier.weight(1f))

            //研值
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .height(30.dp)
                    .background(
                        colorResource(id = R.color.grey04),
                        RoundedCornerShape(15.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                        painter = painterResource(id = R.mipmap.ic_yanzhi),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(20.dp)
                )
                Text(
                        text = rewardData.yanzhi_total.toString(),
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .align(Alignment.CenterVertically),
                        color = colorResource(id = R.color.red01),
                        fontSize = 14.sp
                )
                //分隔线
                Divider(
                        Modifier
                            .padding(horizontal = 8.dp)
                            .width(1.dp)
                            .height(14.dp)
                            .background(
                                colorResource(id = R.color.grey06)
                            )
                            .align(Alignment.CenterVertically)
                )
                Text(
                        text = "充值",
                        modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .clickableNoIndicator {
                                    // Logs the click with the page id and element name before
                                    // opening the recharge popup that the fragment supplied.
                                    val extraData = EventProperties()
                                    extraData.put("page_id", routerPath)
                                    extraData.put("pop_nane", "赞赏弹窗")
                                    extraData.put("element_name", "充值")
                                    PopEventTracker.trackPopClick(extraData)
                                    showChargeDialog()
                                },
                        color = colorResource(id = R.color.red01),
                        fontSize = 14.sp
                )

                Image(
                        painter = painterResource(id = R.mipmap.ic_red_arrow_right),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 2.dp, end = 8.dp)
                )
            }

        }
        Divider(modifier = Modifier
            .height(1.dp), color = colorResource(id = R.color.grey04)
        )

        // The chooser row appears only with two or more teachers. The single-teacher case selects
        // that teacher without any UI.
        if (teacherList.size > 1) {
            Row(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                            .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                        text = "赞赏",
                        color = colorResource(id = R.color.grey03),
                        fontSize = 14.sp
                )

                LazyRow(
                        modifier = Modifier
                                .padding(start = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(space = 6.dp)
                ) {
                    // The chip counts as selected by equals on TeacherInfo. A tap changes the
                    // choice only when no reward id was passed.
                    itemsIndexed(teacherList) { _, item ->
                        TeacherItemView(
                                teacher = item,
                                isSelected = !hasCardId && curSelectTeacher == item,
                        ) {
                            if (!hasCardId) {
                                curSelectTeacher = item
                            }
                        }
                    }
                }
            }
        }

        // Height of one gift item, used to size the grid to two rows
        var itemHeight by remember { mutableStateOf(0.dp) }
        // Needed to turn the pixel heights reported by the cells into dp.
        val localDensity = LocalDensity.current

        // Four fixed columns, with a height of two cell heights plus 12dp. A 100dp cell gives a
        // 212dp grid, which holds two rows and one 8dp gap; any further rows scroll inside the
        // grid. itemHeight starts at 0, so the first layout is 12dp tall until a cell reports its
        // size.
        LazyVerticalGrid(columns = GridCells.Fixed(4),
                         modifier = Modifier
                 .padding(12.dp)
                 .fillMaxWidth()
                 .height(itemHeight * 2 + 12.dp),
                         verticalArrangement = Arrangement.spacedBy(space = gridVerticalSpacing),
                         horizontalArrangement = Arrangement.spacedBy(space = gridHorizontalSpacing)) {
            // A tap on a cell logs an event and moves the selection to it. A send logs the product
            // name and passes the gift with the current teacher, which may be null.
            itemsIndexed(giftList) { index, item ->
                GiftItemView(
                        giftItem = item,
                        isSelected = index == selectedGiftIndex,
                        itemClick = {
                            val extraData = EventProperties()
                            extraData.put("element_name", "礼物item")
                            extraData.put("page_id", routerPath)
                            PopEventTracker.trackPopClick(extraData)
                            selectedGiftIndex = index
                        },
                        sendGiftClick = {
                            val event = EventProperties()
                            event.put("page_id", routerPath)
                            event.put("element_name", "送出")
                            event.put("product_name", item.name)
                            PopEventTracker.trackPopClick(event)
                            viewModel.sendGift(item, curSelectTeacher)
                        },
                        sizeChanged = { height ->
                            with(localDensity) {
                                // Every cell writes the same state. Writing an equal dp value does
                                // not trigger another recomposition, so the shared writes settle.
                                itemHeight = height.toDp()
                            }
                        })
            }
        }
    }
}

@Preview
@Composable
fun RewardDialogScreenPreview() {
    // Built with an empty course id. The preview shows content only if rewardData is non-null from
    // the start.
    val viewModel = RewardViewModel("");
    RewardDialogPage(viewModel = viewModel, rewardId = "", routerPath = "", showChargeDialog = {})
}

/**
 * A teacher chip: a 34dp circular avatar with the name label laid over its lower-left corner.
 * Selection changes the border and label background to yellow and darkens the name text.
 */
@Composable
fun TeacherItemView(teacher: TeacherInfo,
                    isSelected: Boolean,
                    onClick: () -> Unit) {

    val borderColor = if (isSelected) colorResource(id = R.color.yellow_100) else colorResource(id = R.color.grey06)
    val teacherNameColor = if (isSelected) colorResource(id = R.color.grey01) else colorResource(id = R.color.grey03)
    val teacherImageS = 34.dp

    // The box is 5dp wider than the avatar, so the label can reach past the avatar's right edge.
    Box(modifier = Modifier
        .width(39.dp)
        .height(34.dp)
        .clickable { onClick() }, contentAlignment = Alignment.Center) {
        NetImageWithPlaceholder(url = teacher.teacher_head_image,
            contentDescription = null,
            modifier = Modifier
                .size(teacherImageS)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = CircleShape
                )
                .clip(CircleShape)
                .align(Alignment.TopStart),
            contentScale = ContentScale.Crop)

        // The label shares the border colour as its background, so the name reads as part of the
        // ring. Long names are cut to one ellipsized line.
        Text(
            text = teacher.teacher_name,
            modifier = Modifier
                .background(
                    borderColor,
                    RoundedCornerShape(2.dp)
                )
                .align(Alignment.BottomStart),
            color = teacherNameColor,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
