package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.customer.entity.net.About;

/**
 * Holds the about page's About payload, which is null until setData is called.
 */
public class AboutContent extends BaseContent {
	private About data;

	public About getData() {
		return data;
	}

	public void setData(About data) {
		this.data = data;
	}
}
