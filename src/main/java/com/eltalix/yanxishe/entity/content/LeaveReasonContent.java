/*
 * Holds the list of LeavePrepare entries in reason_list; the list is stored and returned as the
 * same reference, and is null until set.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.LeavePrepare;

import java.util.List;

public class LeaveReasonContent extends BaseContent {
	private List<LeavePrepare> reason_list;

	public List<LeavePrepare> getReason_list() {
		return reason_list;
	}

	public void setReason_list(List<LeavePrepare> reason_list) {
		this.reason_list = reason_list;
	}

	@Override
	public String toString() {
		return "LeaveReasonContent [reason_list=" + reason_list + "]";
	}

}
