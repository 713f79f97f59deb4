/*
 * Keeps a small LitePal table of courses shown as "studying" in the app widget. Reading returns
 * the stored rows, or four built-in courses when the table is empty or the query throws. Saving
 * builds at most four entries, playing_list items first with one label and then recommended_list
 * items with another. It then replaces the table inside the caller's coroutine scope and pushes
 * the same list straight to the widget.
 */
package com.eltalix.yanxishe.modules.course.tool

import android.appwidget.AppWidgetManager
import app.common.AppContextHolder
import com.eltalix.yanxishe.database.model.CourseStudyingModel
import com.eltalix.yanxishe.modules.course.audio.entity.CourseStudyingData
import com.eltalix.yanxishe.appwidget.EltalixAppWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.litepal.LitePal

/**
 * Has no instance state; both operations sit in the companion object.
 */
class CourseLocalHelper {

    companion object {
        /**
         * Never returns an empty list, since a failed or empty query falls back to the fixed
         * entries.
         */
        fun loadStudyingCourses(): List<CourseStudyingModel> {
            var studyingData: List<CourseStudyingModel>? = null
            try {
                studyingData = LitePal.findAll(CourseStudyingModel::class.java)
            } catch (t: Exception) {
                t.printStackTrace()
            }
            if (studyingData.isNullOrEmpty()) {
                // Every apply result is non-null, so this yields all four entries in the order
                // written.
                studyingData = listOfNotNull(
                    CourseStudyingModel().apply {
                        course_id = "28a5ba1f00120052510da239c00713bb"
                        cover_image =
                            "https://images.example/c4aed7d43f48f19d7158fce09e350774.png"
                        teach_info = "陈晓 创办人"
                        course_title = "心的信念：人的心性成长在商业世界如何映射"
                        page_url = "yanxishe://course/replay?course_id=28a5ba1f00120052510da239c00713bb&sku_mode=dhy"
                        label = "推荐"
                    },
                    CourseStudyingModel().apply {
                        course_id = "6fa38090c0baac674d8d44f4c6b54545"
                        cover_image =
                            "https://images.example/c4aed7d43f48f19d7158fce09e350774.png"
                        teach_info = "陈晓 创办人"
                        page_url = "yanxishe://course/replay?course_id=6fa38090c0baac674d8d44f4c6b54545&sku_mode=dhy"
                        label = "推荐"
                        course_title = "本体论：每个人都需要的哲学思维训练"
                    },
                    CourseStudyingModel().apply {
                        course_id = "fe830df2e0c35e55763095455e547a06"
                        cover_image =
                            "http://images.example/upload_fbdbf901744a6c78695f616a44b1c1da"
                        teach_info = "赵明 音乐学院副院长"
                        page_url = "yanxishe://course/replay?course_id=fe830df2e0c35e55763095455e547a06"
                        label = "推荐"
                        course_title = "走进音乐的世界"
                    },
                    CourseStudyingModel().apply {
                        course_id = "8ddc87a14ef0881c98c38ccbd93a12c3"
                        cover_image =
                            "https://images.example/c7b92193dab89b0db33f3eaa3ac02242.png"
                        teach_info = "孙立 科技公司CTO，工程师"
                        page_url = "yanxishe://course/replay?course_id=8ddc87a14ef0881c98c38ccbd93a12c3"
                        label = "推荐"
                        course_title = "如何像马斯克一样思考：工程师思维的养成"
                    }
                )
            }
            return studyingData
        }

        /**
         * A null data still clears the stored table and sends an empty list to the widget, because
         * the save and widget steps run regardless.
         */
        fun saveStudyingCoursesToLocal(scope: CoroutineScope, data: CourseStudyingData?) {
            val newData = arrayListOf<CourseStudyingModel>()
            if (null != data) {
                // The counter is shared across both lists, so playing items fill the cap first;
                // e.g. 3 playing and 5 recommended items give 3 + 1.
                var itemCount = 0
                data.playing_list?.forEach {
                    if (itemCount >= 4) {
                        // This return only skips the current element, so the loop still visits the
                        // rest of the list without adding anything.
                        return@forEach
                    }

                    newData.add(CourseStudyingModel().apply {
                        course_id = it.course_id
                        cover_image = it.cover_image_2x1
                        teach_info = it.simpleTeacherInfo
                        course_title = it.title
                        page_url = it.page_url
                        label = "计划"
                    })
                    ++itemCount
                }

                data.recommended_list?.forEach {
                    if (itemCount >= 4) {
                        return@forEach
                    }
                    newData.add(CourseStudyingModel().apply {
                        course_id = it.course_id
                        cover_image = it.cover_image_2x1
                        teach_info = it.simpleTeacherInfo
                        page_url = it.page_url
                        course_title = it.title
                        label = "推荐"
                    })
                    ++itemCount
                }
            }

            // Delete and save run in a coroutine, so this function returns before they finish and
            // the widget update below does not wait for them.
            scope.launch {
                async {
                    // An exception here is only logged, so a failure after deleteAll can leave the
                    // table empty or only partly refilled.
                    try {
                        LitePal.deleteAll(CourseStudyingModel::class.java)
                        newData.forEach { newItem ->
                            newItem.save()
                        }
                    } catch (t: Exception) {
                        t.printStackTrace()
                    }
                }
            }

            // The widget gets newData directly rather than a reload from the table, so it shows
            // the new list even if the save has not run yet.
            with(AppContextHolder.getInstance().getApplication()) {
                //widget
                EltalixAppWidget.updateAppWidget(
                    this,
                    AppWidgetManager.getInstance(this),
                    null,
                    newData
                )
            }
        }
    }
}
