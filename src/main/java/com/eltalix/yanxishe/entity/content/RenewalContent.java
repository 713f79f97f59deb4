/*
 * Holds one Renewal value as data; getData returns null until setData stores a value.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Renewal;

public class RenewalContent extends BaseContent {

	private Renewal data;

	public Renewal getData() {
		return data;
	}

	public void setData(Renewal data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "RenewalContent [data=" + data + "]";
	}

}
