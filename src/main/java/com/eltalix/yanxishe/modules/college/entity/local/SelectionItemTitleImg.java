/*
 * Image title row of a selection exercise, holding a full image url, a thumbnail url and an avatar
 * url, and reporting the TYPE_TITLE_IMG type.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：图片标题
 *
 */

public class SelectionItemTitleImg extends BaseSelectionMetaInfo {

	String imgUrl;
	String imgThumUrl;
	String avatarImgUrl;

	public SelectionItemTitleImg(int exercise_id, int index) {
		super(exercise_id, index);
	}

	public String getAvatarImgUrl() {
		return avatarImgUrl;
	}

	public String getImgThumUrl() {
		return imgThumUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setAvatarImgUrl(String avatarImgUrl) {
		this.avatarImgUrl = avatarImgUrl;
	}

	public void setImgThumUrl(String imgThumUrl) {
		this.imgThumUrl = imgThumUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Returns the type that marks this as the image title row instead of the text title row.
	 */
	@Override
	public int getItemType() {
		return BaseSelectionMetaInfo.TYPE_TITLE_IMG;
	}
}
