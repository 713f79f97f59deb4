/*
 * Shows a user profile page, either the signed-in user's own centre or another person's, depending
 * on which activity hosts it. initView reads the user id, toggles the owner-only controls and
 * looks up the views; bindListener then wires the collapsing app bar and the buttons. Each
 * onResume fetches the header data, which setUserInfo binds to the card, intro, data board, level
 * view, membership card, a dismissible resource card and a child dynamic-list fragment. The
 * binding must exist before initView, and the lateinit views must be assigned before bindListener
 * or setUserInfo use them.
 */
package com.eltalix.yanxishe.modules.usercenter

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.OffsetEdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.BaseSensorDataFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.databinding.FragmentUsercenterBinding
import com.eltalix.yanxishe.modules.company.listener.AppBarStateChangeListener
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoView
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserCenterNetData
import com.eltalix.yanxishe.modules.usercenter.entity.TypeItem
import com.eltalix.yanxishe.modules.usercenter.viewmodel.UserViewModel
import com.eltalix.yanxishe.modules.usercenter.widget.HDUserDataBoardView
import com.eltalix.yanxishe.modules.usercenter.widget.UserCenterEditView
import com.eltalix.yanxishe.modules.usercenter.widget.UserLeveView
import com.eltalix.yanxishe.service.course.CourseService
import com.eltalix.yanxishe.tools.ColorUtils
import com.eltalix.yanxishe.tools.MathUtils
import com.luck.picture.lib.utils.SpUtils
import app.http.HttpRestManager
import router.Router
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usercenter.UserCenterApi
import app.common.ScreenUtils
import app.common.ScreenUtils3
import account.AccountManager
import app.settings2.AppPrefs
import app.mode.HDModeSwitchManager
import app.analytics3.EventTracker
import analytics.ElementTrack
import app.permission.ImageLoader2
import com.eltalix.yanxishe.matecircle.R

class UserCenterFragment : BaseSensorDataFragment(), DynamicVideoCallback {
    companion object factory {

        /**
         * 创建实例
         */
        fun newInstance(userId: String?) = UserCenterFragment().apply {
            // The id is stored under "user_id", which initView reads back; a null id is allowed
            // and is still compared with the signed-in uid2.
            arguments = Bundle().apply {
                putString("user_id", userId)
            }
        }

        /**
         * Builds a rounded rectangle with a triangle pointing out of its top edge, shifted right
         * of the edge centre by offset. Example at density 3 with a 200px wide target: offset =
         * 100 - 45 = 55, so the triangle sits 45px (15dp) from the right end. The target must
         * already be laid out, or width is 0 and the triangle ends up left of centre.
         */
        private fun applyTipBackground(target: LinearLayout) {
            val radius = ScreenUtils.getInstance().dpToPx(8f)
            // Size of the triangle; the false flag makes it point outward rather than cut inward.
            val triangleWidth = ScreenUtils.getInstance().dpToPx(8f)
            val offset = target.width / 2 - ScreenUtils.getInstance().dpToPx(15)
            val shapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius.toFloat())
                .setTopEdge(
                    OffsetEdgeTreatment(
                        TriangleEdgeTreatment(triangleWidth.toFloat(), false),
                        offset.toFloat()
                    )
                ).build()
            val background = MaterialShapeDrawable(shapeModel).apply {
                setTint(Color.parseColor("#99000000"))
                setPaintStyle(Paint.Style.FILL)
            }
            target.background = background
        }

        /**
         * Stores false under NEW_TIP_CONFIG, so the checks in setupLayout and the offset listener,
         * which default to true, keep the tip hidden from now on.
         */
        private fun dismissNewTip(target: LinearLayout, fragment: UserCenterFragment, view: View) {
            target.visibility = View.GONE
            SpUtils.putBoolean(
                fragment.requireContext(),
                "NEW_TIP_CONFIG",
                false
            )
        }
    }

    /**
     * Scoped to the host activity, so menuFlow is shared with anything else in that activity using
     * this view model.
     */
    val userViewModel: UserViewModel by activityViewModels()

    /**
     * Null until onInflaterRootView inflates it.
     */
    var binding: FragmentUsercenterBinding? = null
        private set

    /**
     * 用户个人中心id
     */
    var userId: String? = null
        private set

    /**
     * 判断是个人中心还是其他人中心
     */
    var isMyCenter = false
        private set

    /**
     * True only when the page's user id equals the signed-in uid2; it gates the menu reload in
     * onResume and the user-data link.
     */
    private var isSelf = false

    /**
     * 显示标题View
     */
    private lateinit var titleView: TextView
    /* 返回键 */
    private lateinit var backButton: ImageButton
    /* 数据看板 */
    private lateinit var dataBoardView: HDUserDataBoardView
    /* 背景图 */
    private lateinit var bgImageView: WebImageView
    private lateinit var toolbar: Toolbar
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var editView: UserCenterEditView

    /* 滚动距离阀值 */
    private var scrollThreshold = ScreenUtils.getInstance().dpToPx(60f)
    /* 上次的滚动偏移 */
    private var toolbarColor: Int = 0
    /* 当前渐变颜色 */
    private var fadeColor = 0
    /**
     * Set from is_disable == 1 on each bind; it only decides whether initDefaultState runs.
     */
    private var isDisabled = false

    /********************************************************************************************** video */

    private var videoView: DynamicVideoView? = null

    /********************************************************************************************** api */

    private val userCenterApi by lazy { HttpRestManager.getInstance().createService(UserCenterApi::class.java) }

    /********************************************************************************************** base */

    override fun getRouterPath(): String = "/home/mine"

    override fun getPageTitle(): String = "person/"

    override fun initData() {}

    override fun bindData() {}

    override fun initView(view: View?) {
        userId = arguments?.getString("user_id")
        isSelf = userId == AccountManager.getInstance().uid2
        // Any host other than HDAISchoolPersonalCentreActivity counts as the own centre, whatever
        // userId is.
        isMyCenter = !(activity is HDAISchoolPersonalCentreActivity)
        // 判断个人中心和他人中心的显示
        binding?.ivBack?.visibility = if (isMyCenter) View.GONE else View.VISIBLE
        binding?.cvUserVipInfo?.visibility = if (isMyCenter) View.VISIBLE else View.GONE
        binding?.ivMenu?.visibility = if (isMyCenter) View.VISIBLE else View.GONE
        binding?.ivUnread?.visibility = if (isMyCenter) View.VISIBLE else View.GONE
        binding?.ivSetting?.visibility = if (isMyCenter) View.VISIBLE else View.GONE
        binding?.ivQrScan?.visibility = if (isMyCenter) View.VISIBLE else View.GONE
        // The switch button also needs completed user info; updateSwitchTobVisibility re-checks
        // that condition later.
        binding?.ivSwitchTob?.visibility =
            if (isMyCenter && AccountManager.isUserInfoCompleted()) View.VISIBLE else View.GONE
        // If the binding is null here, none of the lateinit views get assigned, and bindListener
        // would throw on first access.
        binding?.root?.let {
            backButton = it.findViewById(R.id.iv_back)
            titleView = it.findViewById(R.id.tv_title)
            bgImageView = it.findViewById(R.id.iv_bg)
            dataBoardView = it.findViewById(R.id.cv_data_board)
            // 设置系统栏高度边距
            toolbar = it.findViewById<Toolbar>(R.id.toolbar).apply {
                // The top padding adds the status bar height to 10dp, so toolbar content clears
                // the translucent status bar.
                setPadding(
                    0,
                    ScreenUtils3.getStatusBarHeight() + ScreenUtils.getInstance().dpToPx(10f),
                    0,
                    ScreenUtils.getInstance().dpToPx(10f)
                )
                (binding!!.cvUserInfo.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    // Provisional position under a 44dp toolbar; setupLayout replaces it with the
                    // toolbar's measured height.
                    topMargin = ScreenUtils.getInstance().dpToPx(44) + ScreenUtils3.getStatusBarHeight()
                }
                // Posted so that toolbar.height is measured before setupLayout reads it.
                post {
                    setupLayout(this@UserCenterFragment)
                }
            }
            collapsingToolbar = it.findViewById(R.id.collapsing_toolbar)
            appBarLayout = it.findViewById<AppBarLayout>(R.id.app_bar_layout)
            editView = it.findViewById(R.id.user_edit_view)
        }
        // Collects on the view lifecycle scope, so collection stops when the view is destroyed.
        // The dot shows if any item in any menu group has is_red_dot above 0, with null counted as
        // 0; for [[0, null], [2]] it is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            userViewModel.menuFlow.collect {
                binding?.ivUnread?.visibility =
                    if (it?.menu_list?.flatten()?.any { (it.is_red_dot ?: 0) > 0 } == true)
                        View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Puts both the user card and the new-feature tip directly below the measured toolbar. The tip
     * appears only on the own centre while the stored flag is still true, which is the default on
     * first run.
     */
    private fun setupLayout(fragment: UserCenterFragment) {
        val binding = fragment.binding!!
        (binding.cvUserInfo.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            topMargin = fragment.toolbar.height
        }
        (binding.llNewTip.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            topMargin = fragment.toolbar.height
        }
        binding.llNewTip.visibility = if (
            fragment.isMyCenter && SpUtils.getBoolean(
                fragment.requireContext(),
                "NEW_TIP_CONFIG", true
            )
        ) View.VISIBLE else View.GONE
        // Posted again so llNewTip has a real width when the triangle offset is computed.
        fragment.binding?.llNewTip?.post {
            applyTipBackground(binding.llNewTip)
        }
        fragment.binding?.ivCloseTip?.setOnClickListener { view ->
            dismissNewTip(binding.llNewTip, fragment, view)
        }
    }

    private val courseService by lazy { Router.getInstance().navigation(CourseService::class.java) }

    /**
     * Returns early once a fragment with this tag exists. Because setUserInfo runs on every
     * resume, the first type item seen stays selected and the list is not rebuilt. A null item
     * installs nothing.
     */
    private fun showDynamicList(item: TypeItem?) {
        childFragmentManager.findFragmentByTag("DynamicListFragment")
            ?.let { return }
        if (item != null) {
            val fragment = courseService.getCourseFragment(userId, item.dynamics_type)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.vp_dynamic, fragment,
                "DynamicListFragment"
            )
            // Allows the commit even if state has already been saved, because this runs after an
            // asynchronous network result.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Runs on the fragment's lifecycleScope rather than the view's. Only a Success with non-null
     * data is bound; every other result is ignored silently.
     */
    private fun fetchUserHeaderData() {
        lifecycleScope.launch {
            val result = apiCall {
                userCenterApi.getHomePage(userId)
            }
            if (result is ApiResponse.Success) {
                result.data?.let { setUserInfo(it) }
            }
        }
    }

    /**
     * Reads the dismissed resource id that cacheResourceId serialized. It returns null when the
     * file is missing, when reading fails, or when the stored object is not an Int. The caller
     * runs it on Dispatchers.IO.
     */
    fun readCachedResourceId(): Int? {
        val cacheDir = requireContext().cacheDir
        return try {
            val file = File(cacheDir, "resource_config_")
            if (file.exists()) {
                FileInputStream(file).use { fileInputStream ->
                    ObjectInputStream(fileInputStream).use { objectInputStream ->
                        val readObject = objectInputStream.readObject()
                        readObject as? Int
                    }
                }
            } else {
                null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Overwrites the same cache file with the boxed Int. Errors are printed and swallowed, so a
     * failed write just means the card can appear again.
     */
    fun cacheResourceId(resourceId: Int) {
        val cacheDir = requireContext().cacheDir
        try {
            val file = File(cacheDir, "resource_config_")
            val fileOutputStream = FileOutputStream(file)
            val objectOutputStream = ObjectOutputStream(fileOutputStream)
            objectOutputStream.writeObject(resourceId)
            objectOutputStream.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun updateSwitchTobVisibility() {
        binding?.ivSwitchTob?.visibility =
            if (AccountManager.isUserInfoCompleted()) View.VISIBLE else View.GONE
    }

    /**
     * 设置基本用户信息
     */
    private fun setUserInfo(userInfo: HDUserCenterNetData?) {
        // The default-state hook runs only for accounts that are not disabled.
        isDisabled = userInfo?.is_disable == 1
        if (!isDisabled) {
            initDefaultState()
        }
        bgImageView.setImageUrl(userInfo?.base?.back_img)
        // Copies nameplate_list into base, so that cvUserInfo receives it through the base object.
        userInfo?.base?.nameplate_list = userInfo?.nameplate_list

        binding?.cvUserInfo?.bindUserInfo(userInfo?.base, userInfo?.is_follow)
        editView.bindData(userInfo, userInfo?.is_follow)
        binding?.tvUserIntro?.text = userInfo?.base?.bio
        // The intro is hidden when bio is null or empty.
        binding?.tvUserIntro?.visibility = if (userInfo?.base?.bio.isNullOrEmpty()) View.GONE else View.VISIBLE
        dataBoardView.setData(userInfo?.metrics_list)
        titleView.text = userInfo?.base?.name
        showDynamicList(userInfo?.type_list?.firstOrNull())

        binding?.userLevelView?.setContent {
            UserLeveView(userInfo?.user_ability_info)
        }
        binding?.run {
            tvUserVipTitle.text = userInfo?.dhy_info?.title
            tvUserVipDesc.text = userInfo?.dhy_info?.desc
            // Overrides the visibility set in initView: the card is shown only on the own centre
            // and only when dhy_info is present.
            cvUserVipInfo.visibility = if (userInfo?.dhy_info == null
                || !isMyCenter
            ) View.GONE else View.VISIBLE
            // The card is visible only when dhy_info is non-null, which implies userInfo is
            // non-null when this is clicked.
            cvUserVipInfo.setOnClickListener { view ->
                onVipCardClick(
                    data = userInfo!!,
                    fragment = this@UserCenterFragment,
                    view = view
                )
            }
            if (!TextUtils.isEmpty(userInfo?.dhy_info?.img_url)) {
                ImageLoader2.displayImageFragment(
                    this@UserCenterFragment,
                    userInfo?.dhy_info?.img_url,
                    binding?.ivUserVipBg
                )
            }

            // Both views are hidden on every bind and are shown again only if all the checks below
            // pass. This prevents a stale card from staying visible.
            cardViewAd.visibility = View.GONE
            ivCloseAd.visibility = View.GONE
            // Without resource_info, the rest of the block is skipped and the card stays hidden.
            val userResourceInfo = userInfo?.resource_info ?: return@run
            viewLifecycleOwner.lifecycleScope.launch {
                val cached = withContext(Dispatchers.IO) {
                    readCachedResourceId()
                }
                val resourceId = userResourceInfo.resourceId
                // A cached id equal to the current one means the user closed this resource before,
                // so it stays hidden; a new id shows it again. For example, with 7 cached, a
                // server id of 7 stays hidden and 8 is shown.
                if (cached != null && cached == resourceId) return@launch
                if (!isMyCenter) return@launch
                ImageLoader2.displayImageFragment(
                    this@UserCenterFragment,
                    userResourceInfo.bgImage,
                    ivAd
                )

                // Zero width and height together with dimensionRatio let ConstraintLayout size the
                // card from its constraints and the server ratio.
                cardViewAd.layoutParams = (cardViewAd.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = 0
                    height = 0
                    dimensionRatio = userInfo.resource_info.ratio.toString()
                }
                cardViewAd.setOnClickListener { view ->
                    onResourceClick(userInfo, this@UserCenterFragment, view)
                }
                ivCloseAd.setOnClickListener { view ->
                    cardViewAd.visibility = View.GONE
                    ivCloseAd.visibility = View.GONE
                    // Remembers the closed resource id, so later binds skip this resource.
                    cacheResourceId(userResourceInfo.resourceId)
                }
                cardViewAd.visibility = View.VISIBLE
                ivCloseAd.visibility = View.VISIBLE
            }
        }
    }

    private fun onVipCardClick(
        data: HDUserCenterNetData,
        fragment: UserCenterFragment,
        view: View
    ) {
        // Tracking and navigation happen only when page_url is non-empty; otherwise the click does
        // nothing.
        if (!data.dhy_info?.page_url.isNullOrEmpty()) {
            fragment.trackClick("会员状态卡")
            Router.getInstance().build(Uri.parse(data.dhy_info?.page_url))
                .navigation()
        }
    }

    private fun onResourceClick(
        data: HDUserCenterNetData?,
        fragment: UserCenterFragment,
        view: View
    ) {
        // Same rule as the membership card, applied to the resource pageUrl.
        if (!data?.resource_info?.pageUrl.isNullOrEmpty()) {
            fragment.trackClick("我的资源位")
            Router.getInstance().build(Uri.parse(data?.resource_info?.pageUrl))
                .navigation()
        }
    }

    override fun bindListener() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // Nothing to scroll, so no fading or icon swaps are done.
                if (appBarLayout.totalScrollRange <= 0) {
                    return
                }
                // 根据偏移比例渐变透明度
                if (Math.abs(verticalOffset) < scrollThreshold) {
                    // The fraction of the threshold scrolled becomes the white alpha after
                    // MathUtils.formatRatio. With a 180px threshold and an offset of -90, the
                    // ratio is 0.5.
                    val alpha = MathUtils.formatRatio(Math.abs(verticalOffset) * 1.0f / scrollThreshold)
                    val color =
                        ColorUtils.withAlpha(
                            resources.getColor(R.color.HD_white),
                            alpha.toFloat()
                        )
                    fadeColor = color
                    toolbar.setBackgroundColor(color)
                } else {
                    // At or beyond the threshold the toolbar is fully white, and fadeColor matches
                    // it.
                    toolbar.setBackgroundColor(resources.getColor(R.color.HD_white))
                    fadeColor = resources.getColor(R.color.HD_white)
                }

                // Past 30dp the header counts as collapsed. The menu, settings and switch handlers
                // use the resulting visible title as their guard.
                if (Math.abs(verticalOffset) > ScreenUtils.getInstance().dpToPx(30f)) {
                    // 折叠状态
                    backButton.setImageResource(R.mipmap.ic_back_normal)

                    titleView.setTextColor(resources.getColor(R.color.HD_black))
                    titleView.visibility = View.VISIBLE
                    binding?.run {
                        ivUnread.visibility = View.GONE
                        llNewTip.visibility = View.GONE
                    }
                } else {
                    backButton.setImageResource(R.mipmap.template_ic_back_white)
                    titleView.visibility = View.INVISIBLE
                    // The collapsed branch hid these views, so the red dot is recomputed from the
                    // current menuFlow value and the tip from its stored flag.
                    val hasRedDot = userViewModel.menuFlow.value?.menu_list
                        ?.flatten()
                        ?.any { (it.is_red_dot ?: 0) > 0 } ?: false
                    binding?.ivUnread?.visibility = if (hasRedDot) View.VISIBLE else View.GONE
                    binding?.llNewTip?.visibility =
                        if (isMyCenter && SpUtils.getBoolean(
                                requireContext(),
                                "NEW_TIP_CONFIG",
                                true
                            )
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                toolbarColor = verticalOffset
            }
        })
        backButton.setOnClickListener { view -> onBackClick(this@UserCenterFragment, view) }

        // The button handlers below receive this binding directly instead of reading the nullable
        // field.
        binding?.let { binding ->
            binding.ivMenu.setOnClickListener { view ->
                onFunctionDialogClick(
                    binding, view
                )
            }
            binding.ivSetting.setOnClickListener { view ->
                onSettingsClick(
                    binding, view
                )
            }
            binding.ivQrScan.setOnClickListener { view -> onScanClick(view) }
            binding.ivSwitchTob.setOnClickListener { view -> onMenuClick(binding, view) }
            binding.tvUserIntro.setOnClickListener { view ->
                onUserDataClick(this@UserCenterFragment, view)
            }
        }
    }

    /**
     * Ignored while the title is visible, which is the collapsed state. If the router result is
     * not a DialogFragment, nothing is shown, but the tip is still dismissed.
     */
    private fun onFunctionDialogClick(binding: FragmentUsercenterBinding, view: View) {
        if (binding.tvTitle.visibility == View.VISIBLE) {
            return
        }
        (Router.getInstance().build("/user/UserFunctionDialogFragment").navigation(requireActivity()) as? DialogFragment)
            ?.show(childFragmentManager, "UserFunctionDialogFragment")
        // Opening the menu counts as seeing the tip, so it is hidden and the flag stored, exactly
        // as in dismissNewTip.
        binding.llNewTip.visibility = View.GONE
        SpUtils.putBoolean(
            requireContext(),
            "NEW_TIP_CONFIG",
            false
        )
    }

    private fun onScanClick(view: View) {
        startNewActivity(QrScanActivity::class.java, false, null)
    }

    private fun onMenuClick(binding: FragmentUsercenterBinding, view: View) {
        if (binding.tvTitle.visibility == View.VISIBLE) {
            return
        }
        // With a skuQuota of 0, the account's companyId and companySkuStatus are saved under uid2
        // before the mode is switched.
        if (AccountManager.getInstance().skuQuota == 0) {
            AppPrefs.getInstance().setCompanyId(
                AccountManager.getInstance().uid2,
                AccountManager.getInstance().companyId
            )
            AppPrefs.getInstance().setCompanyRoot(
                AccountManager.getInstance().uid2,
                AccountManager.getInstance().companySkuStatus
            )
        }
        HDModeSwitchManager.getInstance().setMode(2)
    }

    private fun onSettingsClick(binding: FragmentUsercenterBinding, view: View) {
        // Same collapsed-state guard as the menu and switch buttons.
        if (binding.tvTitle.visibility == View.VISIBLE) {
            return
        }
        trackClick("设置")
        Router.getInstance().build("/mine/setting").navigation()
    }

    private fun onUserDataClick(fragment: UserCenterFragment, view: View) {
        // Only the own profile opens the user-data page; on others' pages the intro click does
        // nothing.
        if (fragment.isSelf) {
            Router.getInstance().build("/person/mine/userdata").navigation(context)
        }
    }

    private fun onBackClick(fragment: UserCenterFragment, view: View) {
        fragment.finish()
    }

    private fun initDefaultState() {

    }

    override fun onGotDynamicVideoView(): DynamicVideoView? {
        // Creates one DynamicVideoView lazily and hands the same instance to every caller;
        // onStopPlay releases it on pause.
        if (videoView == null) {
            videoView = DynamicVideoView(mContext)
        }
        return videoView
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before initView, which reads the views through this binding.
        binding = FragmentUsercenterBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        onStopPlay()
    }

    /**
     * Each resume fetches the header again, so setUserInfo runs repeatedly; the tag check in
     * showDynamicList keeps the list from being replaced. The menu list is reloaded only on the
     * signed-in user's own centre.
     */
    override fun onResume() {
        super.onResume()
        EventProperties().apply { put("page_id", routerPath) }.let {
            EventTracker.trackWithProperties("AppViewScreen", it)
        }
        if (isSelf && isMyCenter)
            userViewModel.getMenuList()
        fetchUserHeaderData()
    }

    override fun onStopPlay() {
        videoView?.release()
    }

    /**
     * Sends the element name together with this page's router path as page_id.
     */
    fun trackClick(elementName: String) {
        val eventProperties = EventProperties()
        eventProperties.put("element_name", elementName)
        eventProperties.put("page_id", routerPath)
        ElementTrack.trackElementClick(eventProperties)
    }
}
