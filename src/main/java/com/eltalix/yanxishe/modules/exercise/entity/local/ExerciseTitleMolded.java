package com.eltalix.yanxishe.modules.exercise.entity.local;

import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitleNet;

/**
 * One row of the older exercise title list: the course it opens, the exercise title, how many
 * took part and the cover, read from the title the server sent.
 */
public class ExerciseTitleMolded extends BaseLocalModle<ExerciseTitleNet> {
    private final String courseId;
    private final String title;
    private final int joinNumber;
    private final String topicCoverImg;

    public ExerciseTitleMolded(ExerciseTitleNet net) {
        super(net);
        courseId = net.getCourse_id();
        title = net.getPractice_title();
        joinNumber = net.getPart_in_number();
        topicCoverImg = net.getPractice_image();
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public String getTopicCoverImg() {
        return topicCoverImg;
    }
}
