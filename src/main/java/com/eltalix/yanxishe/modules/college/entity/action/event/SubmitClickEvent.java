/*
 * Event for a press of the submit button on a quiz. It carries the rich text content tied to that
 * submit next to the quiz id it inherits.
 */
package com.eltalix.yanxishe.modules.college.entity.action.event;

import com.eltalix.yanxishe.modules.college.entity.RichTextInfo;

import java.util.List;

public class SubmitClickEvent extends ActionEvent {

	/**
	 * Has no default value, so a reader gets null unless the setter ran first.
	 */
	List<RichTextInfo> mRichTextInfoList;

	public List<RichTextInfo> getRichTextInfoList() {
		return mRichTextInfoList;
	}

	public void setRichTextInfoList(List<RichTextInfo> mRichTextInfoList) {
		this.mRichTextInfoList = mRichTextInfoList;
	}

}
