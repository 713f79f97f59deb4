/*
 * Sends an add or remove request and spreads the outcome. The coroutine runs on the Main
 * dispatcher in the given scope, and a null scope sends nothing. On success it may show a toast
 * and posts AddStudyEvent so matching CourseFolderButtons redraw. It then calls callBack(true) and
 * refreshes the studying list. Any other response only calls callBack(false).
 */
package com.eltalix.yanxishe.widget

import app.course.api.StudyApi2
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd
import com.eltalix.yanxishe.rxbus.event.AddStudyEvent
import app.event.RxBus
import app.http.HttpRestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CourseFolderSetter {

  fun setStudyFolder(
    courseSetting: StudyCourseAdd, scope: CoroutineScope? = GlobalScope, callBack: ((Boolean) -> Boolean)? = null
  ) {
    scope?.launch(Dispatchers.Main) {
      val replayRequestApi = HttpRestManager.getInstance().createService(StudyApi2::class.java)
      val result = apiCall(showError = false) {
        replayRequestApi.addToStudying(
          courseSetting
        )
      }
      when (result) {
        is ApiResponse.Success -> {
          val data = result.data
          data?.toast_content?.run {
            if (isNotBlank()) {
              // Falls back to a plain short toast when the status toast call returns null.
              ToastUtils.showShortStatus(this, ToastUtils.ToastStatus.SUCCESS) ?: ToastUtils.showShort(
                this
              )
            }
          }
          RxBus.getInstance().post(
            AddStudyEvent(
              courseSetting.obj_type, courseSetting.obj_id,
              courseSetting.op_type == 1
            )
          )
          // A missing callBack yields null, which is not false, so the refresh still runs; only an
          // explicit false skips it.
          if (callBack?.invoke(true) == false) {
            return@launch
          }
          // The media cover is passed only for adds, and removals refresh with null.
          val isAdd = courseSetting.op_type == 1
          StudyingContentViewModel.createViewModel()
            .refreshStudyingList(true, if (isAdd) courseSetting.media_cover else null)
        }
        else -> {
          callBack?.invoke(false)
        }
      }
    }
  }

}
