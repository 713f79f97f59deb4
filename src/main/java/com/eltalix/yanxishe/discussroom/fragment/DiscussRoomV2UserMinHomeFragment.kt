/*
 * Shows a bottom panel with one user's profile header and a paged, pull-to-refresh list of that
 * user's summaries from a discussion room. The companion `show` and `removeMsgListFragment` add
 * and remove the panel through a fixed fragment tag. The user, room and course ids travel from the
 * fragment arguments through `initData` into the view model's `SavedStateHandle`, where the page
 * request reads them. Loading the first page also fills the header state. Follow and collect
 * clicks first log an analytics event, then ask the view model to toggle the status, which changes
 * UI state only when the response carries data.
 */
package com.eltalix.yanxishe.discussroom.fragment

import android.os.Bundle
import android.view.View
import account.AccountManager
import analytics.ElementTrack
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.common.ResourceUtils
import app.common.ScreenUtils
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.base.compose.AbsBaseComposeFragment
import com.eltalix.yanxishe.base.compose.BaseSwipeRefreshLazyColumn
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.base.compose.page.BasePageViewModel
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.entity.SummrizeConent
import com.eltalix.yanxishe.discussroom.entity.UserSparkContentsData
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.eltalix.yanxishe.weight.AIGenView
import com.eltalix.yanxishe.weight.RichTextStyle
import com.eltalix.template.entity.ErrorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.eltalix.yanxishe.discussroom.DiscussRoomApiFactory
import org.json.JSONObject
import app.user.UserInfoData

/**
 * 用户-最小化主页面
 */
class DiscussRoomV2UserMinHomeFragment : AbsBaseComposeFragment() {

    /**
     * Both view models are scoped to the activity and shared with it. The system-bars state
     * supplies the navigation bar height used as the list's bottom padding, and the discuss-room
     * model supplies the step data used for the analytics `flow_type`.
     */
    val systemBarsViewModel: SystemBarsViewModel by activityViewModels()
    val discussRoomViewModel by activityViewModels<DiscussRoomV2ViewModel>()
    /**
     * Scoped to this fragment, so its `SavedStateHandle` holds only this panel's ids.
     */
    private val userSparksInfoViewModel by viewModels<UserSparksInfoViewModel>()

    /**
     * Created lazily and enabled from the start, so while registered it takes every back press and
     * closes the panel by its tag instead of popping the back stack. It is added in `bindListener`
     * and removed in `onDestroyView`. Without that removal it would stay on the activity
     * dispatcher and keep intercepting back presses after the view is gone.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                removeMsgListFragment(parentFragmentManager)
            }
        }
    }

    companion object {

        /**
         * Arguments that are null are not put into the bundle, so `initData` reads them back as
         * null. The new panel replaces whatever is in `pop_framelayout`. The fragment is returned
         * so the caller can still call `setStepData` on it.
         */
        fun show(
            fragmentManager: FragmentManager,
            userId: String?,
            roomId: String?,
            courseId: String?,
        ): DiscussRoomV2UserMinHomeFragment {
            val fragment = DiscussRoomV2UserMinHomeFragment()
            fragment.arguments = Bundle().apply {
                userId?.let { putString("key_user_id", it) }
                roomId?.let { putString("key_room_id", it) }
                courseId?.let { putString("key_course_id", it) }
            }
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out
                )
                // This tag must match the one `removeMsgListFragment` looks up, or the panel could
                // never be closed.
                replace(R.id.pop_framelayout, fragment, "DiscussRoomV2AIMsgListFragemnt")
                // Allowing state loss lets the panel open even after the activity has saved its
                // state, but such a transaction is not kept across a restore.
                commitAllowingStateLoss()
            }
            return fragment
        }

        /**
         * Removes whatever fragment is added under the shared tag. If none is found, an empty
         * transaction is still committed, so calling this twice does no harm.
         */
        fun removeMsgListFragment(fragmentManager: FragmentManager) {
            val fragment: Fragment? = fragmentManager.findFragmentByTag("DiscussRoomV2AIMsgListFragemnt")
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out
            )
            // A fragment that was found but is not added yet is left alone, so `remove` only runs
            // on an attached instance.
            if (fragment != null && fragment.isAdded) {
                transaction.remove(fragment)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    private var targetUserId: String? = null

    private var roomId: String? = null

    /**
     * Written both by `setStepData` and by the flow collector in `initView`, so the latest write
     * wins. It is read only when analytics properties are built.
     */
    private var stepData: DiscussRoomV2ViewModel.StepData? = null

    fun setStepData(data: DiscussRoomV2ViewModel.StepData?) {
        stepData = data
    }

    private var courseId: String? = null
    @Composable
    override fun content(modifier: Modifier) {
        // Page state from `BasePageViewModel`. Its items are the `SummrizeConent` entries that
        // `sourceApiServiceCall` loads, and they are read by index below.
        val userSparkContents = userSparksInfoViewModel.rememberPageState()
        val headerDataStateValue by
        userSparksInfoViewModel.headerDataState.collectAsState()

        val systemBarsStateValue by systemBarsViewModel.statusFlow.collectAsState()

        // With a constant key, the refresh runs once when this content enters composition, not on
        // every recomposition. It runs again only if the content leaves composition and comes
        // back.
        LaunchedEffect(1) {
            userSparksInfoViewModel.refresh()
        }

        Box(Modifier.fillMaxSize()) {
            // Takes the bottom 80% of the screen, leaving the top 20% of the box empty above the
            // panel.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8F)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The padding is applied after `size`, so the drawn icon and the clickable area
                // are 52 − 2×12 = 28dp square. A tap logs the close event and then removes the
                // panel by its tag.
                Image(
                    painter = painterResource(id = R.mipmap.discuss_ic_close_down_2),
                    contentDescription = "关闭",
                    modifier = Modifier
                        .size(52.dp)
                        .align(Alignment.End)
                        .padding(12.dp)
                        .clickable {
                            buildEventProperties().apply {
                                put("element_name", "关闭")
                                ElementTrack.trackElementClick(this)
                            }
                            removeMsgListFragment(parentFragmentManager)
                        },
                    contentScale = ContentScale.Crop
                )
                // `weight(1F)` gives the list all the height left below the close icon. The
                // navigation bar height arrives in pixels and is turned into dp for the bottom
                // padding, which keeps the last items above that bar. When there are no items,
                // `emptyData` shows the "no summary yet" message. The header is drawn above the
                // items.
                BaseSwipeRefreshLazyColumn(
                    lazyPageItems = userSparkContents,
                    emptyData = ErrorData("", "目前没有总结", R.mipmap.no_same_ask_default),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F)
                        .padding(
                            bottom = ScreenUtils.getInstance().px2dp(
                                systemBarsStateValue.navigationBarsHeight
                            ).dp
                        )
                        .background(
                            Color(ResourceUtils.getColor(R.color.grey04)),
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp
                            )
                        )
                        .clipToBounds(),
                    headerView = {
                        createHeaderView(headerDataStateValue)
                    }
                ) {
                    // Entries that are still null, for example while loading, render nothing,
                    // because `createItem` skips them.
                    items(userSparkContents.itemCount) { index ->
                        createItem(index, userSparkContents[index])
                    }
                }
            }
        }
    }

    @Composable
    fun createHeaderView(headerDataState: UserInfoData?) {
        // The header stays hidden until the first page response sets `headerDataFlow`.
        if (headerDataState != null) {
            headerView(
                headerData = headerDataState,
                onFollowButtonClick = { onFollowClick(it) }
            )
        }
    }

    @Composable
    fun createItem(index: Int, item: SummrizeConent?) {
        if (item != null) {
            userSummarizeView(
                Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 8.dp),
                index,
                item
            )
        }
    }

    /**
     * The default values only feed the preview, because `createHeaderView` always passes real
     * data. The follow label reads "已关注" only when `isFollowed == 1`. A tap passes that current
     * value on, and `onFollowClick` uses it only to choose the analytics label.
     */
    @Composable
    @Preview(backgroundColor = 0xFFF5F5F5, showBackground = true)
    fun headerView(
        modifier: Modifier = Modifier,
        headerData: UserInfoData = UserInfoData(
            "12345",
            "测试用户",
            "https://images.example/e0cd62cee05ebccd54b3511028a4053e.png?_hd_scale=1&_hd_height_scale=21.0222",
            "个人简介个人简介个人简介个人简介个个人简介个人简介个人简介个人简介个人…",
            1,
            true
        ),
        onFollowButtonClick: ((Int?) -> Unit)? = null,
    ) {
        ConstraintLayout(
            modifier = Modifier.then(modifier)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 12.dp, vertical = 20.dp)
        ) {
            // Layout: the name sits 8dp to the right of the avatar, aligned to its top. The follow
            // button sits at the parent's end, centred on the avatar. The introduction sits 12dp
            // below the avatar, starting at the parent's left edge.
            val (avatarRef, nameRef, introRef, followRef) = createRefs()
            NetImageWithPlaceholder(
                headerData.headImg,
                "",
                Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .constrainAs(avatarRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = R.mipmap.ic_default_avatar)
            )
            Text(
                text = headerData.userName ?: "",
                modifier = Modifier.constrainAs(nameRef) {
                    start.linkTo(avatarRef.end, margin = 8.dp)
                    top.linkTo(avatarRef.top)
                },
                color = colorResource(id = R.color.grey01),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // 自己的主页不显示关注按钮
            if (!headerData.isSelf) {
                Text(
                    text = if (headerData.isFollowed == 1) "已关注" else "关注",
                    modifier = Modifier
                        .constrainAs(followRef) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(avatarRef)
                        }
                        .clickable { onFollowButtonClick?.invoke(headerData.isFollowed) },
                    color = colorResource(id = R.color.grey01),
                    fontSize = 14.sp
                )
            }
            Text(
                text = headerData.desc ?: "",
                modifier = Modifier.constrainAs(introRef) {
                    top.linkTo(avatarRef.bottom, margin = 12.dp)
                    start.linkTo(parent.start)
                },
                color = colorResource(id = R.color.grey02),
                fontSize = 14.sp
            )
        }
    }

    /**
     * Draws one summary as a white card with rounded corners. A header row shows the avatar, the
     * name and the release time. Each rich-text block is then rendered with one fixed style, an AI
     * notice is added for some items, and the row of action icons comes last.
     */
    @Composable
    @Preview(backgroundColor = 0xFFF5F5F5, showBackground = true)
    fun userSummarizeView(
        modifier: Modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 18.dp),
        index: Int = 0,
        item: SummrizeConent = SummrizeConent(
            "715754ca13efd3d7c78337be0a34a165",
            "1805519778149560320",
            "示例用户",
            "http://images.example/1782AA4E-F791-4FDC-AEFF-2A284E8808ED",
            sparkContentId = "1833384046278471680",
            sparkContent = arrayListOf(
                ShareContentRichText(
                    resource_type = "List",
                    items = listOf(
                        ShareContentRichText(
                            "思考逻辑:文本强调了背后的思考逻辑，这是对事物分析和判断的方式，是做出正确决策和避免错误的关键所在。思考逻辑的正确运用能帮助我们更清晰地认识问题，做出合理的判断和决策。",
                            "Text"
                        ),
                        ShareContentRichText(
                            "企业成功:企业成功是整个文本探讨的核心之一，它关系到众多因素，如团队协作、正确的策略等，而不能仅仅依赖于某个人的天才或命运。企业成功是众多努力和正确选择的综合结果。",
                            "Text"
                        )
                    )
                )
            ),
            releaseTime = "2024-09-12 15:34:39",
            isCollection = 1,
            contentType = 0
        ),
    ) {
        Column(
            modifier = Modifier.then(modifier)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(0xFFFFFFFF), RoundedCornerShape(8.dp))
                .padding(12.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                NetImageWithPlaceholder(
                    item.userHeadImg,
                    "",
                    Modifier
                        .size(24.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    placeholder = painterResource(id = R.mipmap.ic_default_avatar)
                )
                Text(
                    text = item.userName ?: "",
                    color = colorResource(id = R.color.grey01),
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 14.sp
                )
                // The release time takes the width left in the row after the avatar and name, and
                // is cut to one line with an ellipsis.
                Text(
                    text = item.releaseTime ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F),
                    color = colorResource(id = R.color.grey02),
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    lineHeight = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // A null `sparkContent` shows no body. Every block in the list is drawn with the same
            // `RichTextStyle`.
            item.sparkContent?.forEach { text ->
                AIGenView(
                    text,
                    RichTextStyle(
                        18.sp,
                        24.sp,
                        16.sp,
                        26.sp,
                        12.dp,
                        24.sp,
                        30.sp,
                        16.dp,
                        16.sp,
                        26.sp
                    )
                )
            }
            // Only items with `contentType == 3` get the AI-generated notice. The same check marks
            // `content_source` as "AI" in the click analytics.
            if (item.contentType == 3) {
                Text(
                    text = "*AI助手生成，请仔细甄别",
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    color = Color(0xFF9A9A9A),
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Normal,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            itemBottomView(index, item)
        }
    }

    /**
     * Draws the pill-shaped row of item actions. Each icon calls its handler with the item's list
     * index and data, and `collectUserSummarize` needs that index to swap in the updated item.
     */
    @Composable
    fun itemBottomView(index: Int, item: SummrizeConent) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 12.dp)
                .height(32.dp)
                .background(Color(0xFFF8F8F8), RoundedCornerShape(16.dp))
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 图标资源与点击动作的对应关系
            val res2Action = mapOf(
                R.drawable.aicontent_ic_collect to ::collectItem,
                R.drawable.aicontent_ic_save to ::saveItem,
                R.drawable.aicontent_ic_share to ::shareItem
            )
            for ((res, action) in res2Action) {
                Image(
                    painter = painterResource(id = res),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { action(index, item) },
                    colorFilter = if (item.isCollection == 1 && res == R.drawable.aicontent_ic_collect) {
                        ColorFilter.tint(colorResource(id = R.color.yellow_100))
                    } else {
                        null
                    }
                )
            }
        }
    }

    /**
     * 关注 / 取关
     */
    fun onFollowClick(status: Int?) {
        // A status of 1 means the user is already followed, so the click is logged as an unfollow.
        // The view model works out the new status from its own header state, not from this
        // argument.
        buildEventProperties().apply {
            put("element_name", if (status == 1) "取消关注" else "关注")
            ElementTrack.trackElementClick(this)
        }
        userSparksInfoViewModel.postTargetUserFollowStatus()
    }

    /**
     * 收藏按钮点击
     */
    fun collectItem(index: Int, item: SummrizeConent) {
        // The logged `content_no` and `content_source` describe the clicked item. The toggle and
        // the list update happen in the view model, which gets the index to find the item's
        // position.
        buildEventProperties().apply {
            put("element_name", "收藏")
            put("content_no", item.sparkContentId)
            put("content_source", if (item.contentType == 3) "AI" else "用户")
            ElementTrack.trackElementClick(this)
        }
        userSparksInfoViewModel.collectUserSummarize(
            index, item
        )
    }


    /**
     * 保存按钮点击
     */
    fun saveItem(
        index: Int, item: SummrizeConent
    ) {
        // This runs the same share call as `shareItem`. The two differ only in the `element_name`
        // they log.
        buildEventProperties().apply {
            put("element_name", "保存")
            put("content_no", item.sparkContentId)
            put("content_source", if (item.contentType == 3) "AI" else "用户")
            ElementTrack.trackElementClick(this)
        }
        share(item.otherShareParams , item.sparkContentId)
    }


    /**
     * 分享按钮点击
     */
    fun shareItem(
        index: Int, item: SummrizeConent
    ) {
        buildEventProperties().apply {
            put("element_name", "分享")
            put("content_no", item.sparkContentId)
            put("content_source", if (item.contentType == 3) "AI" else "用户")
            ElementTrack.trackElementClick(this)
        }
        share(item.otherShareParams , item.sparkContentId)
    }


    override fun bindListener() {
        super.bindListener()
        // The callback is added without a lifecycle owner, so nothing removes it on its own.
        // `onDestroyView` removes it by hand.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }


    /**
     * Every click event made here carries the page, target user, course and room ids. `step_type`
     * is mapped to `flow_type`, for example 2 becomes `flow_resonate`. A null `stepData`, 0, or
     * any value outside 1..3 gives "unknown".
     */
    fun buildEventProperties(): EventProperties {
        return EventProperties().apply {
            put("page_id", routerPath)
            put("target_user_id", targetUserId)
            put("course_id", courseId)
            put("room_id", roomId)
            put(
                "flow_type",
                when (stepData?.step_type) {
                    0 -> "unknown"
                    1 -> "flow_express"
                    2 -> "flow_resonate"
                    3 -> "flow_view"
                    else -> "unknown"
                }
            )
        }
    }

    /**
     * The ids are copied into the view model's `SavedStateHandle` because the page request reads
     * them from there. They must therefore be set before the first load, or the request goes out
     * with null ids.
     */
    override fun initData() {
        roomId = arguments?.getString("key_room_id")
        targetUserId = arguments?.getString("key_user_id")
        courseId = arguments?.getString("key_course_id")

        userSparksInfoViewModel.setSourceIds(
            targetUserId, roomId, courseId
        )
    }

    override fun initView(view: View) {
        super.initView(view)
        // Collects only while the view is at least STARTED. Collection stops when the view stops
        // and starts again on the next start, and each emission overwrites `stepData`.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                discussRoomViewModel.stepDataFlow.collect {
                    stepData = it
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the back callback so the panel no longer handles back presses once its view is
        // destroyed.
        backPressedCallback.remove()
    }

    /**
     * Loads one user's summaries page by page through `BasePageViewModel`. It also holds the
     * header profile and runs the follow and collect toggles. The ids live in the
     * `SavedStateHandle`, so they are restored when the view model is recreated from saved state.
     */
    class UserSparksInfoViewModel(
        private val savedStateHandle: SavedStateHandle,
    ) : BasePageViewModel<UserSparkContentsData, SummrizeConent>() {

        /**
         * The mutable flow is written by the page call and the follow toggle. The UI reads only
         * the read-only `headerDataState` view of it.
         */
        internal val headerDataFlow = MutableStateFlow<UserInfoData?>(null)
        val headerDataState: StateFlow<UserInfoData?> = headerDataFlow.asStateFlow()

        private val api by lazy {
            DiscussRoomApiFactory()
        }

        /**
         * `it` is the page number. Inside `apply`, `it` still refers to that number, because
         * `apply`'s receiver is the result. Only page 0 updates the header, and only when
         * `userInfo` is present.
         */
        override val sourceApiServiceCall: suspend CoroutineScope.(Int) -> HttpResult<UserSparkContentsData> = {
            api.getUserSparkContents(
                this@UserSparksInfoViewModel.userId,
                this@UserSparksInfoViewModel.roomId,
                this@UserSparksInfoViewModel.courseId,
                it
            ).apply {
                if (it == 0) {
                    val userInfo = this.data?.userInfo
                    if (userInfo != null) {
                        val currentUserId = AccountManager.getInstance().uid2
                        // `isSelf` is true only when the logged-in uid is non-null and equals the
                        // profile's `userId`. If no one is logged in, `isSelf` stays false and the
                        // follow button is shown.
                        userInfo.isSelf = currentUserId != null && currentUserId == userInfo.userId
                        headerDataFlow.value = userInfo
                    }
                }
            }
        }

        /**
         * Each id property reads and writes the `SavedStateHandle` under the same key the fragment
         * uses in its arguments.
         */
        private var userId: String?
            get() = savedStateHandle.get<String>("key_user_id")
            set(value) {
                savedStateHandle["key_user_id"] = value
            }

        internal var roomId: String?
            get() = savedStateHandle.get<String>("key_room_id")
            set(value) {
                savedStateHandle["key_room_id"] = value
            }

        private var courseId: String?
            get() = savedStateHandle.get<String>("key_course_id")
            set(value) {
                savedStateHandle["key_course_id"] = value
            }

        /**
         * 关注 / 取关
         */
        fun postTargetUserFollowStatus() {
            // Does nothing until the header has loaded. The new status is worked out from the
            // snapshot taken here. If `isFollowed` is 1 the target is 0, otherwise 1, so null also
            // toggles to 1. A response with null data leaves the header unchanged.
            headerDataFlow.value?.let { headerData ->
                viewModelScope.launch {
                    val newStatus = if (headerData.isFollowed == 1) 0 else 1
                    val result = followRequest(headerData)
                    if (result.data != null) {
                        headerDataFlow.value = headerData.copy(isFollowed = newStatus)
                    }
                }
            }
        }

        fun collectUserSummarize(
            index: Int, item: SummrizeConent
        ) {
            viewModelScope.launch {
                // Example: with `isCollection == 1`, the request is sent for a copy set to 0. Only
                // if the response has data is the list entry at `index` replaced with that copy,
                // which clears the tint.
                val newStatus = if (item.isCollection == 1) 0 else 1
                val result = summarizeCollectRequest(item, item.copy(isCollection = newStatus))
                if (result.data != null) {
                    update(index, item.copy(isCollection = newStatus))
                }
            }
        }

        /**
         * 设置sourceIds
         */
        fun setSourceIds(
            userId: String?, roomId: String?, courseId: String?
        ) {
            // Writes go straight into the `SavedStateHandle` through the property setters above.
            this.userId = userId
            this.roomId = roomId
            this.courseId = courseId
        }

    }

    /**
     * 分享
     */
    fun share(
        shareTarget: String?,
        contentId: String?,
    ) {
        // `mContext` is resolved to its activity for the share sheet. The item's
        // `otherShareParams` is passed as the share target, together with an empty `JSONObject`.
        CourseShareManager.getInstance().shareCourseBasic(
            WidgetBinder.findActivity(mContext),
            null,
            null,
            null,
            shareTarget,
            JSONObject()
        )
    }

}
