/*
 * Row for a course heading in the rich-content list: a settable title, the semester id via the
 * base class, item type TYPE_COURSE_TITLE.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：课程标题
 *
 */
public class RichElementCourseTItle extends BaseRichMetaInfo {
	String title;

	public RichElementCourseTItle(int semesterId) {
		super(semesterId);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int getItemType() {
		return TYPE_COURSE_TITLE;
	}
}
