/*
 * Rich-content row for an image: the full image URL and a thumbnail URL, both set after
 * construction, with the semester id in the base class and item type TYPE_RICH_IMG.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：富文本中的图片（原图和缩略图地址）
 *
 */
public class RichElementImgView extends BaseRichMetaInfo {
	String image_url;
	String thumb_url;

	public RichElementImgView(int semesterId) {
		super(semesterId);
	}

	public String getImage_url() {
		return image_url;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	@Override
	public int getItemType() {
		return TYPE_RICH_IMG;
	}
}
