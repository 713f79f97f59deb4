/*
 * Shows a download panel with two pager tabs, video and audio. Each tab is backed by a child tab
 * fragment, and the panel adds a count badge, a storage hint, a manage-downloads entry and a
 * download-all button. onAttach decides whether the host can close the panel, initData reads the
 * arguments, picks the V2 or plain child classes and fills the fragment list, bindData wires the
 * pager and tabs to that list, and bindListener tracks the selected tab. currentTabIndex is the
 * shared state that routes the download-all button and its enabled state to the matching child.
 * The binding must be inflated before initData runs, because initData already uses it.
 */
package com.eltalix.yanxishe.modules.download.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentDownloadBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.college.DownloadAudioTabFragmentV2
import com.eltalix.yanxishe.modules.college.DownloadVideoTabFragmentV2
import com.eltalix.yanxishe.modules.widget.CommonTabProvider
import zalnelio.CourseDownloadTrack
import video.download.crypto.StorageHintText

/**
 * @Description: 下载视频的碎片
 */
@StabilityInferred(parameters = 0)
class DownloadVideoFragment : AbsBaseFragment(), View.OnClickListener {

    /**
     * Set only when the host context implements PanelCloseListener, and cleared in onDetach so the
     * host is not held after detaching.
     */
    private var panelCloseListener: PanelCloseListener? = null
    private val fragments = mutableListOf<AbsBaseFragment>()
    /**
     * 0 means the video tab and 1 the audio tab. onPageSelected keeps it in step with the pager.
     */
    private var currentTabIndex = 0
    /**
     * Assigned in initData. Reading either child before then throws
     * UninitializedPropertyAccessException, which affects updateDownloadCount, the page listener
     * and onHiddenChanged.
     */
    private lateinit var videoFragment: DownloadBaseTabFragment
    private lateinit var audioFragment: DownloadBaseTabFragment
    private var isSpecial = false
    private var binding: FragmentDownloadBinding? = null
    /**
     * Throws NullPointerException outside the span from onInflaterRootView to onDestroyView,
     * because binding is null there.
     */
    private val requireBinding
        get() = binding!!
    private var skuMode: String? = null
    private var sceneId: String? = null
    private var companyId: Int = 0
    /**
     * Cleared by onAttach when the host is not a PanelCloseListener. bindData then hides the close
     * button.
     */
    private var bottomBarVisible = true

    /**
     * Hides the badge for zero and shows the number otherwise, so 3 shows "3". It then re-checks
     * whether the current tab's child still has undownloaded items, which disables the
     * download-all button once none remain.
     */
    fun updateDownloadCount(downloadCount: Int) {
        // 更新下载数量
        requireBinding.downloadNumText?.let {
            if (downloadCount == 0) {
                requireBinding.downloadNumText.visibility = View.GONE
            } else {
                requireBinding.downloadNumText.visibility = View.VISIBLE
            }
            requireBinding.downloadNumText.text = downloadCount.toString()
            if (currentTabIndex == 1) {
                requireBinding.allVideoText.isEnabled =
                    audioFragment.hasUndownloadedVideos()
            } else {
                requireBinding.allVideoText.isEnabled =
                    videoFragment.hasUndownloadedVideos()
            }
        }
    }

    override fun bindData() {
        val commonTabProvider =
            CommonTabProvider(mContext, requireBinding.downloadPager, requireBinding.videoTabs)
        commonTabProvider.setTextSizes(15f, 15f)
        commonTabProvider.setColors(
            resources.getColor(R.color.HD_grey01),
            resources.getColor(R.color.HD_grey02)
        )
        requireBinding.videoTabs.setCustomTabView(commonTabProvider)

        requireBinding.systemSpaceText.text = StorageHintText.getStorageHint(mContext)
        // A limit of 2 covers both pages, so neither child is torn down when switching tabs and
        // both can answer hasUndownloadedVideos.
        requireBinding.downloadPager.offscreenPageLimit = 2
        // The adapter reads the list filled by initData, so the two children must already be in
        // it.
        requireBinding.downloadPager.adapter =
            BaseFragmentViewPagerAdapter(mFragmentManager, fragments)
        requireBinding.downloadPager.currentItem = 0

        requireBinding.videoTabs.setViewPager(requireBinding.downloadPager)

        // 如果是在activity中则不显示关闭按钮
        if (bottomBarVisible) {
            requireBinding.closeButton.visibility = View.VISIBLE
        } else {
            requireBinding.closeButton.visibility = View.GONE
        }
    }

    override fun bindListener() {
        requireBinding.downloadPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Index 0 relabels the button for video and any other index relabels it for audio. In
            // both cases the button's enabled state is refreshed from that child.
            override fun onPageSelected(position: Int) {
                currentTabIndex = position
                if (position == 0) {
                    requireBinding.allVideoText.text = "缓存全部视频"
                    requireBinding.allVideoText.isEnabled = videoFragment.hasUndownloadedVideos()
                } else {
                    requireBinding.allVideoText.text = "缓存全部音频"
                    requireBinding.allVideoText.isEnabled = audioFragment.hasUndownloadedVideos()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        requireBinding.closeButton.setOnClickListener(this)
        requireBinding.downloadListLayout.setOnClickListener(this)
        requireBinding.allVideoText.setOnClickListener(this)
    }

    /**
     * Copies the shared keys into both child bundles. When arguments is null, both bundles carry
     * only isAudio, and the missing ints default to 0.
     */
    override fun initData() {
        val bundleAudio = Bundle()
        val bundleVideo = Bundle()
        arguments?.let {
            isSpecial = it.getBoolean("is_special")
            skuMode = it.getString("sku_mode", "")
            sceneId = it.getString("scene_id", "")
            companyId = it.getInt("company_id", 0)

            val courseId = it.getString("course_id")
            val semesterId = it.getInt("semester_id")
            val nodeId = it.getInt("node_id")

            bundleAudio.putString("course_id", courseId)
            bundleVideo.putString("course_id", courseId)

            bundleAudio.putInt("semester_id", semesterId)
            bundleVideo.putInt("semester_id", semesterId)

            bundleAudio.putInt("node_id", nodeId)
            bundleVideo.putInt("node_id", nodeId)

            bundleAudio.putString("sku_mode", skuMode)
            bundleVideo.putString("sku_mode", skuMode)

            bundleAudio.putString("scene_id", sceneId)
            bundleVideo.putString("scene_id", sceneId)
        }

        // is_special selects the V2 child classes. Both pairs are held as DownloadBaseTabFragment,
        // so the rest of the class treats them alike.
        if (isSpecial) {

            videoFragment = DownloadVideoTabFragmentV2()
            audioFragment = DownloadAudioTabFragmentV2()
        } else {

            videoFragment = DownloadVideoTabFragment()
            audioFragment = DownloadAudioTabFragment()
        }

        // isAudio tells each child which media type it lists: 0 for video and 1 for audio,
        // matching the tab order.
        bundleVideo.putInt("isAudio", 0)
        bundleAudio.putInt("isAudio", 1)

        videoFragment.title = "视频"
        audioFragment.title = "音频"
        videoFragment.arguments = bundleVideo
        audioFragment.arguments = bundleAudio

        // Insertion order fixes the pager positions, with video at 0 and audio at 1, and
        // currentTabIndex relies on this.
        fragments.add(videoFragment)
        fragments.add(audioFragment)

        // Uses requireBinding, so the view must already be inflated when initData runs.
        requireBinding.videoTabs.setSelectedIndicatorColors(CourseDetail.getTheamColor(skuMode))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PanelCloseListener) {
            this.panelCloseListener = context
        } else {
            bottomBarVisible = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Does nothing when the host supplied no listener.
            R.id.iv_close -> {
                if (null != panelCloseListener) {
                    panelCloseListener?.onPanelClose()
                }
            }
            R.id.rl_download_list -> {
                CourseDownloadTrack.trackDownloadManageClick(skuMode)

                // Inside DownloadedChildActivity this closes that activity instead of opening
                // DownloadedActivity on top of it. Otherwise DownloadedActivity starts with
                // company_id.
                if (mContext is DownloadedChildActivity) {
                    finish()
                } else {
                    val bundle1 = Bundle()
                    bundle1.putInt("company_id", companyId)
                    startNewActivity(DownloadedActivity::class.java, false, bundle1)
                }

            }
            R.id.tv_all_video -> {
                // The first argument is true for the video tab. The current index is also passed
                // on to the chosen child's downloadAll.
                CourseDownloadTrack.trackTotalClick(currentTabIndex != 1, skuMode)
                // 下载当前标签页的全部内容
                if (currentTabIndex == 1) {
                    audioFragment.downloadAll(currentTabIndex)
                } else {
                    videoFragment.downloadAll(currentTabIndex)
                }
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        mContainer: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDownloadBinding.inflate(inflater!!, mContainer, false)
        return requireBinding.root
    }

    override fun initView(root: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not kept after the view is destroyed. Later
        // requireBinding calls fail until the next inflate.
        binding = null
    }

    /**
     * 面板关闭监听
     */
    interface PanelCloseListener {
        /**
         * 面板关闭
         */
        fun onPanelClose()
    }

    override fun onDetach() {
        super.onDetach()
        this.panelCloseListener = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwards the hidden state to both children, including the tab that is not on screen.
        videoFragment.onHiddenChanged(hidden)
        audioFragment.onHiddenChanged(hidden)
    }

    companion object
}
