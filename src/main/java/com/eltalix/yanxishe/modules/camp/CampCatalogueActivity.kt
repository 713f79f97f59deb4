/*
 * Shows a course catalogue as two lists: a horizontal row of chapters, each counted as a week, and
 * a vertical list of the modules in the chosen chapter. setContentView sets up the toolbar and
 * subscribes to TrainingOptionEvent, and each event reloads the data. initView requests the data
 * and creates both adapters. CourseCallback fills the chapter row and shows the chapter flagged
 * with is_lastopen_chapter == 1. Tapping an unlocked chapter moves that flag to it, and tapping an
 * unlocked module routes to the exercise screen.
 */
package com.eltalix.yanxishe.modules.camp

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.eltalix.astonmartin.ListUtils
import com.eltalix.astonmartin.ToastUtil
import com.eltalix.broadcast.EventSubscriber
import com.eltalix.broadcast.RxBus
import com.eltalix.connect.ServiceFactory
import com.eltalix.connect.callback.BaseCallback
import com.eltalix.connect.RequestExecutor
import com.eltalix.yanxishe.R
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.router.RouteConstants
import com.eltalix.yanxishe.router.RouteRequest
import com.eltalix.yanxishe.router.Router
import com.eltalix.yanxishe.modules.camp.api.CampService
import com.eltalix.yanxishe.modules.camp.adapter.CatalogueAdapter
import com.eltalix.yanxishe.modules.camp.adapter.CatalogueHeaderAdapter
import com.eltalix.yanxishe.modules.camp.bean.CampChildItem
import com.eltalix.yanxishe.modules.camp.bean.CampCourse
import com.eltalix.yanxishe.modules.camp.bean.CampParentItem
import com.eltalix.yanxishe.modules.training.entity.event.TrainingOptionEvent
import kotlinx.android.synthetic.main.activity_camp_catalogue.*

/**
 * 课程目录页
 * */
class CampCatalogueActivity : AbsBaseActivity() {


    override fun setContentView() {
        setContentView(R.layout.activity_camp_catalogue)

        val toolbar = getActionBarToolbar()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.title = ""
        toolbar.setNavigationOnClickListener {
            finish()
        }

        //领取 训练营的动态 需要刷新界面
        RxBus.getInstance().toFlowable(TrainingOptionEvent::class.java)
                .subscribe(object : EventSubscriber<TrainingOptionEvent>() {
                    override fun onEvent(trainingOptionEvent: TrainingOptionEvent) {
                        getData()
                    }
                }.bindContext(this))

    }

    override fun initView() {
        getData()
        //3 表头
        val linearLayoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        rv_camp_catalogue_header.layoutManager = linearLayoutManager
        adapterHeader = CatalogueHeaderAdapter(ArrayList<CampParentItem>());
        rv_camp_catalogue_header.adapter = adapterHeader

        val linearLayoutManager1 = LinearLayoutManager(this)
        rv_catalogue.layoutManager = linearLayoutManager1
        adapterCatalogue = CatalogueAdapter(ArrayList<CampChildItem>())
        rv_catalogue.adapter = adapterCatalogue

    }

    fun getData() {
        val intent = intent
        val extras = intent.extras
        // The id is read as an Int from the "semester_id" extra and sent to getCatalogue as a
        // string, so 12 becomes "12".
        val course_cate_id = extras.getInt("semester_id")

        RequestExecutor.execute<CampCourse>(
                ServiceFactory.getInstance().create(CampService::class.java).getCatalogue(course_cate_id.toString() + ""),
                CourseCallback().bindActivity(this))
    }


    override fun bindListener() {
        adapterHeader.setOnItemClickListener { adapter, view, i ->
            val item = adapter.getItem(i) as CampParentItem
            // A chapter_state of 0 marks a locked chapter, which only shows the unlock toast; any
            // other value opens it.
            if (item.chapter_state != 0) {
            // The flag is cleared on every item before it is set on the tapped one, so only the
            // tapped chapter stays marked as open; notifyDataSetChanged then redraws all cells.
            for ( o in adapter.data ){
                if (o is CampParentItem){
                        o.is_lastopen_chapter = 0
                    }
                 }
                item.is_lastopen_chapter = 1
                adapterHeader.notifyDataSetChanged()

                adapterCatalogue.setNewData(item.module_list)
                showChapter(item.module_list, i)
                // Weeks are shown counting from 1: tapping index 2 of 5 chapters gives "第3周
                // （共5周）".
                toolbar_title_min.text = "第" + (i + 1) + "周 （共" + adapter.data.size + "周）"
                toolbar_title_min.visibility = View.VISIBLE
                // The title is replaced only when the chapter has one, so an untitled chapter
                // leaves the previous title in place.
                if (!TextUtils.isEmpty( item.chapter_title) ){
                    tv_camp_catalogue_title.text = item.chapter_title
                }
            } else {
                ToastUtil.show(getString(R.string.unlock))
            }
        }


        adapterCatalogue.setOnItemClickListener {
            adapter, view, position ->
            val item = adapter.data[position] as CampChildItem
            // Modules follow the same rule as chapters: a module_state of 0 is locked, and any
            // other value opens the exercise named by jump_exercise_id.
            if (item.module_state != 0) {
                val bundle = Bundle()
                bundle.putInt("jump_exercise_id", item.jump_exercise_id)
                val request = RouteRequest(this@CampCatalogueActivity.mContext, RouteConstants.EXERCISE, bundle)
                Router.getInstance().route(request)
            } else {
                ToastUtil.show(getString(R.string.unlock))
            }

        }

    }

    // Shows the modules of the chapter at index i and updates both labels. i must be a valid index
    // into the header adapter's data, because the title is read back from there.
    private fun showChapter(list: List<CampChildItem> , i : Int) {
        //2 条目
        adapterCatalogue.setNewData(list)
        toolbar_title_min.text = ("第" + (i + 1) + "周 （共"
                + adapterHeader.data.size + "周）")
        toolbar_title_min.visibility = View.VISIBLE
        val parentNodeList = adapterHeader.data as List<CampParentItem>
        val moduleListBeanX = parentNodeList[i]
        if (!TextUtils.isEmpty(moduleListBeanX.chapter_title)) {
            tv_camp_catalogue_title.text = moduleListBeanX.chapter_title
        }
    }

    /**
     * 1 表头
     */
    private lateinit var adapterHeader: CatalogueHeaderAdapter
    /**
     * 2 条目
     */
    private lateinit var adapterCatalogue: CatalogueAdapter

    private inner class CourseCallback : BaseCallback<CampCourse>() {
        override fun onSuccess(i: Int, data: CampCourse) {
            toolbar_title.text = data.courseTitle
            val chapterList = data!!.chapterList
            if (!ListUtils.isEmpty(chapterList)) {
                // The first and last chapters are flagged with listFrish and listLast. With a
                // single chapter, both flags land on the same item.
                chapterList[0].listFrish = true
                chapterList[chapterList.size - 1].listLast = true
            }

            //1 表头 数据
            adapterHeader.setNewData(chapterList)

            //2 条目  数据
            for (i in chapterList.indices) {
                val item = chapterList[i]
                if (item.is_lastopen_chapter == 1) {
                    showChapter(item.chapter_module, i)
                }
            }
        }

        /**
         * Failures are ignored, and the screen keeps whatever it showed before.
         */
        override fun onFailure(i: Int, throwable: Throwable) {

        }
    }


}
