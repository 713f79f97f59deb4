/*
 * A floating button for a discussion live room that shows a management, start-live or mic-request
 * control depending on the logged-in user's status. It inflates its layout hidden and fetches two
 * view models scoped to the host activity, so the context must be a FragmentActivity or the casts
 * throw. While attached it collects the user status, the mic-apply result and the applicant list.
 * Each status is cached and passed to renderStatus. A click first passes a permission check, then
 * either calls the host activity as a DiscussManagerCallback or sends an apply or cancel request,
 * whose result is written back into the user view model.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.ViewTrtcLiveManagerBtnViewBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.LiveAnchorFragment
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ApplyConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.DiscussManagerCallback
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrtcLiveManagerBtnView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Both lateinit fields are set in initView, which every constructor calls, so they are
     * assigned before any click or attach reads them.
     */
    private lateinit var mContext: Context
    private lateinit var viewBinding: ViewTrtcLiveManagerBtnViewBinding

    private var loginUserViewModel: LoginUserDiscussLiveViewModel? = null
    private var discussLiveViewModel: DiscussLiveViewModel? = null
    /**
     * Holds the latest emitted status; it is null until the first emission, and a click does
     * nothing while it is null.
     */
    private var status: LoginUserDiscussLiveStatus? = null
    private var courseId: String? = null
    /**
     * Only one collecting job exists at a time; it is cancelled before relaunch so a re-attach
     * does not stack duplicate collectors.
     */
    private var collectJob: Job? = null

    fun setCourseId(courseId: String?) {
        this.courseId = courseId
    }

    private fun initView(context: Context) {

        mContext = context
        // The layout attaches to this frame, and hiding the binding root hides the content while
        // this FrameLayout itself stays visible.
        viewBinding = ViewTrtcLiveManagerBtnViewBinding.inflate(LayoutInflater.from(context), this, true)

        viewBinding.root.visibility = View.GONE

        viewBinding.root.setOnClickListener { onViewClicked(it) }

        // Using the activity as the owner returns the same view model instances the activity and
        // its other views get, so status and request results are shared with them.
        loginUserViewModel =
            ViewModelProvider(mContext as FragmentActivity).get(LoginUserDiscussLiveViewModel::class.java)
        discussLiveViewModel = ViewModelProvider(mContext as FragmentActivity).get(DiscussLiveViewModel::class.java)
    }


    /**
     * Returns null when the activity does not implement DiscussManagerCallback, and every call
     * through it then silently does nothing.
     */
    fun getOperateListener(): DiscussManagerCallback? {
        return mContext as? DiscussManagerCallback
    }

    private fun onViewClicked(view: View?) {
        // All click handling runs only when the permission check reports true.
        LiveAnchorFragment.checkPermission(mContext as FragmentActivity) { result ->
            if (result) {
                status?.let { nonNullStatus ->

                    if (nonNullStatus.isAnchor()) {
                        getOperateListener()?.onOpenLiveManage()
                    } else {
                        // A non-anchor with identity 1 starts the discussion live first, and
                        // management opens only if that start reports success.
                        if (nonNullStatus.user_identity == 1) {
                            getOperateListener()?.onStartDiscussLive {
                                if (it) {
                                    getOperateListener()?.onOpenLiveManage()
                                }
                            }
                        } else {
                            // No request is sent while courseId is unset. For example, when
                            // hasApplyConnMike is true the post carries 2.
                            courseId?.let {
                                // 2 cancels a pending request to join the mic, 1 applies for it
                                discussLiveViewModel?.applyConnMike(
                                    ApplyConnMikePost(
                                        it,
                                        if (nonNullStatus.hasApplyConnMike) {
                                            2
                                        } else {
                                            1
                                        }
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The collectors run in the owner's lifecycleScope and stop on detach or when that owner
        // is destroyed. If no owner is set on the view tree, nothing is collected and
        // the view stays hidden.
        collectJob?.cancel()
        collectJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {

            launch {
                loginUserViewModel?.status?.collect {
                    status = it
                    renderStatus(it)
                }
            }

            launch {
                discussLiveViewModel?.applyResultFlow?.collect { response ->

                    if (response is ApiResponse.Success) {
                        // requestCode carries the code that was sent, so 2 shows the cancel toast
                        // and any other value shows the applied toast.
                        if (response.requestCode == 2) {
                            ToastUtils.showLongStatus("已取消申请连麦", ToastUtils.ToastStatus.SUCCESS)
                        } else {
                            ToastUtils.showLongStatus("已申请连麦", ToastUtils.ToastStatus.SUCCESS)
                        }
                        // Only code 1 marks the user as applied. A success for code 2 clears the
                        // flag.
                        val applySuccess = response.requestCode == 1

                        loginUserViewModel?.setHasApplyConnMike(applySuccess)
                    }
                }
            }

            launch {
                discussLiveViewModel?.applyUserFlow?.collect { response ->
                    if (response is ApiResponse.Success) {

                        // Counts the applicants not yet selected; this falls back to 0 when the
                        // view model or the count is null, which hides the badge.
                        val applyNumber = discussLiveViewModel?.countUnselectedUsers(response.data)
                        loginUserViewModel?.setApplyConnMikeNum(applyNumber?:0)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops all three collectors so none of them touches the view after it leaves the window.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

    private fun renderStatus(status: LoginUserDiscussLiveStatus) {

        if (status.isAnchor()) {
            viewBinding.root.setVisibility(View.VISIBLE)

            // Anchors with identity 1 or 2 get a badge with the applicant count. Other anchors get
            // the apply-manage icon and no badge.
            if (status.user_identity == 2
                || status.user_identity == 1
            ) {
                if (status.user_identity == 1) {
                    viewBinding.icon.setImageResource(R.mipmap.biglive_trtcdiscuss_ic_live_managet_icon)
                } else {
                    viewBinding.icon.setImageResource(R.mipmap.biglive_trtcdiscuss_ic_live_apply_managet_icon)
                }
                // The badge visibility is reset just below from the count: for example, 3 shows
                // "3", while 0 or less hides it.
                viewBinding.dotNum.visibility = View.VISIBLE

                if (status.applyConnMikeNum > 0) {

                    viewBinding.dotNum.setText("${status.applyConnMikeNum}")
                    viewBinding.dotNum.visibility = View.VISIBLE

                } else {
                    viewBinding.dotNum.visibility = View.GONE
                }

            } else {
                viewBinding.dotNum.visibility = View.GONE
                viewBinding.icon.setImageResource(R.mipmap.biglive_trtcdiscuss_ic_live_apply_managet_icon)
            }

        } else {

            // A non-anchor with identity 1 always sees the prepare-live icon and no badge, whether
            // or not a discussion is live.
            if (status.user_identity == 1) {

                viewBinding.icon.setImageResource(R.mipmap.biglive_trtcdiscuss_ic_live_prepare_live_icon)
                viewBinding.dotNum.visibility = View.GONE
                viewBinding.root.setVisibility(View.VISIBLE)

            } else {

                // Other users see the button only while a discussion is live; after they apply, it
                // shows the "off" icon, which a click turns into a cancel request.
                if (status.isDiscussLive()) {
                    viewBinding.root.setVisibility(View.VISIBLE)
                    viewBinding.dotNum.visibility = View.GONE

                    if (status.hasApplyConnMike) {
                        viewBinding.icon.setImageResource(R.mipmap.biglive_trtcdiscuss_ic_live_apply_conn_mike_icon_off)
                    } else {
                        viewBinding.icon.setImageResource(R.mipmap.biglive_trtcdiscuss_ic_live_apply_conn_mike_icon)
                    }

                } else {
                    viewBinding.root.setVisibility(View.GONE)
                }

            }
        }

    }

}
