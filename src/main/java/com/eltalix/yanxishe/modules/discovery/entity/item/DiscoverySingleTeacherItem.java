/*
 * Discovery list row for a single DiscoveryTutorTeachers.TutorTeacher entry, in contrast to
 * DiscoveryTeacherItem, which holds the whole DiscoveryTutorTeachers object.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTutorTeachers;

public class DiscoverySingleTeacherItem extends BaseDiscoveryItemEntity {
    private DiscoveryTutorTeachers.TutorTeacher mTutorTeacher;

    public DiscoveryTutorTeachers.TutorTeacher getTutorTeacher() {
        return mTutorTeacher;
    }

    public void setTutorTeacher(DiscoveryTutorTeachers.TutorTeacher tutorTeacher) {
        mTutorTeacher = tutorTeacher;
    }
}
