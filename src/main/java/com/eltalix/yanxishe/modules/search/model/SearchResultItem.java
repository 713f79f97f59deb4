package com.eltalix.yanxishe.modules.search.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;

/**
 * A row of the study search list: its type (1 and 3 a course, 2 the section header) and, for a
 * course row, the course card that StudySearchResultAdapter binds.
 */
public class SearchResultItem implements MultiItemEntity {

    private final int itemType;
    private final CourseSmallIcon course;

    public SearchResultItem(int itemType, CourseSmallIcon course) {
        this.itemType = itemType;
        this.course = course;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CourseSmallIcon getCourse() {
        return course;
    }
}
