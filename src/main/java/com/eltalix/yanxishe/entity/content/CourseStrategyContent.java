/*
 * Holds a list of CourseStrategy entries as strategy_list on a BaseContent subtype, with direct
 * accessors.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseStrategy;

import java.util.List;

/** 课程攻略 **/
public class CourseStrategyContent extends BaseContent {

	/**
	 * Null until set; toString prints an empty list as [] and an unset field as null.
	 */
	private List<CourseStrategy> strategy_list;//	array

	public List<CourseStrategy> getStrategy_list() {
		return strategy_list;
	}

	public void setStrategy_list(List<CourseStrategy> strategy_list) {
		this.strategy_list = strategy_list;
	}

	@Override
	public String toString() {
		return "CourseStrategyContent [strategy_list=" + strategy_list + "]";
	}

}
