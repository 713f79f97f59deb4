/*
 * Lists video courseware, type 30, by collecting the view model's video flow into a
 * CoursewareListCollector that updates this fragment.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.os.Bundle
import androidx.lifecycle.lifecycleScope

class TrtcDiscussManagerCoursewareVideoFragment:TrtcDiscussManagerCoursewareFragment() {
    /**
     * @describe 获取课件类型
     *
     * 课件类型，30-视频
     */
    override fun coursewareType(): Int = 30

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Collection pauses whenever the fragment drops below resumed and continues when it is
        // resumed again.
        lifecycleScope.launchWhenResumed {
            discussLiveViewModel.videoFlow.collect(CoursewareListCollector(this@TrtcDiscussManagerCoursewareVideoFragment))
        }
    }
}
