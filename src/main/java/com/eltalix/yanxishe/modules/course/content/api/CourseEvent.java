package com.eltalix.yanxishe.modules.course.content.api;

import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

/**
 * DESC： 课程列表中的多类型回调事件聚合
 */
public interface CourseEvent extends IBaseMultiCallBack, IKnowledge {

    /**
     * Every method here is abstract. Implementers that handle only a few events can extend
     * SimpleCourseEvent, which makes all of them no-ops.
     */
    void onTypeClicked(CourseSku sku);

    void toH5(String string);

    /**
     * Overloaded with a String first argument. Passing a bare null literal is ambiguous between
     * the two and needs a cast.
     */
    void onCourseClicked(CourseBase courseBase, String cardId, int position);

    void onCourseClicked(String s, String cardId, int position);

    void toPremiereList();

    void toRecommendList();

    void toEnroll();

    void toSchedule();

    void onCourseTypeClicked(String type);

    void onLabelClicked(String string, String cardId);

    void toInvite();

    void closeInvite();

    void toRavioli();

    /** Joins the camp of the sku mode ("yxs", "cxy"). */
    void join(String skuMode);

    /** Opens the spread page of the sku mode ("yxs", "cxy"). */
    void toDisseminate(String skuMode);

    void changeCourse();

    void collect(String courseId, ImageView img);

    void onHistoryClicked(String cardId, CourseBase courseBase);

    void showSVideoRate(String svideoId, int position, ShortVideoItem data, ImageView img);

    void reShowSVideo(String svideoId, int position);

    void playShortVideo(ShortVideoItem item, TextView tvDetail);

    void skipByUri(String uri);

    /** The older course card's taps (content/viewholder/CourseHolder): the card, its audio, its exercise. */
    void toCourse(CourseBase courseBase);

    void onAudioClicked(CourseBase courseBase);

    void onExerciseClicked(CourseBase courseBase);

    /** Opens a course by its id. */
    void toCourseById(String courseId);
}
