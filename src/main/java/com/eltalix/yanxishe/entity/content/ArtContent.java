/*
 * BaseContent response that carries a list of Art items in data, with a toString showing that
 * list.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Art;

import java.util.List;

public class ArtContent extends BaseContent {
	
	private List<Art> data;

	public List<Art> getData() {
		return data;
	}

	public void setData(List<Art> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ArtContent [data=" + data + "]";
	}

}
