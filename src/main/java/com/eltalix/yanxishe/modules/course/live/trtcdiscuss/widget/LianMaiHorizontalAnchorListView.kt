/*
 * Shows a horizontal, collapsible strip of ConnMikeUserInfo entries with avatar, name, title
 * image, identity text and a looping volume animation shown while that user's volume is above a
 * threshold. While the view is attached, three flows from activity-scoped view models drive it:
 * the user-list flow rebuilds the list and its width, the volume flow flips each row's isTalking
 * flag, and the status flow sets discussLive and visibility. Whether the strip is visible depends
 * on forceHidden, discussLive, a non-empty list and portrait orientation. The close and open
 * buttons, and a 3-second auto-hide timer, slide the list by animating its translationX. The
 * handler and animator listeners hold the view only through weak references.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.ViewLianmaiHorizontalAnchorItemViewBinding
import com.eltalix.yanxishe.livediscuss.databinding.ViewLianmaiHorizontalAnchorListViewBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ConnMikeUserInfo
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.LiveDiscussRoomOperateListener
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TRTCDiscussRoomService
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import app.common.ScreenUtils
import app.permission.ImageLoader2
import app.view.ViewHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The context passed to any constructor must be a FragmentActivity, because initView casts it to
 * one to obtain the view models; any other context throws ClassCastException during construction.
 */
class LianMaiHorizontalAnchorListView : FrameLayout {

    /**
     * The adapter is backed by the same userList instance, so rows change only by mutating that
     * list in place and then notifying the adapter.
     */
    private lateinit var mItemAnchorAdapter: BaseQuickAdapter<ConnMikeUserInfo, AnchorViewHolder>
    private val userList = ArrayList<ConnMikeUserInfo>()
    /**
     * When true, this overrides every other rule in updateVisibility and keeps the view INVISIBLE.
     */
    private var forceHidden = false
    /**
     * Mirrors the latest status emission; updateTalking ignores volume data while this is false.
     */
    private var discussLive = false
    /**
     * Holds the most recently started slide animation so onDetachedFromWindow can cancel it.
     */
    private var animator: ValueAnimator? = null
    private var loginUserViewModel: LoginUserDiscussLiveViewModel? = null
    private var discussLiveViewModel: DiscussLiveViewModel? = null
    /**
     * Caps the list width at 72% of the screen width, computed once in initView.
     */
    private var maxWidth: Int = 0
    private lateinit var viewBinding: ViewLianmaiHorizontalAnchorListViewBinding
    private lateinit var mContext: Context
    private var hideHandler: AutoHideHandler? = null
    /**
     * Set on the first visible update and never cleared, so the auto-collapse message is scheduled
     * at most once for this view instance.
     */
    private var hideScheduled: Boolean = false
    private var collectJob: Job? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Any message it receives collapses the list. The weak reference lets a pending delayed
     * message run without keeping a detached view alive.
     */
    class AutoHideHandler : Handler {
        private var viewRef: WeakReference<LianMaiHorizontalAnchorListView>? = null

        /**
         * Built this way, viewRef stays null, so handleMessage does nothing.
         */
        constructor() : super()
        constructor(anchorListView: LianMaiHorizontalAnchorListView) : this() {
            viewRef = WeakReference(anchorListView)
        }

        override fun handleMessage(msg: Message) {
            viewRef?.get()?.animateList(false)
        }
    }

    class AnchorViewHolder(view: View) : BaseViewHolder(view) {

        var viewBinding: ViewLianmaiHorizontalAnchorItemViewBinding = ViewLianmaiHorizontalAnchorItemViewBinding.bind(view)
        private var mConnMikeUserInfo: ConnMikeUserInfo? = null
        var mContext: Context = view.context

        init {
            // The Lottie animation loops forever from creation; binding only toggles its
            // visibility.
            viewBinding.volumeAnim.setAnimation("biglive_discuss_live_volum_satrt_lottie_res.json")
            viewBinding.volumeAnim.repeatCount = ValueAnimator.INFINITE
            viewBinding.volumeAnim.playAnimation()

            // The user is read at click time from the last bound item, and the dialog opens only
            // when the context implements LiveDiscussRoomOperateListener.
            itemView.setOnClickListener {
                mConnMikeUserInfo?.user_basic_info?.let {
                    var context = this.mContext
                    if (context is LiveDiscussRoomOperateListener) {
                        context.showUserInfoDialog(it.user_id)
                    }
                }
            }
        }

        /**
         * Full bind used by convert: loads the avatar with a default placeholder, sets the texts
         * and sizes the title image before loading it.
         */
        fun setData(userInfo: ConnMikeUserInfo?) {
            mConnMikeUserInfo = userInfo
            userInfo?.let {
                it.user_basic_info?.let {
                    viewBinding.userAvatar.setImageUrlRes(it.head_img, R.mipmap.ic_default_avatar)
                    viewBinding.userName.text = it.user_name

                    // The title image is 12dp tall and scale times that wide; for example, at 24
                    // px per 12dp and scale 2.5, the image is 60 px by 24 px.
                    val labelSize = ScreenUtils.getInstance().dpToPx(12f)
                    val layoutParams = viewBinding.userLabel.layoutParams
                    layoutParams.width = (it.scale * labelSize).toInt()
                    layoutParams.height = labelSize
                    viewBinding.userLabel.layoutParams = layoutParams

                    ImageLoader2.displayImage(this.mContext, it.user_title_url, viewBinding.userLabel)
                }
                viewBinding.identity.text = it.user_identity_type_name
                if (it.isTalking) {
                    viewBinding.volumeAnim.visibility = View.VISIBLE
                } else {
                    viewBinding.volumeAnim.visibility = View.GONE
                }
            }

            setDataPayload(userInfo)
        }

        /**
         * Payload bind used when only isTalking changed, so avatars and title images are not
         * reloaded.
         */
        fun setDataPayload(userInfo: ConnMikeUserInfo?) {
            userInfo?.let {
                if (it.isTalking) {
                    viewBinding.volumeAnim.visibility = View.VISIBLE
                } else {
                    viewBinding.volumeAnim.visibility = View.GONE
                }
            }
        }
    }

    private fun collapse() {
        animateList(visible = false)
    }

    private fun expand() {
        animateList(visible = true)
    }

    /**
     * Maps each user_id to a volume; a user missing from the map counts as 0. Only rows whose
     * talking state changes are notified.
     */
    private fun updateTalking(value: Map<String, Int>?) {
        if (!discussLive) {
            return
        }

        // While the view is hidden or collapsed, flags are not updated, so isTalking can stay
        // stale until a volume event arrives after the list is shown again.
        if (visibility == View.INVISIBLE) {
            return
        }

        if (viewBinding.anchorList.visibility == View.GONE) {
            return
        }

        userList.forEachIndexed { index, it ->
            val userInfo = it.user_basic_info
            if (userInfo != null) {
                val volume = value?.get(userInfo.user_id) ?: 0
                // The comparison is strictly greater, so a volume equal to the threshold counts as
                // not talking.
                val isTalking = volume > TRTCDiscussRoomService.talkingVolumeThreshold()
                if (isTalking != it.isTalking) {
                    it.isTalking = isTalking
                    // A non-empty payload makes the adapter call convertPayloads instead of
                    // convert.
                    mItemAnchorAdapter.notifyItemChanged(index, Any())
                }
            }
        }
    }

    /**
     * Null data or a null user_info_list leaves the list empty, which hides the whole view.
     */
    private fun updateUserList(userData: InConnMikeListNetData?) {
        userList.clear()
        userData?.let { userListData ->
            userListData.user_info_list?.let { userList.addAll(it) }
        }

        val layoutParams = viewBinding.anchorList.layoutParams
        // Each row gets 100dp, capped at maxWidth. For example, at 3 px per dp on a 1080 px
        // screen, maxWidth is 777; two users give 600 px, while three give 900, which is capped to
        // 777 and the list scrolls.
        val itemWidth = userList.size * ScreenUtils.getInstance().dp2px(100f)
        if (itemWidth > maxWidth) {
            layoutParams.width = maxWidth
        } else {
            layoutParams.width = userList.size * ScreenUtils.getInstance().dp2px(100f)
        }

        viewBinding.anchorList.layoutParams = layoutParams

        // A full refresh is needed because the list contents were replaced, not patched.
        mItemAnchorAdapter.notifyDataSetChanged()

        if (userList.size == 0) {
            hideView()
        } else {
            updateVisibility()
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike GONE.
     */
    private fun hideView() {
        visibility = View.INVISIBLE
    }

    private fun initView(context: Context) {
        mContext = context
        // The inflated layout is attached directly to this FrameLayout.
        viewBinding = ViewLianmaiHorizontalAnchorListViewBinding.inflate(LayoutInflater.from(context), this, true)

        viewBinding.let {
            it.anchorList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

            mItemAnchorAdapter = object : BaseQuickAdapter<ConnMikeUserInfo, AnchorViewHolder>(userList) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnchorViewHolder {
                    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_lianmai_horizontal_anchor_item_view, parent, false)
                    return AnchorViewHolder(itemView)
                }

                override fun convert(helper: AnchorViewHolder, item: ConnMikeUserInfo?) {
                    helper.setData(item)
                }

                override fun convertPayloads(helper: AnchorViewHolder, item: ConnMikeUserInfo?, payloads: List<Any>) {
                    helper.setDataPayload(item)
                }
            }

            it.anchorList.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#66ffffff")).margin(ScreenUtils.getInstance().dpToPx(13)).size(ScreenUtils.getInstance().dpToPx(1)).build())
            it.anchorList.adapter = mItemAnchorAdapter

            it.closeButton.setOnClickListener { collapse() }
            it.openButton.setOnClickListener { expand() }
        }

        // Providers scoped to the activity return the same view-model instances that the
        // activity's other components use, so this view sees the same flows.
        discussLiveViewModel = ViewModelProvider(mContext as FragmentActivity).get(DiscussLiveViewModel::class.java)
        loginUserViewModel = ViewModelProvider(mContext as FragmentActivity).get(LoginUserDiscussLiveViewModel::class.java)

        maxWidth = (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.72).toInt()
        hideHandler = AutoHideHandler(this)
    }

    /**
     * The view shows only when not force-hidden, discussLive is true, the list is non-empty and
     * the device is not in landscape. The first time it shows, a collapse is scheduled 3 seconds
     * later.
     */
    private fun updateVisibility() {
        if (forceHidden) {
            visibility = View.INVISIBLE
            return
        }

        if (discussLive && userList.size > 0 && !ViewHelper.isLandscape(context)) {
            visibility = View.VISIBLE

            if (!hideScheduled) {
                hideScheduled = true
                // Clears any pending message before posting, so only one auto-hide is ever queued.
                hideHandler?.removeCallbacksAndMessages(null)
                hideHandler?.sendEmptyMessageDelayed(0, 3000L)
            }
        } else {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Slides the list over 500 ms. When showing, values run from 0 to the width, and the offset
     * value minus startWidth moves translationX from -width to 0; when hiding, translationX moves
     * from 0 to -startWidth. For example, at a width of 600, showing moves the list from -600 to
     * 0.
     */
    fun animateList(visible: Boolean) {
        var startWidth = viewBinding.anchorList.width

        var animator = if (visible) {
            ValueAnimator.ofInt(0, viewBinding.anchorList.width)
        } else {
            ValueAnimator.ofInt(startWidth, 0)
        }

        // Only the latest animator is tracked; starting a new one replaces the field without
        // cancelling the previous one.
        this.animator = animator

        animator.addUpdateListener(AnchorAnimatorUpdateListener(this, startWidth))
        animator.addListener(AnchorAnimatorListener(this, startWidth, visible))

        animator.duration = 500L

        animator.start()
    }

    class AnchorAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
        private var viewRef: WeakReference<LianMaiHorizontalAnchorListView>? = null
        private var startWidth: Int = 0

        constructor(anchorListView: LianMaiHorizontalAnchorListView, startWidth: Int) : super() {
            viewRef = WeakReference(anchorListView)
            this.startWidth = startWidth
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            viewRef?.get()?.applyAnimationOffset(animation, startWidth)
        }
    }

    /**
     * Routes start to prepareSlideState, end to finishSlideState and cancel to restoreSlideState.
     * Cancelling a ValueAnimator also fires onAnimationEnd afterwards.
     */
    class AnchorAnimatorListener : Animator.AnimatorListener {
        private var viewRef: WeakReference<LianMaiHorizontalAnchorListView>? = null
        private var visible = true
        private var startWidth = 0

        constructor(anchorListView: LianMaiHorizontalAnchorListView, startWidth: Int, visible: Boolean) : super() {
            this.viewRef = WeakReference(anchorListView)
            this.visible = visible
            this.startWidth = startWidth
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            viewRef?.get()?.finishSlideState(animation, visible, startWidth)
        }

        override fun onAnimationCancel(animation: Animator) {
            viewRef?.get()?.restoreSlideState(animation, visible, startWidth)
        }

        override fun onAnimationStart(animation: Animator) {
            viewRef?.get()?.prepareSlideState(animation, visible)
        }

    }

    /**
     * A cancelled slide jumps to the final state of its intended direction rather than back to
     * where it started, matching finishSlideState.
     */
    private fun restoreSlideState(animation: Animator, visible: Boolean, startWidth: Int) {
        if (visible) {
            viewBinding.anchorList.translationX = 0f
            viewBinding.openButton.visibility = View.GONE
            viewBinding.closeButton.visibility = View.VISIBLE
        } else {
            viewBinding.anchorList.visibility = View.GONE
            viewBinding.openButton.visibility = View.VISIBLE
            viewBinding.closeButton.visibility = View.GONE
            viewBinding.anchorList.translationX = -startWidth.toFloat()
        }
    }

    private fun finishSlideState(animation: Animator, visible: Boolean, startWidth: Int) {
        if (visible) {
            viewBinding.anchorList.translationX = 0f
            viewBinding.openButton.visibility = View.GONE
            viewBinding.closeButton.visibility = View.VISIBLE
        } else {
            viewBinding.anchorList.visibility = View.GONE
            viewBinding.openButton.visibility = View.VISIBLE
            viewBinding.closeButton.visibility = View.GONE
            viewBinding.anchorList.translationX = -startWidth.toFloat()
        }
    }

    /**
     * When showing, the list is made visible before it slides in. When hiding, only the close
     * button is hidden now; the open button appears when the slide ends.
     */
    private fun prepareSlideState(animation: Animator, visible: Boolean) {
        if (visible) {
            viewBinding.anchorList.visibility = View.VISIBLE
            viewBinding.openButton.visibility = View.GONE
        } else {
            viewBinding.closeButton.visibility = View.GONE
        }
    }

    private fun applyAnimationOffset(animation: ValueAnimator?, startWidth: Int) {
        // A null or non-Int animated value counts as 0, which places the list at -startWidth.
        var value = animation?.animatedValue as? Int ?: 0
        viewBinding.anchorList.translationX = (value - startWidth).toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Collectors run on the view tree owner's lifecycle scope and are cancelled when this view
        // detaches.
        collectJob?.cancel()
        // If no lifecycle owner is found in the view tree, collectJob stays null and nothing is
        // collected. The three child coroutines collect independently, and cancelling the parent
        // job stops all of them.
        collectJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            launch {
                discussLiveViewModel?.inConnMikeFlow?.collect {
                    this@LianMaiHorizontalAnchorListView.updateUserList(it)
                }
            }
            launch {
                discussLiveViewModel?.userVolumeFlow?.collect {
                    this@LianMaiHorizontalAnchorListView.updateTalking(it)
                }
            }
            launch {
                // A status that is not discussLive hides the view at once; otherwise the full
                // visibility rules are applied.
                loginUserViewModel?.status?.collect {
                    this@LianMaiHorizontalAnchorListView.discussLive = it.isDiscussLive()

                    if (this@LianMaiHorizontalAnchorListView.discussLive) {
                        this@LianMaiHorizontalAnchorListView.updateVisibility()
                    } else {
                        hideView()
                    }
                }
            }
        }
    }

    /**
     * Rotating to landscape always hides the view; returning to portrait reapplies the normal
     * rules.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (ViewHelper.isLandscape(context)) {
            hideView()
        } else {
            updateVisibility()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        collectJob?.cancel()
        collectJob = null

        // Cancelling here triggers the listener's cancel and end callbacks only if the view is
        // still reachable through the weak reference.
        if (animator?.isRunning == true) {
            animator?.cancel()
            animator = null
        }
    }

    /**
     * Any touch on the view or its rows cancels the pending auto-hide. Because hideScheduled stays
     * true, the auto-hide is not scheduled again.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        hideHandler?.removeCallbacksAndMessages(null)
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Clearing the flag does not force the view to show; updateVisibility still applies the other
     * rules.
     */
    fun setForceHidden(hidden: Boolean) {
        forceHidden = hidden
        if (forceHidden) {
            hideView()
        } else {
            updateVisibility()
        }
    }
}
