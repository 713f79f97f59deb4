/*
 * Shows a course's gold words in a list on a replay screen and lets the user share any one of
 * them. The course detail and scene id come in through the fragment arguments: initView reads
 * them, and initData builds the adapter, sets up the list and starts the first load.
 * bindCourseDetail can later swap in another course and reload. A load either shows a purchase
 * prompt, when the course's video may not be played, or fetches the words in a coroutine tied to
 * the fragment's lifecycle. The response's control option then decides whether each row's share
 * button is shown.
 */
package com.eltalix.yanxishe.modules.course.replay

import analytics.ElementTrack
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.barrage.CourseManager
import app.common.ScreenUtils
import app.http.HttpRestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.ExceptionViewManager
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentReplayGoldwordsBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean.CourseGoodWord
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.tools.ReflectUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import course.net.ReplayRequestApi
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject
import account.AccountManager

class ReplayGoldWordsFragment : AbsBaseFragment() {

    private var binding: FragmentReplayGoldwordsBinding? = null
    private var courseDetail: CourseDetail? = null
    private lateinit var mAdapter: BaseQuickAdapter<CourseGoodWord, BaseViewHolder>
    /**
     * Set from the last successful response, so rows bound before any response see null and treat
     * sharing as not allowed.
     */
    private var controlOption: CourseGoodWordBean.ControlOption? = null
    private var sceneId : String? = null
    /**
     * Holds the running load so the next load can cancel it before starting its own.
     */
    private var loadJob: Job? = null

    /**
     * Throws if read before onInflaterRootView or after onDestroyView, because binding is null
     * outside that span.
     */
    private val mBinding get() = binding!!

    companion object {
        private const val COURSE_DETAIL_KEY = "courseDetail"

        /**
         * Always returns a new fragment, even though the return type is nullable; the bundle keys
         * must match the ones read in initView.
         */
        fun newInstance(
            courseDetail: CourseDetail?,
            sceneId : String?
        ): ReplayGoldWordsFragment? {
            val goldWordsFragment = ReplayGoldWordsFragment()
            val bundle = Bundle()
            bundle.putSerializable(COURSE_DETAIL_KEY, courseDetail)
            bundle.putString("scene_id",sceneId)
            goldWordsFragment.arguments = bundle
            return goldWordsFragment
        }
    }

    /**
     * Does nothing while the view binding is null; a reflection failure is only printed and leaves
     * the scroll offset as it was.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        binding?.rvGoldWords?.run {
            isNestedScrollingEnabled = enabled
            if (!enabled) {
                try {
                    //通过反射重置RecyclerView的mScrollOffset
                    val field = ReflectUtils.reflect(this).field("mScrollOffset")
                    val scrollOffset: IntArray = field.get()
                    scrollOffset[0] = 0
                    scrollOffset[1] = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun initView(view: View?) {
        arguments?.run {
            // A null or missing courseDetail argument leaves courseDetail null, and nothing is
            // loaded.
            courseDetail = getSerializable(COURSE_DETAIL_KEY) as CourseDetail?
            sceneId = getString("scene_id")
        }
    }

    override fun bindData() {

    }

    override fun bindListener() {

    }

    override fun initData() {
        mAdapter = object :
            BaseQuickAdapter<CourseGoodWord, BaseViewHolder>(R.layout.replay_item_gold_words) {
            // A null item or null content sets null text; the share button is passed true only
            // when controlOption is non-null and canShare() returns true.
            override fun convert(helper: BaseViewHolder, item: CourseGoodWord?) {
                helper.setText(R.id.tv_gold_word, item?.content)
                helper.addOnClickListener(R.id.tv_share)
                helper.setGone(R.id.tv_share, controlOption?.canShare() == true)
            }
        }.apply {
            // Does nothing when courseDetail is null; if the clicked item is not a CourseGoodWord
            // or its content is null, an empty string is shared instead.
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv_share) {
                    courseDetail?.run {
                        CourseShareManager.getInstance()
                            .shareGoodWords(
                                mContext,
                                courseId,
                                arrayListOf((adapter.getItem(position) as? CourseGoodWordBean.CourseGoodWord)?.content ?: ""),
                                CourseManager.getInstance().skuMode,
                                AccountManager.getInstance().skuQuota,
                                getShareActionEventJsonObject()
                            )
                    }
                }
            }
        }


        // A transparent 12dp divider only adds space between rows.
        mBinding.rvGoldWords.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(12f))
                .build()
        )
        mBinding.rvGoldWords.layoutManager = LinearLayoutManager(mContext)
        mBinding.rvGoldWords.adapter = mAdapter

        // Must run after the adapter is assigned, because loadGoldWords reads mAdapter; for the
        // same reason bindCourseDetail must not be called before initData.
        loadGoldWords()

    }

    private fun loadGoldWords() {
        courseDetail?.run {
            // Without play permission no request is sent, and the empty view prompts the user to
            // buy.
            if (!videoIsAllowPlay()) {
                val errorData = ErrorData("购买后可完整学习", "解锁全部课程资料", R.mipmap.ic_replay_course_no_permissions)
                val emptyView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData)
                mAdapter.setEmptyView(emptyView)
            } else {
                val service = HttpRestManager.getInstance().createService(ReplayRequestApi::class.java)
                // The request waits until the fragment is resumed. Every call to loadGoldWords
                // cancels the earlier coroutine and starts a new one.
                loadJob?.cancel()
                loadJob = lifecycleScope.launchWhenResumed {
                    showLoading()
                    // courseDetail is read again when the coroutine runs, so a later
                    // bindCourseDetail value is used rather than the one checked above.
                    val apiResp = apiCall(showError = true) { service.getCourseGoodWords(courseDetail!!.courseId, courseDetail!!.course_meta.sku_mode,sceneId) }
                    hideLoadingProgress()
                    when(apiResp) {
                        is ApiResponse.Success -> {
                            // The whole list is replaced; null data or a null word list gives an
                            // empty list.
                            val dataList = mutableListOf<CourseGoodWord>()
                            apiResp.data.run {
                                // Set before setNewData, so rows bound from the new list read the
                                // new share flag.
                                controlOption = apiResp.data?.control_option
                                apiResp.data?.good_words_list?.let {
                                    dataList.addAll(it)
                                }
                            }
                            mAdapter.setNewData(dataList)
                        }

                        is ApiResponse.Failure -> {
                            // Clearing the list lets the adapter show the error view set just
                            // below.
                            mAdapter.setNewData(null)
                            val errorData = ExceptionViewManager.getInstance().toErrorData(apiResp.throwable)
                            val errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData)
                            mAdapter.setEmptyView(errorView)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentReplayGoldwordsBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    /**
     * Sends a view-exposure event on every resume; course_id is null if no course is bound yet.
     */
    override fun onResume() {
        super.onResume()
        EventProperties().run {
            put("page_id", routerPath)
            put("view_tab", title.toString())
            put("course_id", courseDetail?.courseId)
            ElementTrack.trackViewExposure(this)
        }
    }

    /**
     * Builds the analytics payload passed to the share call. The course id fills both course_id
     * and content_no, and a JSONException is printed and leaves the object only partly filled.
     */
    private fun getShareActionEventJsonObject(): JSONObject {
        val shareActionJsonObject = JSONObject()
        try {
            shareActionJsonObject.put("page_id", routerPath)
            shareActionJsonObject.put("course_id", courseDetail?.courseId)
            shareActionJsonObject.put("content_no", courseDetail?.courseId)
            shareActionJsonObject.put("content_type", "课程")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return shareActionJsonObject
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view; mBinding is
        // unusable until the next inflate.
        binding = null
    }

    /**
     * Replaces the course and reloads, cancelling any load still waiting for resume.
     */
    fun bindCourseDetail(courseDetail: CourseDetail) {
        this.courseDetail = courseDetail
        loadGoldWords()
    }
}
