/*
 * Discovery list row holding a whole DiscoveryTutorTeachers object, as opposed to
 * DiscoverySingleTeacherItem, which carries one of its TutorTeacher entries.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTutorTeachers;

public class DiscoveryTeacherItem extends BaseDiscoveryItemEntity {
    private DiscoveryTutorTeachers mTutorTeachers;

    public DiscoveryTutorTeachers getTutorTeachers() {
        return mTutorTeachers;
    }

    public void setTutorTeachers(DiscoveryTutorTeachers tutorTeachers) {
        mTutorTeachers = tutorTeachers;
    }
}
