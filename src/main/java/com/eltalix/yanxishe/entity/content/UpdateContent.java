/*
 * A response whose data carries the Update payload; getData returns null when absent.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;

/** 版本更新 **/
public class UpdateContent extends BaseContent {

	private Update data;

	public Update getData() {
		return data;
	}
}
