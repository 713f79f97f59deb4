/*
 * Holds a list of CourseEvaluationd entries in evaluate_list; the getter returns the stored list
 * itself, so changes through it alter this object, and it is null until set.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseEvaluationd;

import java.util.List;

public class CourseEvaluationdContent extends BaseContent {
	private List<CourseEvaluationd> evaluate_list;

	public List<CourseEvaluationd> getEvaluate_list() {
		return evaluate_list;
	}

	public void setEvaluate_list(List<CourseEvaluationd> evaluate_list) {
		this.evaluate_list = evaluate_list;
	}

	@Override
	public String toString() {
		return "CourseEvaluationdContent [evaluate_list=" + evaluate_list + "]";
	}

}
