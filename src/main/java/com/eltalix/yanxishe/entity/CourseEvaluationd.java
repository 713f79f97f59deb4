package com.eltalix.yanxishe.entity;

/**
 * The payload of {@link com.eltalix.yanxishe.entity.content.CourseEvaluationdContent}. No code reads a field of it,
 * so it declares none.
 */
public class CourseEvaluationd {
}
