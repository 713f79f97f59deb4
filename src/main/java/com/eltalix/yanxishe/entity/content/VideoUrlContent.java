/*
 * Carries one VideoUrl value as data under BaseContent, returned by getData exactly as setData
 * stored it.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.VideoUrl;

public class VideoUrlContent extends BaseContent {
	private VideoUrl data;

	public VideoUrl getData() {
		return data;
	}

	public void setData(VideoUrl data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "VideoUrlContent{" +
				"data=" + data +
				'}';
	}
}
