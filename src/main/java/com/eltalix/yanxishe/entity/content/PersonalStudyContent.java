/*
 * Carries a PersonalStudy value as data, with no null checks; toString shows only that value, not
 * inherited BaseContent state.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.PersonalStudy;

public class PersonalStudyContent extends BaseContent {

	private PersonalStudy data;

	public PersonalStudy getData() {
		return data;
	}

	public void setData(PersonalStudy data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PersonalStudyContent{" + "data=" + data + "}";
	}

}
