/*
 * Share-course card with nothing beyond BaseRelatedCourseDynamicItem; DynamicModel maps it to
 * SHARE_COURSE_DYNAMIC.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

public class ShareCourseDynamicItem extends BaseRelatedCourseDynamicItem {

}
