/*
 * Bottom dialog that shows the results of a search in a course's synced document. show() packs the
 * search key, course id and summary result into arguments. initView reads them back, bindData
 * fills the header and hosts a WordsMatchListFragment that gets the same three values, and onStart
 * sizes the window to fill the screen below a 16:9 video area and a fixed strip.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.common.ScreenUtils
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseSyncdocDialogSearchResultBinding
import com.eltalix.yanxishe.modules.course.replay.fragment.WordsMatchListFragment
import com.eltalix.yanxishe.modules.search.entity.net.SearchSummaryResult

class ReplaySyncDocSearchResultDialog : AbsBaseDialogFragment() {

    /**
     * Set in onInflaterRootView and cleared in onDestroyView, so it is non-null only while the
     * view exists.
     */
    private var binding: CourseSyncdocDialogSearchResultBinding? = null

    private var searchText: String? = ""
    private var searchResult: SearchSummaryResult? = null
    private var courseId: String? = ""

    companion object {

        /**
         * Any argument may be null. The keys used here must match the ones initView reads.
         */
        fun show(fm: FragmentManager, key: String?, courseId: String?, summaryResult: SearchSummaryResult?) {
            val dialog = ReplaySyncDocSearchResultDialog()
            dialog.arguments = Bundle().apply {
                putString("search_text", key)
                putString("course_id", courseId)
                putSerializable("init_data", summaryResult)
            }
            dialog.show(fm, ReplaySyncDocSearchResultDialog::class.java.simpleName)
        }

    }

    /**
     * Throws if used before onInflaterRootView or after onDestroyView.
     */
    private val getBinding: CourseSyncdocDialogSearchResultBinding
        get() = binding!!

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        searchText = arguments?.getString("search_text")
        courseId = arguments?.getString("course_id")
        // A missing "init_data" gives null here, and bindData then leaves the count text
        // unchanged.
        searchResult = arguments?.getSerializable("init_data") as SearchSummaryResult?
    }

    override fun bindData() {
        getBinding.searchKeyText.text = searchText
        searchResult?.let {
            // With total_num = 12 the label reads "全部12处搜索结果".
            getBinding.resultNumText.text = "全部${it.total_num}处搜索结果"
        }

        // The lambda lets the child list close this whole dialog, using the state-loss-tolerant
        // dismiss.
        val matchListFragment = WordsMatchListFragment {
            dismissAllowingStateLoss()
        }
            .apply {
                // The child gets its own copy of the three values rather than reading them from
                // this dialog.
                arguments = Bundle().apply {
                    putString("search_text", searchText)
                    putSerializable("init_data", searchResult)
                    putString("course_id", courseId)
                }
            }
        // replace, rather than add, keeps a single list fragment in fl_container if bindData runs
        // again.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fl_container, matchListFragment,
                WordsMatchListFragment.Companion::class.java.simpleName
            ).commitAllowingStateLoss()
    }

    override fun bindListener() {
        getBinding.closeIcon.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater; the inflater parameter is not used.
        binding = CourseSyncdocDialogSearchResultBinding.inflate(layoutInflater, container, false)
        return getBinding.root
    }

    /**
     * Window sizing happens here because the dialog window exists only once the dialog is started.
     */
    override fun onStart() {
        super.onStart()
        // Without a dialog or window there is nothing to size, so the method returns early.
        val dialog = dialog ?: return
        val window: Window = dialog.window ?: return
        val wlp: WindowManager.LayoutParams = window.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        val topic_recommandation_height = ScreenUtils.getInstance()
            .dp2px(60)
        // 16:9 video area above the dialog
        val video_height = ScreenUtils.getInstance().getScreenWidth(context) * 9f / 16
        // Example: on a 1080×2340 screen where dp2px(60) gives 180, the video is 1080 × 9 / 16 =
        // 607.5, so the height is 2340 − 787.5 = 1552.5, cut to 1552.
        wlp.height =
            (ScreenUtils.getInstance().getScreenHeight(context) - (video_height + topic_recommandation_height)).toInt()
        // A transparent window background lets the layout's own background and shape show through.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        wlp.gravity = getGravity()
        window.attributes = wlp
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initData() {

    }

}
