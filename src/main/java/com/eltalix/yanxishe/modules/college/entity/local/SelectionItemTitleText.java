/*
 * Question-stem row holding text and the question setter's avatar URL, both set after
 * construction; exercise id and index go to BaseSelectionMetaInfo and the item type is
 * TYPE_TITLE_TEXT.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：文字标题（题干里的文字，带出题老师头像）
 *
 */
public class SelectionItemTitleText extends BaseSelectionMetaInfo {
	String text;
	String avatarImgUrl;

	public SelectionItemTitleText(int exercise_id, int index) {
		super(exercise_id, index);
	}

	public String getText() {
		return text;
	}

	public String getAvatarImgUrl() {
		return avatarImgUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAvatarImgUrl(String avatarImgUrl) {
		this.avatarImgUrl = avatarImgUrl;
	}

	@Override
	public int getItemType() {
		return BaseSelectionMetaInfo.TYPE_TITLE_TEXT;
	}
}
