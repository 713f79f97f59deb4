/*
 * Shows a course's mind-map images as a vertical list and opens a full-screen image viewer when
 * one is tapped. The course detail and scene id come from the fragment arguments, which initView
 * reads, or later from setCourseDetail. initData builds the adapter and then calls
 * loadMindMapping, which either shows a purchase prompt or fetches the image URLs and gives them
 * to the adapter. loadMindMapping relies on mAdapter, which only initData creates. Each row sizes
 * its image from a scale value carried in the image URL's query string.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentReplayMindmappingBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.image.LookImageActivity
import com.eltalix.yanxishe.tools.ReflectUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.http.HttpRestManager
import app.http.UriUtils2
import app.common.ScreenUtils
import app.permission.ImageLoader2
import analytics.ElementTrack
import course.net.ReplayRequestApi
import com.eltalix.yanxishe.modules.image.ImageUrlConfig
import kotlinx.coroutines.Job

class ReplayMindMappingFragment : AbsBaseFragment() {

    /**
     * Non-null only between onInflaterRootView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding: FragmentReplayMindmappingBinding

    get() = _binding!!

    companion object {
        private const val courseDetailKey = "courseDetail"

        /**
         * Stores the detail as a Serializable under courseDetailKey and the scene id under
         * "scene_id", the keys initView reads back.
         */
        fun newInstance(courseDetail: CourseDetail?, sceneId: String?): ReplayMindMappingFragment? {
            val fragment = ReplayMindMappingFragment()
            val bundle = Bundle()
            bundle.putSerializable(courseDetailKey, courseDetail)
            bundle.putString("scene_id", sceneId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passes the adapter's whole URL list and the tapped position, so the viewer can page
         * through every mind-map image starting at the tapped one; course_id is added only when a
         * detail is known.
         */
        private fun openLookImage(
            fragment: ReplayMindMappingFragment,
            adapter: BaseQuickAdapter<String, BaseViewHolder>,
            view: View?,
            position: Int
        ) {
            val bundle = Bundle()
            bundle.putStringArrayList("images", adapter.getData() as ArrayList<String>)
            bundle.putInt("index", position)
            bundle.putInt("share_source", 10)
            bundle.putString("page_from", fragment.routerPath)
            bundle.putString("content_type", "课程")
            bundle.putString("share_obj_type", "思维导图")
            fragment.courseDetail?.let {
                bundle.putString("course_id", it.courseId)
            }
            val intent = Intent(fragment.mContext, LookImageActivity::class.java)
            intent.putExtras(bundle)
            fragment.startActivity(intent)
        }
    }

    private lateinit var mAdapter: BaseQuickAdapter<String, BaseViewHolder>

    private var courseDetail: CourseDetail? = null
    private var sceneId: String? = null
    /**
     * Holds the request currently in flight so that the next load can cancel it.
     */
    private var loadJob: Job? = null

    private var _binding: FragmentReplayMindmappingBinding? = null

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReplayMindmappingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Replaces the course and reloads at once, so the list follows the newest detail.
     */
    fun setCourseDetail(courseDetail: CourseDetail) {
        this.courseDetail = courseDetail
        loadMindMapping()
    }

    private fun loadMindMapping() {
        val fragment = this
        // With no detail yet, nothing is loaded and the list keeps whatever it showed.
        val courseDetail = this.courseDetail ?: return
        // For a course that may not be played, no request is made and the empty view becomes the
        // purchase prompt; rows already in the adapter are left as they are.
        if (!courseDetail.videoIsAllowPlay()) {
            val errorData = ErrorData("购买后可完整学习", "解锁全部课程资料", R.mipmap.ic_replay_course_no_permissions)
            val errorView =
                ExceptionViewManager.getInstance().createErrorView(mContext, errorData)
            mAdapter.emptyView = errorView
            return
        }
        val api = HttpRestManager.getInstance().createService(ReplayRequestApi::class.java)
        // The request starts only once the fragment is resumed and is suspended while it is not.
        // A new request cancels the earlier one, so its answer cannot overwrite the new course's.
        loadJob?.cancel()
        loadJob = lifecycleScope.launchWhenResumed {
            showLoading()
            // The call reads fragment.courseDetail when the block runs after resume, not the local
            // captured above, so a detail set in between is the one requested.
            val res = apiCall(showError = true) {
                api.getMindMapping(
                    fragment.courseDetail!!.courseId,
                    fragment.courseDetail!!.course_meta.sku_mode,
                    sceneId
                )
            }
            hideLoadingProgress()
            when (res) {
                is ApiResponse.Success -> {
                    val data = mutableListOf<String>()
                    res.data?.resource_list?.let {
                        data.addAll(it)
                    }

                    mAdapter.setNewData(data)
                }
                is ApiResponse.Failure -> {
                    // Clears the rows first so that the error view set next is the one shown.
                    mAdapter.setNewData(null)
                    val errorData: ErrorData =
                        ExceptionViewManager.getInstance().toErrorData(res.throwable)
                    val view =
                        ExceptionViewManager.getInstance().createErrorView(mContext, errorData)

                    mAdapter.emptyView = view
                }
                else -> {
                }
            }
        }
    }

    override fun initView(view: View) {
        // With no arguments the fields stay null and loadMindMapping returns early.
        val arguments = arguments ?: return
        courseDetail = arguments.getSerializable(courseDetailKey) as CourseDetail?
        sceneId = arguments.getString("scene_id")
    }

    override fun initData() {
        mAdapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.replay_item_mind_mapping) {
            override fun convert(
                helper: BaseViewHolder,
                item: String
            ) {
                val cIvMindMapping: ImageView = helper.getView(R.id.iv_mind_mapping)
                // Full screen width minus a 16dp margin on each side; for example, a 1080px screen
                // at 3x density gives 1080 - 48 * 2 = 984.
                val newWidth: Int = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(16) * 2
                val ratio: Float
                var newHeight = 0
                try {
                    val uri: Uri = Uri.parse(item)
                    // The parameter is read as width divided by height; for example, 984 with a
                    // scale of 2.0 gives a height of 492. A missing parameter (the !! throws) or a
                    // non-numeric one is caught below and falls back to WRAP_CONTENT.
                    ratio = UriUtils2.getQueryParam(uri, "_hd_scale")!!.toFloat()
                    if (ratio > 0.0f) {
                        newHeight = (newWidth / ratio).toInt()
                    } else {
                        // A zero or negative scale cannot give a height, so the view wraps the
                        // image instead.
                        newHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    newHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                val params: ViewGroup.LayoutParams? = cIvMindMapping.layoutParams
                if (params != null) {
                    params.width = newWidth
                    params.height = newHeight
                }
                cIvMindMapping.setLayoutParams(params)
                // If the larger side exceeds the screen height, both requested sides are divided
                // by the same factor. For example, 984 x 3936 on a 2340px-tall screen gives a
                // scale of about 1.682 and a request of about 585 x 2340, which keeps the aspect
                // ratio.
                val maxSize = Math.max(newWidth, newHeight)
                val screenMaxSize = ScreenUtils.getInstance().getScreenHeight(mContext)
                var scale = 1.0f
                if (maxSize > screenMaxSize && screenMaxSize > 0) {
                    scale = maxSize * 1.0f / screenMaxSize
                }
                ImageLoader2.displayImage(
                    mContext, ImageUrlConfig.cropImageUrl(
                        item,
                        (newWidth / scale).toInt(),
                        (newHeight / scale).toInt()
                    ), cIvMindMapping
                )
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            @Suppress("UNCHECKED_CAST")
            openLookImage(
                this@ReplayMindMappingFragment,
                adapter as BaseQuickAdapter<String, BaseViewHolder>,
                view,
                position
            )
        }

        // A transparent 12dp divider serves only as a gap between the images.
        binding.rvMindmapping.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(12f))
                .build()
        )

        binding.rvMindmapping.layoutManager = LinearLayoutManager(mContext)

        binding.rvMindmapping.adapter = mAdapter

        // Runs after the adapter is attached, because loadMindMapping writes to mAdapter.
        loadMindMapping()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    /**
     * Sends an exposure event on every resume; course_id is null when no detail has been set.
     */
    override fun onResume() {
        super.onResume()
        val properties = EventProperties()
        properties.put("page_id", routerPath)
        properties.put("view_tab", title.toString())
        properties.put("course_id", this.courseDetail?.courseId)
        analytics.ElementTrack.trackViewExposure(properties)
    }

    /**
     * Does nothing before the view exists or after it is destroyed. When disabling, it also zeroes
     * RecyclerView's private mScrollOffset array through reflection, and any reflection failure is
     * only printed.
     */
    override fun setNestedScrollingEnabled(enable: Boolean) {
        val recyclerView = _binding?.rvMindmapping ?: return
        recyclerView.setNestedScrollingEnabled(enable)
        if (!enable) {
            try {
                val rf = ReflectUtils.reflect(recyclerView)
                val offset = rf.field("mScrollOffset").get() as IntArray?
                if (offset != null) {
                    offset[0] = 0
                    offset[1] = 0
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }
}
