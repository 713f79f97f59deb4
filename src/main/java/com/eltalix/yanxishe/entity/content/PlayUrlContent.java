/*
 * BaseContent response wrapping one VideoOos under video_info, which holds the URL and clarity
 * data used to play a video.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.VideoOos;

public class PlayUrlContent extends BaseContent{
	
	private VideoOos video_info; 
	
	public VideoOos getVideo_info() {
		return video_info;
	}
	
	public void setVideo_info(VideoOos video_info) {
		this.video_info = video_info;
	}
	@Override
	public String toString() {
		return "PlayUrlContent [video_info=" + video_info + "]";
	}

}
