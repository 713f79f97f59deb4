package com.eltalix.yanxishe.modules.data.entity;

/**
 * Base of the area entities (CourseListArea); the areas add their own fields, no caller reads one of
 * this class.
 */
public class BaseArea {
}
