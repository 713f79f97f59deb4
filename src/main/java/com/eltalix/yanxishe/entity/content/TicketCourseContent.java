/*
 * Wraps a TicketBuyCourse as data; toString prints TicketCourseContent{data=...} from that value's
 * own string form only.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.TicketBuyCourse;

public class TicketCourseContent extends BaseContent {

	private TicketBuyCourse data;

	public TicketBuyCourse getData() {
		return data;
	}

	public void setData(TicketBuyCourse data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "TicketCourseContent{" + "data=" + data + "}";
	}

}
