/*
 * Flattens PPT info beans into one list of PPtInfo items for a multi-type adapter. Header items
 * carry a numbered video name and data items carry a slide URL, in bean order.
 */
package com.eltalix.yanxishe.modules.course.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.PPTbean;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class PptTypeEntity {
	public static final int TYPE_HEADER = 1;
	public static final int TYPE_DATA = 2;
	private List<PPtInfo> pptInfo = new ArrayList<>();

	public PptTypeEntity(List<PPTbean.DataBean.PptInfoBean> info) {
		int i = 0;
		for (PPTbean.DataBean.PptInfoBean pptInfoBean : info) {
			// Headers are added only when there is more than one bean and the name is non-empty,
			// and only those headers advance the counter. Example: beans A (2 urls), unnamed (1
			// url), B (1 url) give "1. A", url, url, url, "2. B", url.
			if (info.size() > 1) {
				String video_name = pptInfoBean.getVideo_name();
				if (!TextUtils.isEmpty(video_name)) {
					i++;
					pptInfo.add(new PPtInfo(i + ". " + video_name, TYPE_HEADER));
				}
			}

			List<String> ppt_urls = pptInfoBean.getPpt_urls();
			if (!ArrayUtils.isListEmpty(ppt_urls)) {
				for (String ppt_url : ppt_urls) {
					pptInfo.add(new PPtInfo(ppt_url, TYPE_DATA));
				}
			}
		}
	}

	public List<PPtInfo> getPptInfo() {
		return pptInfo;
	}

	public static class PPtInfo implements MultiItemEntity {
		private int itemType;
		private String urlOrName;

		/**
		 * urlOrName holds a slide URL for TYPE_DATA items and the numbered label for TYPE_HEADER
		 * items.
		 */
		public PPtInfo(String pptUrl, int itemType) {
			this.urlOrName = pptUrl;
			this.itemType = itemType;
		}

		public String getUrlOrName() {
			return urlOrName;
		}

		@Override
		public int getItemType() {
			return itemType;
		}
	}

}
