/*
 * Hosts the discussion management page for a live course. It shows an optional upload address with
 * a copy button, and a pager holding PPT and video courseware pages. Header buttons for camera,
 * microphone, background music, starting the broadcast and leaving the mic either call the view
 * models or are forwarded to `mOperateListener`. The binding is created in `onInflaterRootView`
 * and cleared in `onDestroyView`, so `initData`, `bindListener` and every async callback must run
 * while the view exists. Courseware is reloaded from `initData` and on each pull-to-refresh.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import account.AccountManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.eltalix.astonmartin.StringUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PresideLiveStatusPost
import kotlinx.coroutines.launch

class TrtcDiscussManagerFragment : BaseTrtcDiscussManager() {

    private lateinit var mPagerAdapter: BaseFragmentViewPagerAdapter

    /**
     * Holds the binding between inflation and `onDestroyView`; `viewBinding` throws if read
     * outside that window.
     */
    private var _viewBinding: LivediscussFragmentDiscussManagerBinding? = null
    private val viewBinding get() = _viewBinding!!

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewBinding.apply {
            // Both views start hidden and are shown only when `upload_file_app_path` is non-null
            // and non-empty, so a null `liveObjData`, a null path or "" all keep them gone.
            tvFileUploadAddress.visibility = View.GONE
            tvCopy.visibility = View.GONE
            liveObjData?.apply {
                if (upload_file_app_path?.isNotEmpty() == true) {
                    tvFileUploadAddress.visibility = View.VISIBLE
                    tvCopy.visibility = View.VISIBLE
                    tvFileUploadAddress.text = "PPT、视频上传地址：" + liveObjData?.upload_file_app_path
                }
            }

            // Each courseware page receives the same course id and `liveObjData` through its
            // arguments bundle.
            val fragmentList = arrayListOf<AbsBaseFragment>()
            TrtcDiscussManagerCoursewarePptFragment().run {
                title = "PPT"
                arguments = Bundle().apply {
                    putString("course_id", this@TrtcDiscussManagerFragment.mCourseId)
                    putSerializable("live_obj_data", this@TrtcDiscussManagerFragment.liveObjData)
                }
                fragmentList.add(this)
            }

            TrtcDiscussManagerCoursewareVideoFragment().run {
                title = "视频"
                arguments = Bundle().apply {
                    putString("course_id", this@TrtcDiscussManagerFragment.mCourseId)
                    putSerializable("live_obj_data", this@TrtcDiscussManagerFragment.liveObjData)
                }
                fragmentList.add(this)
            }

            mPagerAdapter = BaseFragmentViewPagerAdapter(mFragmentManager, fragmentList)
            viewpager.adapter = mPagerAdapter
            stbTab.setViewPager(viewpager)
            // With two pages this limit is 2, so neither courseware page is torn down when the
            // user switches tabs.
            viewpager.offscreenPageLimit = fragmentList.size
            stbTab.setCustomTabView { _, _, _ ->
                TextView(mContext)
            }

            // A null listener passes null into both state updates.
            trtcDiscussManagerHeader.updateCameraState(mOperateListener?.isMuteVideo())
            trtcDiscussManagerHeader.updateMicState(mOperateListener?.isMuteAudio())

            // Posts status 1 for the course. Only on success is the local live status set to 2.
            // The toast and `onLiveStartCallBack(2000L)` then run only if the resulting status
            // also reports `isPrepareReady()`.
            trtcDiscussManagerHeader.setLivePrepareListeners({ // 直播
                lifecycleScope.launch {
                    val result = discussLiveViewModel.editPresideLiveStatus(
                        PresideLiveStatusPost(
                            mCourseId,
                            1
                        )
                    )
                    if (result) {
                        loginUserDiscussLiveViewModel.setLiveStatus(2)
                        if (loginUserDiscussLiveViewModel.status.value.isPrepareReady()) {
                            ToastUtils.showLongStatus("直播已开始", ToastUtils.ToastStatus.SUCCESS)
                            mOperateListener?.onLiveStartCallBack(2000L)
                        }
                    }
                }
            }, { // 下麦
                // Posts status 42. On success it sets the local status to 1, then leaves the TRTC
                // room before closing this page.
                lifecycleScope.launch {
                    val result = discussLiveViewModel.editPresideLiveStatus(
                        PresideLiveStatusPost(
                            mCourseId,
                            42
                        )
                    )
                    if (result) {
                        loginUserDiscussLiveViewModel.setLiveStatus(1)
                        mOperateListener?.onExitTrtcRoom()
                        closeManagerPage()
                    }
                }
            })

        }

        // 主动刷新下来源地址
        loadPptAndH5File()
    }

    override fun initView(view: View?) {
        super.initView(view)

    }

    override fun bindListener() {
        viewBinding.apply {
            // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Any
            // collapse gives a negative offset and disables it, so scrolling the collapsed content
            // does not trigger a refresh.
            appbarlayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                refreshLayout.isEnabled = verticalOffset >= 0
            })

            trtcDiscussManagerHeader.onOpenBgMusicManagerClickListener = {
                mOperateListener?.onShowBgMusicManager()
            }

            trtcDiscussManagerHeader.onDisconnMikeClickListener = {
                lifecycleScope.launch {
                    showLoading()
                    // Ends the connected mic for the current account's uid. The loading indicator
                    // is hidden after the request finishes, whatever the result. On success the
                    // room is exited before the page closes.
                    val result = discussLiveViewModel.finishConnMike(
                        FinishConnMikePost(mCourseId, AccountManager.getInstance().uid2)
                    )
                    hideLoadingProgress()
                    if (result) {
                        // 需要从房间内退出
                        mOperateListener?.onExitTrtcRoom()
                        hideLoadingProgress()
                        closeManagerPage()
                    }
                }
            }

            trtcDiscussManagerHeader.onVideoMuteClickListener = {
                mOperateListener?.onMuteVideo()
            }

            trtcDiscussManagerHeader.onAudioMuteClickListener = {
                mOperateListener?.onMuteAudio()
            }

            refreshLayout.setOnRefreshListener {
                // 刷新h5几ppt地址
                loadPptAndH5File()
            }

            tvCopy.setOnClickListener {
                // Re-checks the path at click time, so nothing is copied when the path is null or
                // empty.
                liveObjData?.run {
                    if (upload_file_app_path?.isNotEmpty() == true) {
                        StringUtils.copyToClipboard(
                            "PPT上传地址",
                            liveObjData?.upload_file_app_path
                        )
                    }
                }
            }
        }
    }


    override fun bindData() {
    }

    private fun loadPptAndH5File() {
        // The completion callback may arrive after the view is destroyed. The `isDestroyView`
        // check prevents the `!!` in `viewBinding` from throwing in that case.
        discussLiveViewModel.loadCoursewareAndH5File(mCourseId) {
            if (!isDestroyView) {
                viewBinding.refreshLayout.isRefreshing = false
            }
        }
    }


    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null inflater fails here with a NullPointerException.
        _viewBinding = LivediscussFragmentDiscussManagerBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released; later access must go through
        // `_viewBinding` with a safe call.
        _viewBinding = null
    }

    /**
     * 设置麦克风
     */
    fun onUserAudioMuteStatus(isMute: Boolean) {
        // Uses the nullable binding so that mic updates arriving while no view exists are silently
        // ignored.
        _viewBinding?.trtcDiscussManagerHeader?.updateMicState(isMute)
    }
}
