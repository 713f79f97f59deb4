/*
 * Record for one photo: an id plus the thumbnail and original URL strings, with getters, setters
 * and a toString.
 */
package com.eltalix.yanxishe.entity;

public class VPhoto {
	private String photo_id;
	private String thumbnail;
	private String original_url;

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getOriginal_url() {
		return original_url;
	}

	public void setOriginal_url(String original_url) {
		this.original_url = original_url;
	}

	/**
	 * Uses bracket style without quotes, unlike the other entities, so an empty string and a
	 * missing value look alike except that null prints as the word null.
	 */
	@Override
	public String toString() {
		return "VPhoto [photo_id=" + photo_id + ", thumbnail=" + thumbnail
				+ ", original_url=" + original_url + "]";
	}
}
