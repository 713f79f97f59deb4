/*
 * Row for a recommendation heading in the rich-content list: a settable title, the semester id via
 * the base class, item type TYPE_RECOMMENT_TITLE.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：推荐标题
 *
 */
public class RichElementCourseRecTItle extends BaseRichMetaInfo {
	String title;

	public RichElementCourseRecTItle(int semesterId) {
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
		return TYPE_RECOMMENT_TITLE;
	}
}
