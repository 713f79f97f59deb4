/*
 * Holds a list of VPhoto entries in photo_list; the getter returns the stored list object itself,
 * so changes through it affect this content.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.VPhoto;

import java.util.List;

/**
 * 获取会出图片列表
 */
public class VPhotoContent extends BaseContent {

	private List<VPhoto> photo_list;

	public List<VPhoto> getPhoto_list() {
		return photo_list;
	}

	public void setPhoto_list(List<VPhoto> photo_list) {
		this.photo_list = photo_list;
	}

    @Override
    public String toString() {
        return "VPhotoContent [photo_list=" + photo_list + "]";
    }
}
