/*
 * Callback for knowledge list rows. It adds course taps with title and position, collecting a
 * video, showing a video's rate, playing a short video, and re-showing a video at its original
 * position. Some methods take the row's view so the implementer can update it.
 */
package com.eltalix.yanxishe.modules.course.content.api;

import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

public interface IKnowledge extends IBaseMultiCallBack {

    void onCourseClicked(String courseId,String title,int pos);

    void collect(String videoId,ImageView collect);

    void showSVideoRate(String title,int pos,ShortVideoItem item,ImageView collect);

    void playShortVideo(ShortVideoItem item, TextView textView);

    void reShowSVideo(String courseId, int originPos);
}
