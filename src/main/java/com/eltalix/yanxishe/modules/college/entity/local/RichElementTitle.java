/*
 * Rich-content row for a heading whose text is set after construction; item type TYPE_RICH_TITLE,
 * semester id in the base class.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：富文本中的标题
 *
 */
public class RichElementTitle extends BaseRichMetaInfo {
	String text;

	public RichElementTitle(int semesterId) {
		super(semesterId);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int getItemType() {
		return TYPE_RICH_TITLE;
	}
}
