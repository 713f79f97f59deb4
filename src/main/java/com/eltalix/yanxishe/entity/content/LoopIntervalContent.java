/*
 * Carries a LoopInterval object in loop_intervals, unlike DeviceSafeLoopContent, whose field of
 * the same name is a plain int.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.LoopInterval;

public class LoopIntervalContent extends BaseContent {
	private LoopInterval loop_intervals;

	public LoopInterval getLoop_intervals() {
		return loop_intervals;
	}

	public void setLoop_intervals(LoopInterval loop_intervals) {
		this.loop_intervals = loop_intervals;
	}

	@Override
	public String toString() {
		return "LoopIntervalContent [loop_intervals=" + loop_intervals + "]";
	}

}
