/*
 * Rich-content row holding an HTML fragment set after construction, with its semester id in the
 * base class and item type TYPE_RICH_TEXT.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：富文本中的文字（html）
 *
 */
public class RichElementHtmlText extends BaseRichMetaInfo {
	String html;

	public RichElementHtmlText(int semesterId) {
		super(semesterId);
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	@Override
	public int getItemType() {
		return TYPE_RICH_TEXT;
	}
}
