/*
 * Wraps a list of ChooseAnswer entries, answer_stat, as a BaseContent subtype; the setter stores
 * the given list reference as is, without copying it.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ChooseAnswer;

import java.util.List;

public class ChooseAnswerContent extends BaseContent {

	private List<ChooseAnswer> answer_stat;

	public List<ChooseAnswer> getAnswer_stat() {
		return answer_stat;
	}

	public void setAnswer_stat(List<ChooseAnswer> answer_stat) {
		this.answer_stat = answer_stat;
	}

	@Override
	public String toString() {
		return "ChooseAnswerContent [answer_stat=" + answer_stat + "]";
	}
	

}
