/*
 * Holds the list of CourseTab entries in label_info_list; the list may be null or empty, and
 * neither accessor checks or copies it.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseTab;

import java.util.List;

public class CourseListTabContent extends BaseContent {
	private List<CourseTab> label_info_list;

	public List<CourseTab> getLabel_info_list() {
		return label_info_list;
	}

	public void setLabel_info_list(List<CourseTab> label_info_list) {
		this.label_info_list = label_info_list;
	}

	@Override
	public String toString() {
		return "CourseListTabContent [label_info_list=" + label_info_list + "]";
	}

}
