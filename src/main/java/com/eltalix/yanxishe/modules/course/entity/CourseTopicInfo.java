package com.eltalix.yanxishe.modules.course.entity;

import java.io.Serializable;

/**
 * A live course's discussion entry (course detail's live_discuss_entry); nothing reads its fields yet.
 */
public class CourseTopicInfo implements Serializable {
}
