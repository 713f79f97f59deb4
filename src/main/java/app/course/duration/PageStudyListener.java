package app.course.duration;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

/**
 * 页面学习时长的监听
 */
public interface PageStudyListener {
    /**
     * 页面学习时长上报
     * @return 课程耗时数据
     */
    CourseDurationModel onPageStudyDuration();
}
