/*
 * Carries one BranchResult as its data; the getter returns null until setData is called, and
 * toString prints only that value.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

import com.eltalix.yanxishe.entity.BranchResult;

public class BranchResultContent extends BaseContent {
	private BranchResult data;

	public BranchResult getData() {
		return data;
	}

	public void setData(BranchResult data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BranchResultContent{" +
				"data=" + data +
				'}';
	}
}
