/*
 * Shows a paged list of one teacher's courses. They are fetched through CourseApi with the teacher
 * id, sku mode and scene id passed in as fragment arguments, plus the page id the base list
 * supplies. Rows are grouped under sticky headers keyed by each item's year, and each header shows
 * that year and an icon. After the first data load, the server title is pushed to the toolbar of
 * the hosting TeacherCoursesActivity. An empty result shows a fixed empty-state message and image.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.http.HttpRestManager
import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.adapter.DataListAdapter
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseTeacherStudyCouresStickyTitleBinding
import com.eltalix.yanxishe.modules.course.replay.entity.StudyCourseItemEntity
import com.eltalix.yanxishe.modules.course.replay.entity.net.TeacherCourseData
import com.eltalix.yanxishe.modules.course.replay.viewholder.CourseStudyViewHolder
import course.net.CourseApi
import io.reactivex.Flowable
import listitem.core.NetListItemRenderer

class TeacherCoursesFragment : AbsDataListFragmentV2<StudyCourseItemEntity,
        TeacherCourseData, CourseStudyViewHolder>() {

    private var mSceneId: String? = ""
    private var mSkuMode: String? = ""
    private var teacherId: String? = ""


    override fun provideDataObservable(pageId: Int): Flowable<HttpResult<TeacherCourseData>> {
        // The three filters are whatever initData read; they stay empty strings if it has not run,
        // or become null when an argument is missing from the bundle.
        return mReplayApi.fetchTeacherCourses(teacherId, mSkuMode, mSceneId, pageId)
    }

    private val mReplayApi: CourseApi by lazy {
        HttpRestManager.getInstance().createService(CourseApi::class.java)
    }

    override fun initData() {
        // Arguments are read before super.initData() so any load the base class starts there
        // already sees them.
        teacherId = arguments?.getString("teacher_id")
        mSkuMode = arguments?.getString("sku_mode")
        mSceneId = arguments?.getString("scene_id")
        super.initData()
    }

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? {
        return null
    }

    override fun onDataInitSuccess(data: TeacherCourseData?) {
        // Null data keeps the activity's default title, and a host other than
        // TeacherCoursesActivity is left untouched.
        if (data != null) {
            val activity = activity
            if (activity is TeacherCoursesActivity)
                activity.setTitle(data.title)
        }
    }

    override fun getCloseIconReses(): Int {
        return 0
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.replay_intro_item_relate_course
    }

    override fun clipTopadding(): Boolean {

        return false
    }

    override fun convert(holder: CourseStudyViewHolder?, entity: StudyCourseItemEntity?): Boolean {
        return false
    }

    override fun onListItemClick(position: Int, view: View?, entity: StudyCourseItemEntity?) {

    }

    override fun getErrorData(): ErrorData? {
        val errorData = ErrorData("当前老师无课程", R.mipmap.common_bg_list_empty)
        return errorData
    }

    override fun createMyAdapter(): DataListAdapter<StudyCourseItemEntity, CourseStudyViewHolder> {
        return object : DataListAdapter<StudyCourseItemEntity, CourseStudyViewHolder>(
            itemLayoutResId, null, this
        ) {
            override fun addData(newData: Collection<StudyCourseItemEntity?>) {
                // Appends each page to the end and redraws every row, not only the newly added
                // range.
                mData.addAll(newData)
                notifyDataSetChanged()
            }
        }
    }

    override fun getPageTitle(): String {
        return "老师的课程"
    }

    override fun getPageMinTitle(): String {
        return ""
    }

    override fun isNeedLoadMore(): Boolean {
        return true
    }
    override fun getRecyclerViewPaddingTop(): Int {
        // The 8 dp top padding, like the 36 dp sticky header height below, is converted to pixels
        // for the current screen.
        return ScreenUtils.getInstance().dpToPx(8)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return PowerfulStickyDecoration.Builder.init(GroupListener2())
            .setGroupHeight(ScreenUtils.getInstance().dpToPx(36))
            .build()

    }

    inner class GroupListener2 : PowerGroupListener {

        /**
         * Consecutive rows with the same year share one header; an out-of-range position yields
         * null, so that row belongs to no group.
         */
        override fun getGroupName(position: Int): String? {
            if (CollectionUtils.isValidIndex(mDataListAdapter.data, position)) {

                return mDataListAdapter?.data?.get(position)?.year

            }
            return null
        }

        override fun getGroupView(position: Int): View {
            // A fresh binding is inflated on every call; when the position is out of range, the
            // header is returned with the layout's own content and visibility.
            val binding =
                CourseTeacherStudyCouresStickyTitleBinding.inflate(layoutInflater)
            if (CollectionUtils.isValidIndex(mDataListAdapter.data, position)) {
                binding.seriesListHead.setVisibility(View.VISIBLE)
                binding.timeImage.setVisibility(View.VISIBLE)
                var times = (mDataListAdapter.data?.get(position)?.year)
                var image = (mDataListAdapter.data?.get(position)?.icon)
                binding.seriesListHead.setText(times)
                binding.timeImage.setImageUrl(image)
            }
            return binding.getRoot()

        }

    }


}
